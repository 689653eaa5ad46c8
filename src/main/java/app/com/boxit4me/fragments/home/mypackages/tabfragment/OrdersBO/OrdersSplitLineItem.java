/*
 * Carries one line of a split order: product name, quantity, weight, the three dimensions, the
 * unit labels for weight and dimensions, and a flag for whether the dimensions are known. Every
 * field is public and also has a plain getter and setter, so both routes read and write the same
 * value. The boxed Quantity and knowDimesions start as null and can be set to null, while the
 * double measures start at 0.0. The unit strings are stored as given, and nothing here converts
 * between units.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

public class OrdersSplitLineItem {
    public String Name; // Product Name

    public Integer Quantity; // Quantity

    public Boolean knowDimesions; // Knowdimensions

    public double Weight; // Weight

    public double Length; // Length

    public double Width; // Width

    public double Height; // Height

    public String WeightType; // Unit Type Weight

    public String DimensionType; // Unit Type Dimension

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantity(Integer quantity) {
        Quantity = quantity;
    }

    public Boolean getKnowDimesions() {
        return knowDimesions;
    }

    public void setKnowDimesions(Boolean knowDimesions) {
        this.knowDimesions = knowDimesions;
    }

    public double getWeight() {
        return Weight;
    }

    public void setWeight(double weight) {
        Weight = weight;
    }

    public double getLength() {
        return Length;
    }

    public void setLength(double length) {
        Length = length;
    }

    public double getWidth() {
        return Width;
    }

    public void setWidth(double width) {
        Width = width;
    }

    public double getHeight() {
        return Height;
    }

    public void setHeight(double height) {
        Height = height;
    }

    public String getWeightType() {
        return WeightType;
    }

    public void setWeightType(String weightType) {
        WeightType = weightType;
    }

    public String getDimensionType() {
        return DimensionType;
    }

    public void setDimensionType(String dimensionType) {
        DimensionType = dimensionType;
    }
}
