/*
 * Gson model pairing a question string with its answer string, each read from a JSON key of the
 * same name.
 */
package app.com.boxit4me.fragments.home.aboutandhelp.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of the FAQ list with its answer.
 */
public class FAQ_BO {

    /**
     * Gson leaves either field null when the JSON omits its key, so callers should expect null
     * text.
     */
    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("answer")
    @Expose
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
