/*
 * Plain data holder for one shipping-method row: its name, its expected-days text and whether its
 * checkbox is selected. All three can be read and changed through getters and setters.
 */
package app.com.boxit4me.fragments.home.accountsettings.shippingpreferences;

public class ShippingMethodBO {

    boolean cbSelected;
    String shippingMethod, expectedDays;

    /**
     * Arguments come in a different order from the fields: method name, expected days, then the
     * selection flag.
     */
    public ShippingMethodBO(String shippingMethod, String expectedDays, boolean cbSelected) {
        this.cbSelected = cbSelected;
        this.shippingMethod = shippingMethod;
        this.expectedDays = expectedDays;
    }

    public boolean isCbSelected() {
        return cbSelected;
    }

    public void setCbSelected(boolean cbSelected) {
        this.cbSelected = cbSelected;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getExpectedDays() {
        return expectedDays;
    }

    public void setExpectedDays(String expectedDays) {
        this.expectedDays = expectedDays;
    }
}
