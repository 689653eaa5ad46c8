/*
 * Describes one row of the package list. A row is either a hub header built from a hub name and a
 * flag resource int, or a package whose two annotated fields map the JSON keys packageItem and
 * packageImageList. The remaining fields hold the hub, the count, the header mark and twelve
 * per-suffix isHiddenList flags, which are set through plain getters and setters. The Parcelable
 * methods carry the header fields and the twelve flags, writing and reading them in one fixed
 * order.
 */
package app.com.boxit4me.fragments.home.mypackages.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagesListBO implements Parcelable {
    @Expose
    @SerializedName("packageItem")
    private PackageItemBO packageItem;
    @Expose
    @SerializedName("packageImageList")
    private List<PackageImageBO> packageImageList = null;

    /**
     * Each isHiddenList flag defaults to false. Its getter and setter only store and return it.
     */
    private boolean isHiddenListUAE;

    public boolean isHiddenListID() {
        return isHiddenListID;
    }

    public void setHiddenListID(boolean hiddenListID) {
        isHiddenListID = hiddenListID;
    }

    private boolean isHiddenListUK;
    private boolean isHiddenListUS;
    private boolean isHiddenListCN;
    private boolean isHiddenListHK;
    private boolean isHiddenListJP;
    private boolean isHiddenListFR;
    private boolean isHiddenListTW;
    private boolean isHiddenListIN;
    private boolean isHiddenListLK;
    private boolean isHiddenListPH;
    private boolean isHiddenListID;

    private String hub;

    private boolean isHeader;

    private int hubItemsCount;
    /**
     * Unlike the header class, the flag here is an int. It travels through the parcel with
     * writeInt and readInt. It is public, so callers may also set it directly.
     */
    public int flagIcon;

    /**
     * Builds a header row. packageItem and packageImageList stay null for it.
     */
    public PackagesListBO(final String hub, final int flagIcon) {
        this.hub=hub;
        this.flagIcon=flagIcon;
        this.isHeader=true;
    }
    public boolean isHeader() {
        return isHeader;
    }

    public String getHub() {
        return hub;
    }
    public void setHub(String hub) {
        this.hub = hub;
    }

    public int getFlagIcon() {
        return flagIcon;
    }

    public int getHubItemsCount() {
        return hubItemsCount;
    }

    public void setHubItemsCount(int hubItemsCount) {
        this.hubItemsCount = hubItemsCount;
    }


    public PackageItemBO getPackageItem() {
        return packageItem;
    }

    public void setPackageItem(PackageItemBO packageItem) {
        this.packageItem = packageItem;
    }

    public List<PackageImageBO> getPackageImageList() {
        return packageImageList;
    }

    public void setPackageImageList(List<PackageImageBO> packageImageList) {
        this.packageImageList = packageImageList;
    }

    public boolean isHiddenListUAE() {
        return isHiddenListUAE;
    }

    public void setHiddenListUAE(boolean hiddenListUAE) {
        isHiddenListUAE = hiddenListUAE;
    }

    public boolean isHiddenListUK() {
        return isHiddenListUK;
    }

    public void setHiddenListUK(boolean hiddenListUK) {
        isHiddenListUK = hiddenListUK;
    }


    public boolean isHiddenListUS() {
        return isHiddenListUS;
    }

    public void setHiddenListUS(boolean hiddenListUS) {
        isHiddenListUS = hiddenListUS;
    }

    public boolean isHiddenListCN() {
        return isHiddenListCN;
    }

    public void setHiddenListCN(boolean hiddenListCN) {
        isHiddenListCN = hiddenListCN;
    }

    public boolean isHiddenListHK() {
        return isHiddenListHK;
    }

    public void setHiddenListHK(boolean hiddenListHK) {
        isHiddenListHK = hiddenListHK;
    }

    public boolean isHiddenListJP() {
        return isHiddenListJP;
    }

    public void setHiddenListJP(boolean hiddenListJP) {
        isHiddenListJP = hiddenListJP;
    }

    public boolean isHiddenListFR() {
        return isHiddenListFR;
    }

    public void setHiddenListFR(boolean hiddenListFR) {
        isHiddenListFR = hiddenListFR;
    }

    public boolean isHiddenListTW() {
        return isHiddenListTW;
    }

    public void setHiddenListTW(boolean hiddenListTW) {
        isHiddenListTW = hiddenListTW;
    }

    public boolean isHiddenListIN() {
        return isHiddenListIN;
    }

    public void setHiddenListIN(boolean hiddenListIN) {
        isHiddenListIN = hiddenListIN;
    }

    public boolean isHiddenListLK() {
        return isHiddenListLK;
    }

    public void setHiddenListLK(boolean hiddenListLK) {
        isHiddenListLK = hiddenListLK;
    }

    public boolean isHiddenListPH() {
        return isHiddenListPH;
    }

    public void setHiddenListPH(boolean hiddenListPH) {
        isHiddenListPH = hiddenListPH;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them: the header byte, hub, count
     * and flag, then the twelve hidden flags from UAE to ID. Any nonzero byte reads as true. A new
     * field must go in the same position in both methods, or every later value shifts by one.
     */
    protected PackagesListBO(Parcel in) {
        isHeader = in.readByte() != 0;
        hub = in.readString();
        hubItemsCount = in.readInt();
        flagIcon = in.readInt();
        isHiddenListUAE = in.readByte() != 0;
        isHiddenListUK = in.readByte() != 0;
        isHiddenListUS = in.readByte() != 0;
        isHiddenListCN = in.readByte() != 0;
        isHiddenListHK = in.readByte() != 0;
        isHiddenListJP = in.readByte() != 0;
        isHiddenListFR = in.readByte() != 0;
        isHiddenListTW = in.readByte() != 0;
        isHiddenListIN = in.readByte() != 0;
        isHiddenListLK = in.readByte() != 0;
        isHiddenListPH = in.readByte() != 0;
        isHiddenListID = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild single instances and arrays of them from a Parcel. Parcelable requires
     * the name CREATOR.
     */
    public static final Creator<PackagesListBO> CREATOR = new Creator<PackagesListBO>() {
        @Override
        public PackagesListBO createFromParcel(Parcel in) {
            return new PackagesListBO(in);
        }

        @Override
        public PackagesListBO[] newArray(int size) {
            return new PackagesListBO[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each boolean goes out as one byte, 1 or 0, which matches the != 0 test on read.
        parcel.writeByte((byte) (isHeader ? 1 : 0));
        parcel.writeString(hub);
        parcel.writeInt(hubItemsCount);
        parcel.writeInt(flagIcon);
        parcel.writeByte((byte) (isHiddenListUAE ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListUK ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListUS ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListCN ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListHK ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListJP ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListFR ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListTW ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListIN ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListLK ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListPH ? 1 : 0));
        parcel.writeByte((byte) (isHiddenListID ? 1 : 0));
    }
}
