/*
 * The caller fills the fields with setters and Gson turns the object into the request JSON under
 * the snake_case keys; the getters only read back what was set.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a shipment rate request, sent as Gson JSON: origin, destination, parcels, customs
 * declaration, the currency the rates are wanted in, and whether the answer may come later.
 */
public class GoShippoDetails {

    @SerializedName("address_from")
    @Expose
    private AddressFrom addressFrom;
    @SerializedName("address_to")
    @Expose
    private AddressTo addressTo;
    /**
     * Each ParcelBO becomes one element of the "parcels" array, in list order.
     */
    @SerializedName("parcels")
    @Expose
    private List<ParcelBO> parcelBOS;
    @SerializedName("customs_declaration")
    @Expose
    private CustomsDeclaration customsDeclaration;
    /**
     * With Gson's default settings, any reference field left null, such as a missing customs
     * declaration, is left out of the JSON rather than sent as null.
     */
    @SerializedName("currency")
    @Expose
    private String currencyCode;
    /**
     * A primitive, so it is always sent, as false unless setAsync(true) was called.
     */
    @SerializedName("async")
    @Expose
    private boolean async;

    public AddressFrom getAddressFrom() {
        return addressFrom;
    }

    public void setAddressFrom(AddressFrom addressFrom) {
        this.addressFrom = addressFrom;
    }

    public AddressTo getAddressTo() {
        return addressTo;
    }

    public void setAddressTo(AddressTo addressTo) {
        this.addressTo = addressTo;
    }

    public List<ParcelBO> getParcelBOS() {
        return parcelBOS;
    }

    public void setParcelBOS(List<ParcelBO> parcelBOS) {
        this.parcelBOS = parcelBOS;
    }

    public CustomsDeclaration getCustomsDeclaration() {
        return customsDeclaration;
    }

    public void setCustomsDeclaration(CustomsDeclaration customsDeclaration) {
        this.customsDeclaration = customsDeclaration;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
