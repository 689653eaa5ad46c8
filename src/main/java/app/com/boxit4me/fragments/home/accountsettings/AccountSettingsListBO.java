/*
 * Gson model for one account-setting record from the server: account, record id, key, value and
 * settings number, each mapped from its JSON name. getValueC turns the word "enabled" into "1", so
 * callers can parse the value as a number.
 */
package app.com.boxit4me.fragments.home.accountsettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSettingsListBO {

	@SerializedName("Account__c")
	@Expose
	private String accountC;
	@SerializedName("Id")
	@Expose
	private String id;
	@SerializedName("Key__c")
	@Expose
	private String keyC;
	@SerializedName("Value__c")
	@Expose
	private String valueC;
	@SerializedName("SettingsNumber__c")
	@Expose
	private String settingsNumberC;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getKeyC() {
		return keyC;
	}
	public void setKeyC(String keyC) {
		this.keyC = keyC;
	}

	/**
	 * The check ignores case, so "Enabled" or "ENABLED" becomes "1". Null, "disabled", "0" and any
	 * other value are returned unchanged, and the length check skips only empty or one-character
	 * values.
	 */
	public String getValueC() {
		if (valueC != null  && valueC.length() > 1) {
			if (valueC.equalsIgnoreCase("enabled")) {
				return "1";
			}
		}
		return valueC;
	}
	public void setValueC(String valueC) {
		this.valueC = valueC;
	}

	public String getSettingsNumberC() {
		return settingsNumberC;
	}
	public void setSettingsNumberC(String settingsNumberC) {
		this.settingsNumberC = settingsNumberC;
	}

	public String getAccountC() {
		return accountC;
	}
	public void setAccountC(String accountC) {
		this.accountC = accountC;
	}

}
