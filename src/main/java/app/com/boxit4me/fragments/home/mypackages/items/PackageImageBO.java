/*
 * Maps one package item image record from JSON through Gson, using the keys named in
 * @SerializedName. It is also Parcelable so it can travel in an Android Parcel. writeToParcel
 * writes the three strings and the Parcel constructor reads them back in the same order: image
 * name, image, order item id.
 */
package app.com.boxit4me.fragments.home.mypackages.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageImageBO implements Parcelable {

    @SerializedName("packageItemImageName")
    @Expose
    private String packageItemImageName;
    @SerializedName("packageItemImage")
    @Expose
    private String packageItemImage;
    /**
     * This JSON key starts with a capital letter, unlike the other two, and Gson fills the field
     * only when the payload key matches it exactly.
     */
    @SerializedName("OrderItemId")
    @Expose
    private String orderItemId;

    public String getPackageItemImageName() {
        return packageItemImageName;
    }

    public void setPackageItemImageName(String packageItemImageName) {
        this.packageItemImageName = packageItemImageName;
    }

    public String getPackageItemImage() {
        return packageItemImage;
    }

    public void setPackageItemImage(String packageItemImage) {
        this.packageItemImage = packageItemImage;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public static final Creator<PackageImageBO> CREATOR = new Creator<PackageImageBO>() {
        @Override
        public PackageImageBO createFromParcel(Parcel in) {
            return new PackageImageBO(in);
        }

        @Override
        public PackageImageBO[] newArray(int size) {
            return new PackageImageBO[size];
        }
    };

    public PackageImageBO() {

    }

    /**
     * The read order must mirror writeToParcel, since a parcel stores values by position only.
     */
    protected PackageImageBO(Parcel in) {

        packageItemImageName = in.readString();
        packageItemImage = in.readString();
        orderItemId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageItemImageName);
        dest.writeString(packageItemImage);
        dest.writeString(orderItemId);
    }
}
