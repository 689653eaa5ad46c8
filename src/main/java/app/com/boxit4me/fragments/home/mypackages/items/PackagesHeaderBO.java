/*
 * Holds one hub group for the package list: a hub name, a flag icon string, an item count and the
 * packages under that hub. Each instance is built as a header. packagesList starts as an empty
 * list, so callers can add to it without a null check.
 */
package app.com.boxit4me.fragments.home.mypackages.items;

import java.util.ArrayList;
import java.util.List;

public class PackagesHeaderBO {
    private String hub;
    private boolean isHeader;
    private int hubItemsCount;
    public String flagIcon;

    public List<PackagesListBO> getPackagesList() {
        return packagesList;
    }

    public void setPackagesList(List<PackagesListBO> packagesList) {
        this.packagesList = packagesList;
    }

    private List<PackagesListBO> packagesList = new ArrayList<PackagesListBO>();


    /**
     * Only the constructor sets isHeader to true. setHeader can clear it later.
     */
    public PackagesHeaderBO(final String hub,final String flagIcon) {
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

    public int getHubItemsCount() {
        return hubItemsCount;
    }

    public void setHubItemsCount(int hubItemsCount) {
        this.hubItemsCount = hubItemsCount;
    }


    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getFlagIcon() {
        return flagIcon;
    }

    public void setFlagIcon(String flagIcon) {
        this.flagIcon = flagIcon;
    }


}
