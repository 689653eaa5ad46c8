/*
 * Groups one tracked order: the main record, its items, the images for the whole order, a list of
 * consolidated status entries, a hub address and an address-book entry, all filled by Gson from
 * JSON keys. fillOrderItemsImages spreads the order-level images onto the items that own them, so
 * it must run after both lists are set. The object is Parcelable, and the parcel constructor reads
 * the six slots in the same order that writeToParcel writes them.
 */
package app.com.boxit4me.fragments.home.track.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrackBO implements Parcelable {

    @Expose
    @SerializedName("orderMain")
    private TrackMainBO orderMain;
    @Expose
    @SerializedName("orderItems")
    private List<TrackItemBO> orderItems=new ArrayList<>();
    @Expose
    @SerializedName("orderImages")
    private List<PackageImageBO> orderImages;
    /**
     * May be null after Gson or after unparceling; getOrderTrackingStatusList replaces null with
     * an empty list on its first call.
     */
    @Expose
    @SerializedName("OrderTrackingStatusList")
    private ArrayList<TrackingStatusConsolidateBO> OrderTrackingStatusList;
    @Expose
    @SerializedName("HubAddress")
    private TrackHubAddressBO hubAddress;
    @Expose
    @SerializedName("AddressBook")
    private TrackAddressBookBO addressBook;

    public TrackBO() {
    }

    protected TrackBO(Parcel in) {
        this.orderMain = in.readParcelable(TrackMainBO.class.getClassLoader());
        // Items and images are read into fresh lists, so after unparceling both are non-null even
        // if a null list was written: a null list is written as a length of -1, and readList then
        // adds nothing.
        this.orderItems = new ArrayList<TrackItemBO>();
        in.readList(this.orderItems, TrackItemBO.class.getClassLoader());
        this.orderImages = new ArrayList<PackageImageBO>();
        in.readList(this.orderImages, PackageImageBO.class.getClassLoader());
        // createTypedArrayList returns null for a list written as null, which
        // getOrderTrackingStatusList later turns into an empty one.
        this.OrderTrackingStatusList = in.createTypedArrayList(TrackingStatusConsolidateBO.CREATOR);
        this.hubAddress = in.readParcelable(TrackHubAddressBO.class.getClassLoader());
        this.addressBook = in.readParcelable(TrackAddressBookBO.class.getClassLoader());
    }

    public TrackMainBO getOrderMain() {
        return orderMain;
    }

    public void setOrderMain(TrackMainBO orderMain) {
        this.orderMain = orderMain;
    }

    public List<TrackItemBO> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<TrackItemBO> orderItems) {
        this.orderItems = orderItems;
    }

    public List<PackageImageBO> getOrderImages() {
        if(orderImages==null){
            orderImages=new ArrayList<>();
        }
        return orderImages;
    }

    public void setOrderImages(List<PackageImageBO> orderImages) {
        this.orderImages = orderImages;
    }

    /**
     * Passes the full order image list to every item, and each item keeps the images whose
     * order-item id matches its own. Items append without clearing, so calling this twice gives
     * each item its matches twice. With no items nothing happens, and a null or empty image list
     * leaves every item unchanged.
     */
    public void fillOrderItemsImages() {

        if(getOrderItems()==null)
            return;

        for (int i=0; i<getOrderItems().size(); i++){

            TrackItemBO item=getOrderItems().get(i);

            item.fillOrderImages(getOrderImages());

        }

    }

    public TrackHubAddressBO getHubAddress() {
        return hubAddress;
    }

    public void setHubAddress(TrackHubAddressBO hubAddress) {
        this.hubAddress = hubAddress;
    }

    public TrackAddressBookBO getAddressBook() {
        return addressBook;
    }

    public void setAddressBook(TrackAddressBookBO addressBook) {
        this.addressBook = addressBook;
    }


    public ArrayList<TrackingStatusConsolidateBO> getOrderTrackingStatusList() {
        if(OrderTrackingStatusList==null){
            OrderTrackingStatusList=new ArrayList<>();
        }
        return OrderTrackingStatusList;
    }

    public void setOrderTrackingStatusList(ArrayList<TrackingStatusConsolidateBO> orderTrackingStatusList) {
        OrderTrackingStatusList = orderTrackingStatusList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.orderMain, flags);
        dest.writeList(this.orderItems);
        dest.writeList(this.orderImages);
        dest.writeTypedList(this.OrderTrackingStatusList);
        dest.writeParcelable(this.hubAddress, flags);
        dest.writeParcelable(this.addressBook, flags);
    }

    public static final Creator<TrackBO> CREATOR = new Creator<TrackBO>() {
        @Override
        public TrackBO createFromParcel(Parcel source) {
            return new TrackBO(source);
        }

        @Override
        public TrackBO[] newArray(int size) {
            return new TrackBO[size];
        }
    };
}
