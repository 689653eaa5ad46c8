/*
 * Groups one order's header, item lines, images and address as Gson reads them from JSON, plus a
 * cbSelected flag that is mapped to no JSON key. Its Parcelable methods carry only that flag:
 * writeToParcel writes one byte and the Parcel constructor reads it back, leaving orderMain,
 * orderItems, orderImages and addressDetails null in an instance rebuilt through CREATOR.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersList implements Parcelable {

    @SerializedName("orderMain")
    @Expose
    public OrderMain orderMain;
    @SerializedName("orderItems")
    @Expose
    public List<OrderItem> orderItems = null;
    @SerializedName("orderImages")
    @Expose
    public List<OrderImage> orderImages = null;
    @SerializedName("AddressDetails")
    @Expose
    public AddressDetailsBO addressDetails = null;
    boolean cbSelected;

    public OrderMain getOrderMain() {
        return orderMain;
    }

    public void setOrderMain(OrderMain orderMain) {
        this.orderMain = orderMain;
    }

    public AddressDetailsBO getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(AddressDetailsBO addressDetails) {
        this.addressDetails = addressDetails;
    }

    protected OrdersList(Parcel in) {

        // Any nonzero byte counts as selected, matching the 1 or 0 written by writeToParcel.
        cbSelected = in.readByte() != 0;
    }

    public static final Creator<OrdersList> CREATOR = new Creator<OrdersList>() {
        @Override
        public OrdersList createFromParcel(Parcel in) {
            return new OrdersList(in);
        }

        @Override
        public OrdersList[] newArray(int size) {
            return new OrdersList[size];
        }
    };

    public static Creator<OrdersList> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * object.
     */
    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public List<OrderImage> getOrderImages() {
        return orderImages;
    }

    public void setOrderImages(List<OrderImage> orderImages) {
        this.orderImages = orderImages;
    }

    public boolean isCbSelected() {
        return cbSelected;
    }

    public void setCbSelected(boolean cbSelected) {
        this.cbSelected = cbSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeByte((byte) (cbSelected ? 1 : 0));
    }
}
