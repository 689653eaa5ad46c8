/*
 * Gson target that holds two independent lists, read through plain getters and setters.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The carrier panel answer: the carrier services on offer and the currency conversion rates.
 */
public class CarierPanelBO {

    /**
     * SerializedName maps the answer's key spellings onto these fields. Both lists start as null
     * and stay null when their key is missing, so a caller must check each list before it uses it.
     */
    @SerializedName("CarriersPanelList")
    @Expose
    private List<CarriersPanelList> carriersPanelList = null;
    @SerializedName("lstCurrencyType")
    @Expose
    private List<LstCurrencyType> lstCurrencyType = null;

    public List<CarriersPanelList> getCarriersPanelList() {
        return carriersPanelList;
    }

    public void setCarriersPanelList(List<CarriersPanelList> carriersPanelList) {
        this.carriersPanelList = carriersPanelList;
    }

    public List<LstCurrencyType> getLstCurrencyType() {
        return lstCurrencyType;
    }

    public void setLstCurrencyType(List<LstCurrencyType> lstCurrencyType) {
        this.lstCurrencyType = lstCurrencyType;
    }
}
