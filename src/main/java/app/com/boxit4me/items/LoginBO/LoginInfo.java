/*
 * Gson data holder for the log-in answer; each field is filled from the JSON key in its
 * @SerializedName and stays null when that key is absent.
 */
package app.com.boxit4me.items.LoginBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the log-in request: the account that signed in and two values the app keeps for
 * pricing.
 */
public class LoginInfo {

    @SerializedName("newAccount")
    @Expose
    private NewAccount newAccount;
    /**
     * Both pricing values arrive as strings, so callers must parse them before doing arithmetic; a
     * null or non-numeric value fails that parse.
     */
    @SerializedName("InsuranceThreshold")
    @Expose
    private String insuranceThreshold;
    @SerializedName("WeightIncreaseFactor")
    @Expose
    private String weightIncreaseFactor;

    public NewAccount getNewAccount() {
        return newAccount;
    }

    public void setNewAccount(NewAccount newAccount) {
        this.newAccount = newAccount;
    }

    public String getInsuranceThreshold() {
        return insuranceThreshold;
    }

    public void setInsuranceThreshold(String insuranceThreshold) {
        this.insuranceThreshold = insuranceThreshold;
    }

    public String getWeightIncreaseFactor() {
        return weightIncreaseFactor;
    }

    public void setWeightIncreaseFactor(String weightIncreaseFactor) {
        this.weightIncreaseFactor = weightIncreaseFactor;
    }
}
