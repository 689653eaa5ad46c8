/*
 * Maps the signed-in account's profile from JSON through Gson, one field per @SerializedName key.
 * It holds names, contact details, subscription, verification, wallet, pricing and payment fields.
 * Most members are plain accessors, and several methods turn raw values into yes/no answers:
 * isSubscriptionPaid, isPremiumMembership and isUAECustomer. The three fields named exactly after
 * their JSON keys have no setters, so only Gson fills them.
 */
package app.com.boxit4me.items.profileBO;

import app.com.boxit4me.items.AttributeBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentAccount {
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
    @SerializedName("SubscriptionId__c")
    @Expose
    private String subscriptionIdC;
    @SerializedName("PersonEmail")
    @Expose
    private String personEmail;
    @SerializedName("Account_User_Name__c")
    @Expose
    private String accountUserNameC;
    @SerializedName("Phone")
    @Expose
    private String phone;
    /**
     * The expiry date stays a string as received, and nothing here parses it.
     */
    @SerializedName("SubscriptionExpiryDate__c")
    @Expose
    private String subscriptionExpiryDate;
    @SerializedName("AccountType__c")
    @Expose
    private String accountType;
    @SerializedName("Image__c")
    @Expose
    private String imageC;
    @SerializedName("Website")
    @Expose
    private String website;
    /**
     * Bound to the phone-verification key, so isVerified reports phone verification and not email,
     * which is covered by isEmailVerified.
     */
    @SerializedName("Is_Phone_Verified__c")
    @Expose
    private boolean isVerified;
    @SerializedName("Is_Email_Verified__c")
    @Expose
    private boolean isEmailVerified;
    @SerializedName("Consolidation_To_Dubai__c")
    @Expose
    private boolean isConsolidationToDubai;
    @SerializedName("DocumentType__c")
    @Expose
    private String documentTypeC;

    @SerializedName("Membership_Type__c")
    @Expose
    private String membershipTypeC;

    /**
     * A primitive double, so a missing Balance__c reads as 0.0 rather than null.
     */
    @SerializedName("Balance__c")
    @Expose
    private double balanceC;

    @SerializedName("Telr_Token__c")
    @Expose
    private String telrTokenC;

    @SerializedName("UpdatePaymentFlag__c")
    @Expose
    private String updatePaymentFlagC;

    @SerializedName("Price_Package__c")
    @Expose
    private String pricePackage;

    /**
     * Primitive boolean that defaults to false when the key is absent, as the other boolean flags
     * here do.
     */
    @SerializedName("Use_Price_Percentage__c")
    @Expose
    private boolean usePricePercentage;

    @SerializedName("Customer_Country_From_Phone_Number__c")
    @Expose
    private String Customer_Country_From_Phone_Number__c;

    /**
     * This flag and the next one have getters only, so they hold whatever the response sent, or
     * false if it sent nothing.
     */
    @SerializedName("Wallet_Transaction_Block__c")
    @Expose
    private boolean Wallet_Transaction_Block__c;

    @SerializedName("Using_Wallet_Payment_Block__c")
    @Expose
    private boolean Using_Wallet_Payment_Block__c;


    public boolean isWallet_Transaction_Block__c() {
        return Wallet_Transaction_Block__c;
    }

    public boolean isUsingWalletPaymentBlock() {
        return Using_Wallet_Payment_Block__c;
    }

    public double getBalanceC() {
        return balanceC;
    }

    public void setBalanceC(double balanceC) {
        this.balanceC = balanceC;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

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


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Counts as paid only when the subscription id is non-null and has at least one character.
     * Null and "" give false, while even " " gives true.
     */
    public boolean isSubscriptionPaid() {
        return getSubscriptionIdC() != null && getSubscriptionIdC().length() > 0;
    }

    public String getSubscriptionIdC() {
        return subscriptionIdC;
    }

    public void setSubscriptionIdC(String subscriptionIdC) {
        this.subscriptionIdC = subscriptionIdC;
    }

    public String getSubscriptionExpiryDate() {
        return subscriptionExpiryDate;
    }

    public void setSubscriptionExpiryDate(String subscriptionExpiryDate) {
        this.subscriptionExpiryDate = subscriptionExpiryDate;
    }

    public String getImageC() {
        return imageC;
    }

    public void setImageC(String imageC) {
        this.imageC = imageC;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        isEmailVerified = emailVerified;
    }

    public boolean isConsolidationToDubai() {
        return isConsolidationToDubai;
    }

    public void setConsolidationToDubai(boolean consolidationToDubai) {
        isConsolidationToDubai = consolidationToDubai;
    }

    public String getDocumentTypeC() {
        return documentTypeC;
    }

    public void setDocumentTypeC(String documentTypeC) {
        this.documentTypeC = documentTypeC;
    }

    /**
     * Treats a missing or empty membership type as premium. Otherwise the type must equal
     * "Premium" ignoring case: null, "" and "premium" give true, while "Basic" gives false.
     */
    public boolean isPremiumMembership() {
        return (getMembershipTypeC() == null || getMembershipTypeC().isEmpty()) ||
                (getMembershipTypeC().length() > 0 && getMembershipTypeC().equalsIgnoreCase("Premium"));
    }

    public String getMembershipTypeC() {
        return membershipTypeC;
    }

    public void setMembershipTypeC(String membershipTypeC) {
        this.membershipTypeC = membershipTypeC;
    }

    public String getTelrTokenC() {
        return telrTokenC;
    }

    public void setTelrTokenC(String telrTokenC) {
        this.telrTokenC = telrTokenC;
    }

    public String getUpdatePaymentFlagC() {
        return updatePaymentFlagC;
    }

    public void setUpdatePaymentFlagC(String updatePaymentFlagC) {
        this.updatePaymentFlagC = updatePaymentFlagC;
    }

    public String getPricePackage() {
        return pricePackage;
    }

    public void setPricePackage(String pricePackage) {
        this.pricePackage = pricePackage;
    }

    public boolean isUsePricePercentage() {
        return usePricePercentage;
    }

    public void setUsePricePercentage(boolean usePricePercentage) {
        this.usePricePercentage = usePricePercentage;
    }

    /**
     * Uses the same exact, case-sensitive match as NewAccount.isUAECustomer, and null gives false.
     */
    public boolean isUAECustomer() {
        String countryName = this.Customer_Country_From_Phone_Number__c;
        return countryName != null && countryName.equals("United Arab Emirates");
    }

}
