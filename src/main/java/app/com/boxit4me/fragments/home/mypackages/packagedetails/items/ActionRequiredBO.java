/*
 * Gson model for one action-required entry on an order. It maps the JSON keys ParentId, Title,
 * images, Body, decAmount and strCurrencyType onto Java fields with different names, so the JSON
 * side must keep those exact keys. Each field has a plain getter and setter.
 */
package app.com.boxit4me.fragments.home.mypackages.packagedetails.items;

import app.com.boxit4me.fragments.home.mypackages.items.OrderImageBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionRequiredBO {

    /**
     * The JSON key ParentId lands in orderId.
     */
    @SerializedName("ParentId")
    @Expose
    public String orderId;
    @SerializedName("Title")
    @Expose
    public String title;
    /**
     * Stays null when the JSON has no images key.
     */
    @SerializedName("images")
    @Expose
    public List<OrderImageBO> images = null;

    /**
     * The JSON key Body lands in additionalNote.
     */
    @SerializedName("Body")
    @Expose
    public String additionalNote;

    /**
     * Held as text, not a number, so any arithmetic on the amount needs parsing first.
     */
    @SerializedName("decAmount")
    @Expose
    public String newValue;

    /**
     * Currency of newValue, read from the JSON key strCurrencyType.
     */
    @SerializedName("strCurrencyType")
    @Expose
    public String currencyCode;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OrderImageBO> getImages() {
        return images;
    }

    public void setImages(List<OrderImageBO> images) {
        this.images = images;
    }

    public String getAdditionalNote() {
        return additionalNote;
    }

    public void setAdditionalNote(String additionalNote) {
        this.additionalNote = additionalNote;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
