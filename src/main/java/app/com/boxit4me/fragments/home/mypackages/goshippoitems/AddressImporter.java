/*
 * Inherits the nine address fields, their Gson keys and their parcel code from AddressFrom, and
 * adds five keys the service sends back about the address.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The importer address of a customs declaration, in the rates service's JSON (snake_case keys):
 * the address fields of AddressFrom and the service's check of it.
 */
public class AddressImporter extends AddressFrom {

    /**
     * Boxed Booleans stay null when the key is missing, so a null here means the service said
     * nothing, not that the address is incomplete.
     */
    @SerializedName("is_complete")
    @Expose
    private Boolean isComplete;
    /**
     * ValidationResults has no fields, so whatever this object holds in the answer is not kept.
     */
    @SerializedName("validation_results")
    @Expose
    private ValidationResults validationResults;
    @SerializedName("object_id")
    @Expose
    private String objectId;
    @SerializedName("object")
    @Expose
    private String object;
    @SerializedName("test")
    @Expose
    private Boolean test;

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public ValidationResults getValidationResults() {
        return validationResults;
    }

    public void setValidationResults(ValidationResults validationResults) {
        this.validationResults = validationResults;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public Boolean getTest() {
        return test;
    }

    public void setTest(Boolean test) {
        this.test = test;
    }
}
