package app.com.boxit4me.fragments.home.accountsettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The account settings answer, stored as it came under ACCOUNT_SETTINGS_KEY. Each entry is one
 * Key__c / Value__c pair.
 */
public class AS_ResponseBO {

	@SerializedName("lstAccountSettings")
	@Expose
	private List<AccountSettingsListBO> lstAccountSettings;

	@SerializedName("lstShippingPreference")
	@Expose
	private List<ShippingPrefBO> shippingPreferenceList;

	public List<ShippingPrefBO> getShippingPreferenceList() {
		return shippingPreferenceList;
	}

	public List<AccountSettingsListBO> getLstAccountSettings() {
		return lstAccountSettings;
	}
	public void setLstAccountSettings(List<AccountSettingsListBO> lstAccountSettings) {
		this.lstAccountSettings = lstAccountSettings;
	}
}
