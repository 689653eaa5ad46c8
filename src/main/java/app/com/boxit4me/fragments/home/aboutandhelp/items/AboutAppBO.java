/*
 * Gson model for the about section, holding four strings (about text, how-it-works, terms and
 * conditions and privacy policy), each filled from the JSON key named in its SerializedName
 * annotation. A key absent from the JSON leaves its field null. The Expose annotations only matter
 * when Gson is built to skip fields without them; with such a Gson, dropping an annotation stops
 * that field from being read or written.
 */
package app.com.boxit4me.fragments.home.aboutandhelp.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutAppBO {

    @SerializedName("about")
    @Expose
    private String about;

    @SerializedName("howitworks")
    @Expose
    private String howitworks;

    /**
     * The key must match the JSON exactly as "termsandconditions", all lowercase, for Gson to fill
     * this field.
     */
    @SerializedName("termsandconditions")
    @Expose
    private String termsandconditions;

    @SerializedName("privacypolicy")
    @Expose
    private String privacypolicy;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getHowitworks() {
        return howitworks;
    }

    public void setHowitworks(String howitworks) {
        this.howitworks = howitworks;
    }

    public String getTermsandconditions() {
        return termsandconditions;
    }

    public void setTermsandconditions(String termsandconditions) {
        this.termsandconditions = termsandconditions;
    }

    public String getPrivacypolicy() {
        return privacypolicy;
    }

    public void setPrivacypolicy(String privacypolicy) {
        this.privacypolicy = privacypolicy;
    }
}
