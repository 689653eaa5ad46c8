/*
 * Gson model for a shipping option. Company name, service level, image and object id come from
 * JSON, and cbSelected is a local selection flag.
 */
package app.com.boxit4me.fragments.home.accountsettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingPrefBO {

	@SerializedName("Company_Nmae__c")
	@Expose
	private String companyNmaeC;
	@SerializedName("Id")
	@Expose
	private String id;
	@SerializedName("Image__c")
	@Expose
	private String imageC;
	/**
	 * Despite the field name, this maps the "Service_Level__c" JSON key.
	 */
	@SerializedName("Service_Level__c")
	@Expose
	private String serviceNameC;
	@SerializedName("ObjectId__c")
	@Expose
	private String objectIdC;
	boolean cbSelected;

	public boolean isCbSelected() {
		return cbSelected;
	}

	public void setCbSelected(boolean cbSelected) {
		this.cbSelected = cbSelected;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyNmaeC() {
		return companyNmaeC;
	}
	public void setCompanyNmaeC(String companyNmaeC) {
		this.companyNmaeC = companyNmaeC;
	}

	public String getServiceNameC() {
		return serviceNameC;
	}
	public void setServiceNameC(String serviceNameC) {
		this.serviceNameC = serviceNameC;
	}

	public String getImageC() {
		return imageC;
	}
	public void setImageC(String imageC) {
		this.imageC = imageC;
	}

	public String getObjectIdC() {
		return objectIdC;
	}
	public void setObjectIdC(String objectIdC) {
		this.objectIdC = objectIdC;
	}

}
