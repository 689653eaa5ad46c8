/*
 * Describes one item line of an order, filled by Gson from JSON and passed between Android
 * components as a Parcelable. A Parcel is a flat stream with no keys, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Weights and dimensions are
 * primitive doubles, so an absent JSON key yields 0.0 rather than null.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderItem implements Parcelable {

    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("ItemName__c")
    @Expose
    public String itemNameC;
    @SerializedName("knowDimesions__c")
    @Expose
    public Boolean knowDimesionsC;
    @SerializedName("Quantity__c")
    @Expose
    public int quantityC;
    @SerializedName("Weight__c")
    @Expose
    public double weightC;
    /**
     * weightTypeC and WeightType are bound to different keys (Weight_Type__c and WeightType__c).
     * Only WeightType goes into the Parcel, so weightTypeC is null in an item rebuilt through
     * CREATOR.
     */
    @SerializedName("Weight_Type__c")
    @Expose
    public String weightTypeC;
    @SerializedName("Length__c")
    @Expose
    public double lengthC;
    @SerializedName("Width__c")
    @Expose
    public double widthC;
    @SerializedName("Height__c")
    @Expose
    public double heightC;
    @SerializedName("OrderId__c")
    @Expose
    public String orderIdC;
    @SerializedName("DimensionType__c")
    @Expose
    public String DimensionType;
    @SerializedName("WeightType__c")
    @Expose
    public String WeightType;

    /**
     * Turns a missing WeightType into an empty string, so callers can compare or concatenate
     * without a null check; getDimensionType below does the same for DimensionType.
     */
    public String getWeightType() {
            return (WeightType == null) ? "" : WeightType;
    }

    public void setWeightType(String weightType) {
        WeightType = weightType;
    }

    public String getDimensionType() {
        return (DimensionType == null) ? "" : DimensionType;
    }

    public void setDimensionType(String dimensionType) {
        DimensionType = dimensionType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemNameC() {
        return itemNameC;
    }

    public void setItemNameC(String itemNameC) {
        this.itemNameC = itemNameC;
    }

    public String getweightTypeC() {
        return weightTypeC;
    }

    public void setweightTypeC(String weightTypeC) {
        this.weightTypeC = weightTypeC;
    }

    /**
     * The int field is boxed on return and unboxed on set, so passing null to setQuantityC throws
     * NullPointerException.
     */
    public Integer getQuantityC() {
        return quantityC;
    }

    public void setQuantityC(Integer quantityC) {
        this.quantityC = quantityC;
    }

    public double getWeightC() {
        return weightC;
    }

    /**
     * Takes an Integer and widens it into the double field, so only whole numbers can be set this
     * way; for example, 3 becomes 3.0. Passing null throws NullPointerException on unboxing. The
     * length, width and height setters behave the same.
     */
    public void setWeightC(Integer weightC) {
        this.weightC = weightC;
    }

    public double getLengthC() {
        return lengthC;
    }

    public void setLengthC(Integer lengthC) {
        this.lengthC = lengthC;
    }

    public double getWidthC() {
        return widthC;
    }

    public void setWidthC(Integer widthC) {
        this.widthC = widthC;
    }

    public double getHeightC() {
        return heightC;
    }

    public void setHeightC(Integer heightC) {
        this.heightC = heightC;
    }

    public Boolean getKnowDimesionsC() {
        return knowDimesionsC;
    }

    public void setKnowDimesionsC(Boolean knowDimesionsC) {
        this.knowDimesionsC = knowDimesionsC;
    }

    public String getOrderIdC() {
        return orderIdC;
    }

    public void setOrderIdC(String OrderIdC) {
        this.orderIdC = OrderIdC;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(itemNameC);
        // same order as the Parcel constructor reads: quantity, then the dimensions flag
        dest.writeInt(quantityC);
        // Encodes the three states of the boxed Boolean: 0 for null, 1 for true, 2 for false. The
        // constructor maps 0 back to null and any other byte to (byte == 1), so 2 becomes false.
        dest.writeByte((byte) (knowDimesionsC == null ? 0 : knowDimesionsC ? 1 : 2));
        dest.writeDouble(weightC);
        dest.writeDouble(lengthC);
        dest.writeDouble(widthC);
        dest.writeDouble(heightC);
        dest.writeString(orderIdC);
        dest.writeString(DimensionType);
        dest.writeString(WeightType);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. A new field must be added at
     * the same position in both methods, or every later value is read from the wrong place in the
     * stream.
     */
    protected OrderItem(Parcel in) {
        id = in.readString();
        itemNameC = in.readString();
        quantityC = in.readInt();
        byte tmpKnowDimesionsC = in.readByte();
        knowDimesionsC = tmpKnowDimesionsC == 0 ? null : tmpKnowDimesionsC == 1;
        weightC = in.readDouble();
        lengthC = in.readDouble();
        widthC = in.readDouble();
        heightC = in.readDouble();
        orderIdC = in.readString();
        DimensionType = in.readString();
        WeightType = in.readString();
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

}
