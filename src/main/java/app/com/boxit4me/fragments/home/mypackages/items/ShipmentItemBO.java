/*
 * Mutable holder for one described shipment item: callers fill it through the setters and read it
 * back through the getters, with no checks or conversions in between.
 */
package app.com.boxit4me.fragments.home.mypackages.items;

/**
 * One item of an incoming shipment as the user describes it. Dimensions and their units are only
 * filled when the user knows them.
 */
public class ShipmentItemBO {

    private String Name;
    /**
     * Weight stays as text, paired with the unit named in WeightType; nothing here parses or
     * checks it.
     */
    private String Weight;
    private String WeightType;
    /**
     * Quantity stays 0 until setQuantity is called.
     */
    private int Quantity;
    /**
     * This flag has a setter but no getter in this class, so code that holds the object cannot
     * read it back.
     */
    private boolean KnowDimesions;
    /**
     * Length, Width and Height stay 0 unless set, and all three share the unit named in
     * DimensionType.
     */
    private float Length;
    private float Width;
    private float Height;
    private String DimensionType;

    public String getName() { return Name; }
    public void setName(String name) { this.Name = name; }

    public String getWeight() { return Weight; }
    public void setWeight(String weight) { this.Weight = weight; }

    public String getWeightType() { return WeightType; }
    public void setWeightType(String weightType) { this.WeightType = weightType; }

    public int getQuantity() { return Quantity; }
    public void setQuantity(int quantity) { this.Quantity = quantity; }

    public void setKnowDimesions(boolean knowDimesions) { this.KnowDimesions = knowDimesions; }

    public float getLength() { return Length; }
    public void setLength(float length) { this.Length = length; }

    public float getWidth() { return Width; }
    public void setWidth(float width) { this.Width = width; }

    public float getHeight() { return Height; }
    public void setHeight(float height) { this.Height = height; }

    public String getDimensionType() { return DimensionType; }
    public void setDimensionType(String dimensionType) { this.DimensionType = dimensionType; }
}
