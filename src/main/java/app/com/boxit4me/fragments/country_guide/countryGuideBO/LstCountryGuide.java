/*
 * Holds one country guide entry parsed by Gson, with the same id, name and currency keys as
 * CountryNameBO plus guide text in Arabic and English, each mapped from the key in its
 * @SerializedName. The accessors read and write the public fields directly.
 */
package app.com.boxit4me.fragments.country_guide.countryGuideBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstCountryGuide {

@SerializedName("Id")
@Expose
public String id;
@SerializedName("Country_Name__c")
@Expose
public String countryNameC;
@SerializedName("CurrencyIsoCode__c")
@Expose
public String currencyCode;
/**
 * The two language versions of the guide text are kept side by side, and this class does not
 * choose which one is shown.
 */
@SerializedName("Guide_Text_Arabic__c")
@Expose
public String guideTextArabicC;
@SerializedName("Guide_Text_English__c")
@Expose
public String guideTextEnglishC;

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

public String getGuideTextArabicC() {
return guideTextArabicC;
}

public void setGuideTextArabicC(String guideTextArabicC) {
this.guideTextArabicC = guideTextArabicC;
}

public String getGuideTextEnglishC() {
return guideTextEnglishC;
}

public void setGuideTextEnglishC(String guideTextEnglishC) {
this.guideTextEnglishC = guideTextEnglishC;
}

public String getCurrencyCode() {
return currencyCode;
}

public void setCurrencyCode(String currencyCode) {
this.currencyCode = currencyCode;
}

}
