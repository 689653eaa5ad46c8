package app.com.boxit4me.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Salesforce "attributes" object of a record. The splash screens load the signed-in account
 * again from its url.
 */
public class AttributeBO {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
