/*
 * Connects the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. Each lookup is required: a missing id, or a view of another type, makes the
 * constructor throw with the quoted field name in the message.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShipmentCostFragment_ViewBinding implements Unbinder {
    private ShipmentCostFragment target;

    public ShipmentCostFragment_ViewBinding(ShipmentCostFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.ll_insuranceLayout, "field 'llInsuranceLayout'", LinearLayout.class);
        target.etCurrency = Utils.findRequiredViewAsType(source, R.id.et_selectcurrency, "field 'etCurrency'", CustomEditText.class);
        target.cbInsurance = Utils.findRequiredViewAsType(source, R.id.cb_insurance, "field 'cbInsurance'", CheckBox.class);
        target.tv_noresult = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'tv_noresult'", TextView.class);
    }

    @Override
    public void unbind() {
        ShipmentCostFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the destroyed view hierarchy.
        target.recyclerView = null;
        target.llInsuranceLayout = null;
        target.etCurrency = null;
        target.cbInsurance = null;
        target.tv_noresult = null;
    }
}
