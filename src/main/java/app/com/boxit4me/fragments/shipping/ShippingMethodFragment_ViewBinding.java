/*
 * Connects ShippingMethodFragment to its layout. The constructor looks up each view by id, assigns
 * the four button fields and attaches debounced click listeners that call the fragment's handlers.
 * Utils.findRequiredView throws if an id is missing from the layout, and puts the given
 * description in the error message. unbind reverses all of this by clearing the fragment's fields
 * and every listener, and it can succeed only once.
 */
package app.com.boxit4me.fragments.shipping;

import android.view.View;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShippingMethodFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value means the bindings have already
     * been cleared.
     */
    private ShippingMethodFragment target;

    /**
     * These six views are kept only so unbind can remove their click listeners. The views behind
     * ib_edit and btn_proceedtocart are held nowhere else.
     */
    private View view2361935;
    private View view2361946;
    private View view2361940;
    private View view2361978;
    private View view2362290;
    private View view2361963;

    public ShippingMethodFragment_ViewBinding(final ShippingMethodFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_cheapestway, "field 'btnCheapestWay' and method 'onCheapestWayClick'");
        target.btnCheapestWay = Utils.castView(view, R.id.btn_cheapestway, "field 'btnCheapestWay'", CustomButton.class);
        view2361935 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheapestWayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fedx, "field 'btnFedX' and method 'onFedXClick'");
        target.btnFedX = Utils.castView(view, R.id.btn_fedx, "field 'btnFedX'", CustomButton.class);
        view2361946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFedXClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dhl, "field 'btnDHL' and method 'onDHLClick'");
        target.btnDHL = Utils.castView(view, R.id.btn_dhl, "field 'btnDHL'", CustomButton.class);
        view2361940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDHLClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ups, "field 'btnUPS' and method 'onUPSClick'");
        target.btnUPS = Utils.castView(view, R.id.btn_ups, "field 'btnUPS'", CustomButton.class);
        view2361978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUPSClick();
            }
        });
        // ib_edit is looked up only for its click; no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.ib_edit, "method 'onEditClick'");
        view2362290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_proceedtocart, "method 'onProceedToCartClick'");
        view2361963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProceedToCartClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShippingMethodFragment target = this.target;
        // A second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCheapestWay = null;
        target.btnFedX = null;
        target.btnDHL = null;
        target.btnUPS = null;

        // Removing each listener stops the views from holding the anonymous listeners, which
        // capture target.
        view2361935.setOnClickListener(null);
        view2361935 = null;
        view2361946.setOnClickListener(null);
        view2361946 = null;
        view2361940.setOnClickListener(null);
        view2361940 = null;
        view2361978.setOnClickListener(null);
        view2361978 = null;
        view2362290.setOnClickListener(null);
        view2362290 = null;
        view2361963.setOnClickListener(null);
        view2361963 = null;
    }
}
