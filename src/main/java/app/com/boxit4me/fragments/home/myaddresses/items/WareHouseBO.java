package app.com.boxit4me.fragments.home.myaddresses.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The hub details answer, stored as it came under WARE_HOUSE_LIST.
 */
public class WareHouseBO {
    @SerializedName("HubList")
    @Expose
    public List<HubList> hubList;

    public List<HubList> getHubList() {
        return hubList;
    }

    public void setHubList(List<HubList> hubList) {
        this.hubList = hubList;
    }
}
