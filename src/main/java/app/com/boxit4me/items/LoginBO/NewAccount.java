/*
 * Holds the account record from a login-related JSON response, with Gson filling each field from
 * the key given in its @SerializedName annotation. Apart from plain getters and setters, two
 * methods derive yes/no answers from the raw strings: isCreatedStatus from the status text and
 * isUAECustomer from the country key. No method calls another except isCreatedStatus, which reads
 * status through getStatus, so the object carries no shared state beyond its fields.
 */
package app.com.boxit4me.items.LoginBO;

import app.com.boxit4me.items.AttributeBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewAccount {
    @SerializedName("attributes")
    @Expose
    private AttributeBO attributes;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("Account_Number__c")
    @Expose
    private String accountNumberC;
    @SerializedName("PersonEmail")
    @Expose
    private String personEmail;
    @SerializedName("Account_User_Name__c")
    @Expose
    private String accountUserNameC;
    @SerializedName("SubscriptionId__c")
    @Expose
    private String subscriptionIdC;
    @SerializedName("SubscriptionExpiryDate__c")
    @Expose
    private String subscriptionExpiryDateC;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Status__c")
    @Expose
    private String status;
    /**
     * Primitive boolean, so it reads false when the response omits Is_Email_Verified__c.
     */
    @SerializedName("Is_Email_Verified__c")
    @Expose
    private boolean isEmailVerified;
    /**
     * Named exactly like its JSON key and has no getter or setter, so only isUAECustomer reads it.
     */
    @SerializedName("Customer_Country_From_Phone_Number__c")
    @Expose
    private String Customer_Country_From_Phone_Number__c;

    public AttributeBO getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributeBO attributes) {
        this.attributes = attributes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getAccountNumberC() {
        return accountNumberC;
    }

    public void setAccountNumberC(String accountNumberC) {
        this.accountNumberC = accountNumberC;
    }

    public String getPersonEmail() {
        return personEmail;
    }

    public void setPersonEmail(String personEmail) {
        this.personEmail = personEmail;
    }


    public String getAccountUserNameC() {
        return accountUserNameC;
    }

    public void setAccountUserNameC(String accountUserNameC) {
        this.accountUserNameC = accountUserNameC;
    }


    public String getSubscriptionIdC() {
        return subscriptionIdC;
    }

    public void setSubscriptionIdC(String subscriptionIdC) {
        this.subscriptionIdC = subscriptionIdC;
    }

    public String getSubscriptionExpiryDateC() {
        return subscriptionExpiryDateC;
    }

    public void setSubscriptionExpiryDateC(String subscriptionExpiryDateC) {
        this.subscriptionExpiryDateC = subscriptionExpiryDateC;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Status must be non-null here, since it is lower-cased before the check. Any value containing
     * "create" in any case passes, for example "Created" or "CREATE_PENDING", while "Active" gives
     * false.
     */
    public boolean isCreatedStatus(){
        return getStatus().toLowerCase().contains("create");
    }

    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        isEmailVerified = emailVerified;
    }

    /**
     * UAE Customer
     */
    public boolean isUAECustomer() {
        // The comparison is exact and case-sensitive, and null gives false. So "United Arab
        // Emirates" gives true, but "united arab emirates" or "UAE" give false.
        String countryName = this.Customer_Country_From_Phone_Number__c;
        return countryName != null && countryName.equals("United Arab Emirates");
    }

}
