/*
 * Second step of an incoming-shipment form: the user picks parcel or document, chooses a weight
 * unit from a picker and, when the checkbox is ticked, enters pieces and dimensions. Views are
 * bound in onViewCreated, and every handler uses the context captured in onCreateView. On Next,
 * validateFields turns the dimension fields into a ShipmentItemBO and appends it to mItemBOs. The
 * list is then written into the IncomingShipmentBO kept in ObjectSharedPreference under
 * INCOMING_SHIPMENT_KEY, and IncomingShipingFragment3 is opened. The toolbar is rebuilt whenever
 * the fragment becomes visible again.
 */
package app.com.boxit4me.fragments.home.mypackages.incomming_shipment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.addressbook.AddressDetailFragment;
import app.com.boxit4me.fragments.home.mypackages.items.IncomingShipmentBO;
import app.com.boxit4me.fragments.home.mypackages.items.ShipmentItemBO;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.ConstantLists;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.MenuItemImgOrStr;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class IncomingShipingFragment2 extends ToolbarFragment {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.layout_item)
    LinearLayout layoutItem;
    @BindView(R.id.ll_parcel)
    LinearLayout layoutParcel;
    @BindView(R.id.ll_document)
    LinearLayout layoutDocument;
    @BindView(R.id.et_product_details)
    EditText etProductDetails;
    @BindView(R.id.et_unit)
    CustomEditText etWeight;
    @BindView(R.id.et_pieces)
    EditText etPieces;
    @BindView(R.id.et_length)
    EditText etLength;
    @BindView(R.id.et_width)
    EditText etWidth;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.tv_item)
    TextView tvItem;
    @BindView(R.id.cb_iknow)
    CheckBox cbI_Know;
    @BindView(R.id.btn_document)
    CustomButton btnDocument;
    @BindView(R.id.btn_parcel)
    CustomButton btnParcel;
    /**
     * Set in onCreateView from the inflater and null until then, so handlers that use it for
     * dialogs, drawables and colors only work once the view exists.
     */
    private Context context;
    /**
     * mShipmentType is 0 after setupParcel and 1 after setupDocument, and mWeightType holds the
     * picker position of the chosen weight unit; both start at 0 until the user makes a choice.
     */
    int mShipmentType, mWeightType;
    /**
     * validateFields compares this against -1; as an int field it starts at 0.
     */
    int mDeliveryAddress;
    String mProdDescription;
    private boolean isExpanded;
    /**
     * Mirrors the last value passed to onHiddenChanged; refreshToolbar does nothing while it is
     * true.
     */
    private boolean isHidden = false;

    /**
     * Filled by validateFields, which appends one new item on each successful pass with the
     * checkbox ticked; onnextClick stores the whole list.
     */
    List<ShipmentItemBO> mItemBOs = new ArrayList<ShipmentItemBO>();


    public IncomingShipingFragment2() {
    }

    public static IncomingShipingFragment2 newInstance() {
        // The arguments are an empty Bundle, so the fragment starts with default field values.
        Bundle args = new Bundle();
        IncomingShipingFragment2 fragment = new IncomingShipingFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here because the click handlers and the setup methods need a Context for
        // dialogs, drawables and colors.
        this.context = inflater.getContext();
        View view = inflater.inflate(R.layout.layout_incommingshipment2, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here rather than in onCreateView, so the annotated view fields and
        // handlers are only live after this call.
        ButterKnife.bind(this, view);
    }

    /**
     * Ticking shows the item block, the product-details field and the item label, while unticking
     * hides them with GONE so they take no space. validateFields reads the same checkbox to decide
     * whether dimensions are required.
     */
    @OnCheckedChanged(R.id.cb_iknow)
    public void onCheckChangedI_Know(boolean isChecked) {
        if (isChecked) {
            layoutItem.setVisibility(View.VISIBLE);
            etProductDetails.setVisibility(View.VISIBLE);
            tvItem.setVisibility(View.VISIBLE);
        } else {
            layoutItem.setVisibility(View.GONE);
            etProductDetails.setVisibility(View.GONE);
            tvItem.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_add)
    public void onAddClick() {
        Activities.gotoNextFragment(context, new AddressDetailFragment());
    }

    @OnClick(R.id.et_unit)
    public void onWeightClick() {
        // The picker lists ConstantLists.getWeightList(); the chosen text goes into etWeight and
        // its index into mWeightType.
        AlertOP.showPickerDialog(context, getString(R.string.weight), ConstantLists.getWeightList(), new AlertOP.ItemSelectionListener() {
            @Override
            public void onItemSelected(int position, String str) {
                etWeight.setText(str);
                mWeightType = position;
            }
        });
    }

    @OnClick(R.id.tv_additem)
    public void onAdditem() {
        AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.nextphase));
    }

    @OnClick(R.id.btn_next)
    public void onnextClick() {
        // Nothing is saved and no navigation happens when validation fails. An already saved
        // IncomingShipmentBO is reused so values from the earlier step survive, and only its line
        // items are replaced.
        if (validateFields()) {
            IncomingShipmentBO object = ObjectSharedPreference.getObject(IncomingShipmentBO.class, KeysSharedPrefs.INCOMING_SHIPMENT_KEY);
            if (object == null)
                object = new IncomingShipmentBO();
            object.setLineItems(mItemBOs);
            //save
            ObjectSharedPreference.saveObject(object, KeysSharedPrefs.INCOMING_SHIPMENT_KEY);
            Activities.gotoNextFragment(context, new IncomingShipingFragment3());
        }
    }

    /**
     * Returns true when the address check passes and either the checkbox is unticked or all four
     * dimension fields are non-empty. In the ticked case it also appends a new item to mItemBOs.
     */
    private boolean validateFields() {
        boolean result = false;
        if (mDeliveryAddress == -1) {
            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.receiver_address_required));
        }
        //Validte Shipping dimensions
        else if (cbI_Know.isChecked()) {
            // Clears errors left by a previous attempt so only the current failure is marked.
            etPieces.setError(null);
            etLength.setError(null);
            etWidth.setError(null);
            etHeight.setError(null);

            String pieces = etPieces.getText().toString();
            String length = etLength.getText().toString();
            String width = etWidth.getText().toString();
            String height = etHeight.getText().toString();

            // The else-if chain stops at the first empty field, so only one error shows per
            // attempt. For example, with pieces "2" and length empty, only etLength is marked and
            // focused.
            boolean cancel = false;
            View focusView = null;

            // Pieces is required.
            if (TextUtils.isEmpty(pieces)) {
                etPieces.setError(getString(R.string.error_field_required));
                focusView = etPieces;
                cancel = true;
            }
// Length is required.
            else if (TextUtils.isEmpty(length)) {
                etLength.setError(getString(R.string.error_field_required));
                focusView = etLength;
                cancel = true;
            }
// Width is required.
            else if (TextUtils.isEmpty(width)) {
                etWidth.setError(getString(R.string.error_field_required));
                focusView = etWidth;
                cancel = true;
            }
// Height is required.
            else if (TextUtils.isEmpty(height)) {
                etHeight.setError(getString(R.string.error_field_required));
                focusView = etHeight;
                cancel = true;
            }


            // focusView is non-null whenever cancel is true, because each branch sets both.
            if (cancel) {
                focusView.requestFocus();
                result = false;
            } else {
                ShipmentItemBO bo = new ShipmentItemBO();
                // Only emptiness is checked above, so text that is not a whole number, such as
                // "1.5" for pieces, makes Integer.parseInt throw NumberFormatException.
                bo.setQuantity(Integer.parseInt(pieces));
                bo.setLength(Float.parseFloat(length));
                bo.setWidth(Float.parseFloat(width));
                bo.setHeight(Float.parseFloat(height));
                // Stores the visible unit text, not the picker index held in mWeightType.
                bo.setWeightType(etWeight.getText().toString());
                mItemBOs.add(bo);
                result = true;
            }
        } else {
            // With the box unticked, no dimensions are needed and no item is added.
            result = true;
        }
        return result;
    }


    @OnClick(R.id.ll_document)
    public void onDocumentClick() {
        setupDocument();
    }

    @OnClick(R.id.ll_parcel)
    public void onParchelClick() {
        setupParcel();
    }

    /**
     * Highlights the parcel option in green and greys the document one, swapping each button's
     * icon and text colour. setupDocument does the mirror image, so exactly one option is
     * highlighted after either call.
     */
    private void setupParcel() {
        layoutParcel.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_green));
        btnParcel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.parcel, 0, 0, 0);
        btnParcel.setTextColor(ContextCompat.getColor(context, R.color.white));

        layoutDocument.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_grey));
        btnDocument.setCompoundDrawablesWithIntrinsicBounds(R.drawable.document, 0, 0, 0);
        btnDocument.setTextColor(ContextCompat.getColor(context, R.color.grey));

        mShipmentType = 0;
    }

    private void setupDocument() {
        layoutDocument.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_green));
        btnDocument.setCompoundDrawablesWithIntrinsicBounds(R.drawable.document2, 0, 0, 0);
        btnDocument.setTextColor(ContextCompat.getColor(context, R.color.white));

        layoutParcel.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_grey));
        btnParcel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.parcel2, 0, 0, 0);
        btnParcel.setTextColor(ContextCompat.getColor(context, R.color.grey));

        mShipmentType = 1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The flag is stored before refreshToolbar so the refresh sees the new state; the toolbar
        // is only rebuilt when the fragment is shown.
        this.isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            // The single menu item shows the text "2/2", and its click listener does nothing.
            MenuItemImgOrStr menuItem = new MenuItemImgOrStr("2/2", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            Log.i("", "refreshToolbar: ");
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.incomming_shipment), null, ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{menuItem});

        }
    }
}
