/*
 * Holds one setting to be saved: account id and number, settings number, key and value. Gson
 * serializes it by field name, so renaming a field changes the JSON key that is sent.
 */
package app.com.boxit4me.fragments.home.accountsettings;

public class SaveSettingsBO {
	private String AccountId;
	private String Key;
	private String Value;
	private String SettingsNumber;
	private String AccountNumber;

	/**
	 * Argument order is account id, account number, settings number, value, key, which is not the
	 * field order; callers pass the key, such as "PushNotification", last.
	 */
	public SaveSettingsBO(String accountId, String accountNumber, String settingsNumber, String value, String key) {
		Key = key;
		Value = value;
		AccountNumber = accountNumber;
		AccountId = accountId;
		SettingsNumber = settingsNumber;
	}

	public String getAccountId() {
		return AccountId;
	}

	public void setAccountId(String accountId) {
		AccountId = accountId;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}

	public void setSettingsNumber(String settingsNumber) {
		SettingsNumber = settingsNumber;
	}

	public String getSettingsNumber() {
		return SettingsNumber;
	}
}
