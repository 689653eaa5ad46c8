/*
 * Holds one carrier entry read from JSON by Gson, mapping each @SerializedName key to a field,
 * plus a checked flag for selection that has no JSON key annotation. Apart from plain getters and
 * setters, isEconomy and isExpress classify the carrier by searching its service type text.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarriersPanelList {

    /**
     * Not annotated for JSON; set through setChecked to track whether the carrier is selected.
     */
    private boolean checked;

    @SerializedName("Display_Name__c")
    @Expose
    private String displayNameC;
    /**
     * Boxed Double, so it stays null when the key is absent from the JSON; unboxing such a value
     * into a double would throw.
     */
    @SerializedName("Fixed_Cost__c")
    @Expose
    private Double fixedCostC;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Image_URL__c")
    @Expose
    private String imageURLC;
    @SerializedName("Label")
    @Expose
    private String label;
    @SerializedName("Language")
    @Expose
    private String language;
    @SerializedName("MasterLabel")
    @Expose
    private String masterLabel;
    /**
     * Also boxed and null when missing, like the fixed cost.
     */
    @SerializedName("Profit_Margin__c")
    @Expose
    private Double profitMarginC;
    @SerializedName("QualifiedApiName")
    @Expose
    private String qualifiedApiName;
    @SerializedName("Service_Level__c")
    @Expose
    private String serviceLevelC;
    /**
     * Raw text that isEconomy and isExpress search; it must be non-null before either is called.
     */
    @SerializedName("ServiceType__c")
    @Expose
    private String serviceType;
    @SerializedName("Service_Token__c")
    @Expose
    private String serviceTokenC;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDisplayNameC() {
        return displayNameC;
    }

    public void setDisplayNameC(String displayNameC) {
        this.displayNameC = displayNameC;
    }

    public Double getFixedCostC() {
        return fixedCostC;
    }

    public void setFixedCostC(Double fixedCostC) {
        this.fixedCostC = fixedCostC;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageURLC() {
        return imageURLC;
    }

    public void setImageURLC(String imageURLC) {
        this.imageURLC = imageURLC;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMasterLabel() {
        return masterLabel;
    }

    public void setMasterLabel(String masterLabel) {
        this.masterLabel = masterLabel;
    }

    public Double getProfitMarginC() {
        return profitMarginC;
    }

    public void setProfitMarginC(Double profitMarginC) {
        this.profitMarginC = profitMarginC;
    }

    public String getQualifiedApiName() {
        return qualifiedApiName;
    }

    public void setQualifiedApiName(String qualifiedApiName) {
        this.qualifiedApiName = qualifiedApiName;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * Case-insensitive substring test, so a service type of "International Economy Plus" counts as
     * economy. A null service type throws NullPointerException here.
     */
    public boolean isEconomy() {
        return  getServiceType().toLowerCase().contains("Economy".toLowerCase());
    }

    /**
     * Same test for "express". A value containing both words makes this and isEconomy both true,
     * and one containing neither makes both false.
     */
    public boolean isExpress() {
        return  getServiceType().toLowerCase().contains("Express".toLowerCase());
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceLevelC() {
        return serviceLevelC;
    }

    public void setServiceLevelC(String serviceLevelC) {
        this.serviceLevelC = serviceLevelC;
    }

    public String getServiceTokenC() {
        return serviceTokenC;
    }

    public void setServiceTokenC(String serviceTokenC) {
        this.serviceTokenC = serviceTokenC;
    }

}
