package app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The packing options price answer: one volume rate per paid packing option.
 */
public class VolumeCalculationBO {

    @SerializedName("lst")
    @Expose
    private List<VolumeRateListBO> lst = null;

    public List<VolumeRateListBO> getLst() {
        return lst;
    }

    public void setLst(List<VolumeRateListBO> lst) {
        this.lst = lst;
    }
}
