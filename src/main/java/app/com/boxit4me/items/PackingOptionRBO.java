/*
 * Gson-mapped record holding a nested attributes object, an Id and a Title__c value; only the
 * title has a getter.
 */
package app.com.boxit4me.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackingOptionRBO {
    @Expose
    @SerializedName("attributes")
    private AttributeBO attributes;
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Title__c")
    private String title;

    public String getTitle() {
        return title;
    }
}
