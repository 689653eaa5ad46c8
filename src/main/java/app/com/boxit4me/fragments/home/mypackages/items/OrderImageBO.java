package app.com.boxit4me.fragments.home.mypackages.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file sent with a package request: its file name and its content as Base64 text.
 */
public class OrderImageBO {

    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Body")
    private String body;

    public OrderImageBO(String name, String body) {
        this.name = name;
        this.body = body;
    }
}
