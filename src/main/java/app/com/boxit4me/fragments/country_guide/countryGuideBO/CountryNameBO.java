/*
 * Holds one country record read from JSON by Gson: each field is filled from the key named in its
 * @SerializedName, and the getters and setters only read and write those public fields.
 */
package app.com.boxit4me.fragments.country_guide.countryGuideBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryNameBO {

@SerializedName("Id")
@Expose
public String id;
@SerializedName("Country_Name__c")
@Expose
public String countryNameC;
@SerializedName("CurrencyIsoCode__c")
@Expose
public String currencyCode;

public String getId() {
return id;
}

public void setId(String id) {
this.id = id;
}

public String getCountryNameC() {
return countryNameC;
}

public void setCountryNameC(String countryNameC) {
this.countryNameC = countryNameC;
}

public String getCurrencyCode() {
return currencyCode;
}

public void setCurrencyCode(String currencyCode) {
this.currencyCode = currencyCode;
}

}
