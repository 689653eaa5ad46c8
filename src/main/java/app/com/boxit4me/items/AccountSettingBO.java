/*
 * Account preferences mapped by Gson to and from JSON, with a plain getter and setter for each
 * field. The five annotated fields bind to JSON keys exactly as written in their @SerializedName
 * values, case included; a key that does not match leaves its field null. If Gson is built to
 * require @Expose, settingsNumber is skipped in both directions and can only be filled through its
 * setter.
 */
package app.com.boxit4me.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSettingBO {

    /**
     * The JSON key spelling here must stay identical to what the server sends, or this field
     * parses as null.
     */
    @Expose
    @SerializedName("Paymentmethod")
    private String paymentmethod;
    @Expose
    @SerializedName("ShippingSchedual")
    private String shippingSchedual;
    @Expose
    @SerializedName("PrefferedShippingMethod")
    private String prefferedShippingMethod;
    @Expose
    @SerializedName("PackingOption")
    private String packingOption;
    @Expose
    @SerializedName("PushNotification")
    private String pushNotification;
    private String settingsNumber;

    public String getPaymentmethod() {
        return paymentmethod;
    }

    public void setPaymentmethod(String paymentmethod) {
        this.paymentmethod = paymentmethod;
    }

    public String getShippingSchedual() {
        return shippingSchedual;
    }

    public void setShippingSchedual(String shippingSchedual) {
        this.shippingSchedual = shippingSchedual;
    }

    public String getPrefferedShippingMethod() {
        return prefferedShippingMethod;
    }

    public void setPrefferedShippingMethod(String prefferedShippingMethod) {
        this.prefferedShippingMethod = prefferedShippingMethod;
    }

    public String getPackingOption() {
        return packingOption;
    }

    public void setPackingOption(String packingOption) {
        this.packingOption = packingOption;
    }

    public String getPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(String pushNotification) {
        this.pushNotification = pushNotification;
    }

    public void setSettingsNumber(String number) {
        settingsNumber = number;
    }

    public String getSettingsNumber() {
        return settingsNumber;
    }
}
