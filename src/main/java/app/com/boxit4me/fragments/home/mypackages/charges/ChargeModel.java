/*
 * A Gson-mapped charge record that also implements Parcelable so it can travel in a Bundle or
 * Intent. The isCustomsDuty, isHandlingFees, isHandlinFees2 and isVAT checks classify a charge
 * only by its developerName. Parcel order is fixed: the Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, which is not the order in which the fields are
 * declared.
 */
package app.com.boxit4me.fragments.home.mypackages.charges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChargeModel implements Parcelable {

    @SerializedName("attributes")
    @Expose
    private Attributes attributes;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name__c")
    @Expose
    private String nameC;
    @SerializedName("Type__c")
    @Expose
    private String typeC;
    @SerializedName("Amount__c")
    @Expose
    private String amountC;
    @SerializedName("MasterLabel")
    @Expose
    private String masterLabel;
    @SerializedName("DeveloperName")
    @Expose
    private String developerName;

    /**
     * The read order must match writeToParcel exactly. Swapping two reads would put, for example,
     * the id into masterLabel, and the Parcel would not report any error.
     */
    protected ChargeModel(Parcel in) {
        attributes = (Attributes) in.readValue(Attributes.class.getClassLoader());
        developerName = (String) in.readValue(String.class.getClassLoader());
        masterLabel = (String) in.readValue(String.class.getClassLoader());
        id = (String) in.readValue(String.class.getClassLoader());
        amountC = (String) in.readValue(String.class.getClassLoader());
        nameC = (String) in.readValue(String.class.getClassLoader());
        typeC = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Builds an empty charge whose fields are filled in afterwards by the setters or by Gson.
     */
    public ChargeModel() {

    }

    /**
     * Parcelable requires this CREATOR so the platform can rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<ChargeModel> CREATOR = new Creator<ChargeModel>() {
        @Override
        public ChargeModel createFromParcel(Parcel in) {
            return new ChargeModel(in);
        }

        @Override
        public ChargeModel[] newArray(int size) {
            return new ChargeModel[size];
        }
    };

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public String getMasterLabel() {
        return masterLabel;
    }

    public void setMasterLabel(String masterLabel) {
        this.masterLabel = masterLabel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmountC() {
        return amountC;
    }

    public void setAmountC(String amountC) {
        this.amountC = amountC;
    }

    public String getNameC() {
        return nameC;
    }

    public void setNameC(String nameC) {
        this.nameC = nameC;
    }

    public String getTypeC() {
        return typeC;
    }

    public void setTypeC(String typeC) {
        this.typeC = typeC;
    }

    /**
     * developerName must be non-null here, as in the three checks below. The match ignores case
     * but is otherwise exact, so "custome_duty" matches while "Customs_Duty" does not.
     */
    public boolean isCustomsDuty() {
        return developerName.equalsIgnoreCase("Custome_Duty");
    }

    /**
     * An exact match, so a charge named "Handlin_Fees_2" returns false here and true only from
     * isHandlinFees2.
     */
    public boolean isHandlingFees() {
        return developerName.equalsIgnoreCase("Handlin_Fees");
    }

    public boolean isHandlinFees2() {
        return developerName.equalsIgnoreCase("Handlin_Fees_2");
    }

    public boolean isVAT() {
        return developerName.equalsIgnoreCase("Vat");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field goes through writeValue, so null strings and a null attributes object are
     * written and restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(attributes);
        dest.writeValue(developerName);
        dest.writeValue(masterLabel);
        dest.writeValue(id);
        dest.writeValue(amountC);
        dest.writeValue(nameC);
        dest.writeValue(typeC);
    }
}
