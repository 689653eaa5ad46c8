package app.com.boxit4me.fragments.home.accountsettings.shippingpreferences;

/**
 * One shipping type offered to the user (economy or express): its label, expected days, icon,
 * whether it is checked, and the rate figures kept as text the way the rate screen sets them.
 */
public class ShippingPreferenceBO {

    String name, expectedDays;
    /**
     * Drawable resource id of the icon.
     */
    int res;
    boolean checked;
    String price, priceProfit, insurance, serviceToken;
    String giftWrapping, extraPackingMaterial;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpectedDays() {
        return expectedDays;
    }

    public void setExpectedDays(String expectedDays) {
        this.expectedDays = expectedDays;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The price is set as text and read as a number.
     */
    public Double getPrice() {
        return Double.valueOf(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceProfit() {
        return priceProfit;
    }

    public void setPriceProfit(String priceProfit) {
        this.priceProfit = priceProfit;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getGiftWrapping() {
        return giftWrapping;
    }

    public void setGiftWrapping(String giftWrapping) {
        this.giftWrapping = giftWrapping;
    }

    public String getExtraPackingMaterial() {
        return extraPackingMaterial;
    }

    public void setExtraPackingMaterial(String extraPackingMaterial) {
        this.extraPackingMaterial = extraPackingMaterial;
    }
}
