/*
 * Write-only holder for one customs line: callers fill it through the setters, and Gson reads the
 * private fields directly by reflection, so no getters are needed.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

/**
 * One item of a customs declaration. The field names are the JSON keys Gson writes.
 */
public class CustomItemBO {

    private String description;
    /**
     * The number fields are boxed, so a field that is never set stays null; with its default
     * settings Gson leaves such a field out of the JSON instead of writing 0.
     */
    private Integer quantity;
    private Double net_weight;
    /**
     * mass_unit gives the unit of net_weight, and value_currency gives the currency of
     * value_amount.
     */
    private String mass_unit;
    private Double value_amount;
    private String value_currency;
    private String origin_country;
    private String metadata;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setNet_weight(Double net_weight) {
        this.net_weight = net_weight;
    }

    public void setMass_unit(String mass_unit) {
        this.mass_unit = mass_unit;
    }

    public void setValue_amount(Double value_amount) {
        this.value_amount = value_amount;
    }

    public void setValue_currency(String value_currency) {
        this.value_currency = value_currency;
    }

    public void setOrigin_country(String origin_country) {
        this.origin_country = origin_country;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
