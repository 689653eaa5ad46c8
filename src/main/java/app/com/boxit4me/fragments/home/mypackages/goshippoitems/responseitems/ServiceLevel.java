/*
 * Holds a rate's service level mapped from JSON by Gson, including a setting id read from the key
 * "settingID" and a service type read from "ServiceType__c". Two checks classify the level by
 * words in its name. It is not Parcelable, and RateBO does not write it to a Parcel.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceLevel {

    @SerializedName("settingID")
    @Expose
    private String settingId;

    @SerializedName("ServiceType__c")
    @Expose
    private String serviceType;

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("terms")
    @Expose
    private String terms;

    /**
     * Lowercases the name and returns true if it contains "economy" or "saver". For example,
     * "Ground Saver" gives true. name must be non-null.
     */
    public boolean isEconomy(){
        return getName().toLowerCase().contains("Economy".toLowerCase()) || getName().toLowerCase().contains("saver");
    }

    /**
     * Returns true when the lowercased name contains "express". The checks are independent, so
     * "Express Saver" returns true here and from isEconomy.
     */
    public boolean isExpress(){
        return getName().toLowerCase().contains("Express".toLowerCase());
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
