/*
 * Provides a form for one order item: name, weight and its unit, quantity, optional length, width
 * and height with a unit, and a parcel or document choice. The position argument picks an entry of
 * the shared Constants.ORDER_ITEMS_LIST to prefill and later replace; -1 means a new item that is
 * appended. On the next button, validateFields builds a fresh mItemBO from the inputs, and then
 * onnextClick checks the dimension limits for the chosen unit. Only when both pass is the item
 * written to the shared list and the screen popped. Picker dialogs write unit labels into their
 * fields, and onnextClick later reads those labels back.
 */
package app.com.boxit4me.fragments.home.mypackages.incomming_shipment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.mypackages.items.ShipmentItemBO;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.ConstantLists;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class OrderItemFragment extends ToolbarFragment  {

    /**
     * Bundle key that newInstance writes the list position under and onCreate reads back.
     */
    private static String POSITION = "Position";
    @BindView(R.id.et_product_name)
    EditText etProductName;
    @BindView(R.id.et_unit)
    CustomEditText etWeightVal;
    @BindView(R.id.et_unit_distance)
    CustomEditText etDistanceUnit;
    @BindView(R.id.et_unitvalue)
    CustomEditText etWeight;
    @BindView(R.id.et_quantity)
    EditText etQuantity;
    @BindView(R.id.et_length)
    EditText etLength;
    @BindView(R.id.et_width)
    EditText etWidth;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.btn_document)
    CustomButton btnDocument;
    @BindView(R.id.btn_parcel)
    CustomButton btnParcel;
    @BindView(R.id.cb_iknow)
    CheckBox cbI_Know;
    @BindView(R.id.layout_dimens)
    LinearLayout layoutItem;
    @BindView(R.id.ll_parcel)
    LinearLayout layoutParcel;
    @BindView(R.id.ll_document)
    LinearLayout layoutDocument;
    private String TAG = getClass().getSimpleName();
    private Context context;
    /**
     * Mirrors onHiddenChanged so refreshToolbar does not redraw the toolbar while this fragment is
     * hidden.
     */
    private boolean isHidden = false;
    List<ShipmentItemBO> mItemBOs = new ArrayList<>();
    /**
     * Index into Constants.ORDER_ITEMS_LIST of the item being edited. At -1, the default when
     * there are no arguments, setData skips prefilling and onnextClick appends rather than
     * replaces.
     */
    private int mItemPostion = -1;
    /**
     * Rebuilt by every validateFields call and written to the shared list by onnextClick only
     * after validation and the dimension limits pass.
     */
    private ShipmentItemBO mItemBO;
    /**
     * mWeightType holds the weight picker index and mShipmentType the tile choice (0 parcel, 1
     * document); mItemBO takes the weight unit as label text instead.
     */
    int mWeightType, mShipmentType, mDeliveryAddress;
    private boolean isExpanded;
    /**
     * Index last chosen in the distance-unit picker.
     */
    private int mDistanceType;

    /**
     * Puts the list position in the arguments so it is restored if the fragment is recreated; pass
     * an index of Constants.ORDER_ITEMS_LIST to edit that item.
     */
    public static OrderItemFragment newInstance(int param1) {
        Bundle args = new Bundle();
        args.putInt(POSITION, param1);
        OrderItemFragment fragment = new OrderItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the position stays -1.
        if (getArguments() != null) {
            mItemPostion = getArguments().getInt(POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = inflater.getContext();
        // The inflater's context is kept for the dialogs, drawables and colours used later.
        return inflater.inflate(R.layout.fragment_order_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setData can fill them.
        ButterKnife.bind(this, view);
        setData();
    }

    private void setData() {
        // Prefills only for a position inside the shared list; for example, position 2 with a list
        // of size 2 is skipped and the form stays empty.
        if (mItemPostion != -1 && Constants.ORDER_ITEMS_LIST.size() > mItemPostion) {
            ShipmentItemBO shipmentItemBO = Constants.ORDER_ITEMS_LIST.get(mItemPostion);
            if (shipmentItemBO != null) {
                etProductName.setText(shipmentItemBO.getName());
                etWeight.setText(shipmentItemBO.getWeight());
                if (shipmentItemBO.getDimensionType() != null) {
                    // The direct call makes the dimension inputs visible even when setChecked
                    // finds the box already checked and fires no listener.
                    onCheckChangedI_Know(true);
                    cbI_Know.setChecked(true);
                    etHeight.setText(String.valueOf(shipmentItemBO.getHeight()));
                    etWidth.setText(String.valueOf(shipmentItemBO.getWidth()));
                    etLength.setText(String.valueOf(shipmentItemBO.getLength()));
                    etDistanceUnit.setText(shipmentItemBO.getDimensionType());
                }
                etWeightVal.setText(shipmentItemBO.getWeightType());
                etQuantity.setText(String.valueOf(shipmentItemBO.getQuantity()));
            }
        }
        // Watchers are attached after prefilling, so the stored values are not run through these
        // filters.
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A leading space, or a zero before anything but a decimal point, wipes the entry.
                // Clearing the field re-enters this watcher with empty text, which matches neither,
                // so the recursion stops after one pass.
                String str_measure = etWeight.getText().toString();
                if(str_measure.startsWith(" ") || str_measure.matches("0[^.].*"))
                    etWeight.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A leading space or zero wipes the whole entry, so "05" can never be typed.
                String str_measure = etQuantity.getText().toString();
                if(str_measure.startsWith(" ") || str_measure.startsWith("0"))
                    etQuantity.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnCheckedChanged(R.id.cb_iknow)
    public void onCheckChangedI_Know(boolean checked) {
        // Hiding uses GONE so the inputs take no space; the typed values stay and are still read
        // if the box is checked again.
        if (checked) {
            layoutItem.setVisibility(View.VISIBLE);
            etDistanceUnit.setVisibility(View.VISIBLE);
        } else {
            layoutItem.setVisibility(View.GONE);
            etDistanceUnit.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.et_unit)
    public void onWeightClick() {
        // The chosen label goes into the field text, which validateFields compares with the first
        // weight-list entry; the index goes into mWeightType.
        AlertOP.showPickerDialog(context, getString(R.string.weight), ConstantLists.getWeightList(), new AlertOP.ItemSelectionListener() {
            @Override
            public void onItemSelected(int position, String data) {
                etWeightVal.setText(data);
                mWeightType = position;
            }
        });
    }

    @OnClick(R.id.et_unit_distance)
    public void onClickDistanceUni() {
        // The chosen label becomes the text onnextClick matches against the first two entries of
        // this list to choose a limit set.
        AlertOP.showPickerDialog(context, getString(R.string.measurment), ConstantLists.getDestanceUnitsList(), new AlertOP.ItemSelectionListener() {
            @Override
            public void onItemSelected(int position, String data) {
                etDistanceUnit.setText(data);
                mDistanceType = position;
            }
        });

    }

    /**
     * Nothing is stored unless validateFields passes. The distance-unit text then picks the
     * limits: the first unit allows length 120 and width or height 50, the second allows 47 and
     * 23. A passing item replaces the entry at mItemPostion or is appended, and then one fragment
     * is popped.
     */
    @OnClick(R.id.next_btn)
    public void onnextClick() {

        Double length , width , height ;
        boolean isFlag = false;
        if (validateFields()) {
            if (etDistanceUnit.getText().toString().equals(ConstantLists.getDestanceUnitsList()[0])) {
                View focusView = null;
                width = 1.0;
                length = 1.0;
                height = 1.0;
                // Parsing runs width, then length, then height; the first failure skips the rest,
                // so any field not reached keeps its 1.0 default.
                try {
                    width = Double.parseDouble(etWidth.getText().toString());
                    length = Double.parseDouble(etLength.getText().toString());
                    height = Double.parseDouble(etHeight.getText().toString());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                // Each check needs its field to be non-empty, and only the first field over its
                // limit gets focus; for example, length 130 and width 60 flags length alone.
                if ((!etLength.getText().toString().isEmpty() && (length > 120.0))) {
                    focusView = etLength;
                } else if ((StringValidations.isNonEmpty(etWidth.getText().toString()) && (width > 50.0))) {
                    focusView = etWidth;
                } else if ((!etHeight.getText().toString().isEmpty() && (height > 50.0))) {
                    focusView = etHeight;
                } else {
                    isFlag = true;
                }
                // isFlag stays false only in the three branches that set focusView, so focusView
                // is set here.
                if (!isFlag) {
                    focusView.requestFocus();
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.dimension_cm_limit_customer_service_team));

                } else {
                    // Replacing in place keeps the edited item at its list position; a new item
                    // goes to the end.
                    if (mItemBO != null && Constants.ORDER_ITEMS_LIST != null) {
                        if (mItemPostion != -1) {
                            Constants.ORDER_ITEMS_LIST.set(mItemPostion, mItemBO);
                        } else {
                            Constants.ORDER_ITEMS_LIST.add(mItemBO);
                        }
                    }
                    Activities.goBackFragment(context,1);
                }

            } else if (etDistanceUnit.getText().toString().equals(ConstantLists.getDestanceUnitsList()[1])) {
                View focusView = null;
                width = 1.0;
                length = 1.0;
                height = 1.0;
                try {
                    width = Double.parseDouble(etWidth.getText().toString());
                    length = Double.parseDouble(etLength.getText().toString());
                    height = Double.parseDouble(etHeight.getText().toString());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                // Same flow as the first unit, with limits of 47, 23 and 23.
                if ((!etLength.getText().toString().isEmpty() && length > 47.0)) {
                    focusView = etLength;
                } else if (!etWidth.getText().toString().isEmpty() && width > 23.0) {
                    focusView = etWidth;
                } else if (!etHeight.getText().toString().isEmpty() && height > 23.0) {
                    focusView = etHeight;
                } else {
                    isFlag = true;
                }
                if (!isFlag) {
                    focusView.requestFocus();
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.dimension_in_limit_customer_service_team));
                } else {
                    if (mItemBO != null && Constants.ORDER_ITEMS_LIST != null) {
                        if (mItemPostion != -1) {
                            Constants.ORDER_ITEMS_LIST.set(mItemPostion, mItemBO);
                        } else {
                            Constants.ORDER_ITEMS_LIST.add(mItemBO);
                        }
                    }
                    Activities.goBackFragment(context,1);
                }
            }
        }
    }

    /**
     * Rebuilds mItemBO on every call. Weight, name and unparsable quantity failures return at
     * once. An empty quantity still fills the name and weight but returns false.
     */
    private boolean validateFields() {

        Double weight ;
        boolean cancel = false;
        View focusView = null;
        mItemBO = new ShipmentItemBO();
        String name = etProductName.getText().toString();
        String quant = etQuantity.getText().toString();
        String weightVal = etWeight.getText().toString();
        String weightType = etWeightVal.getText().toString();

        // Any unit text other than the first weight-list entry, empty included, gets the second
        // limit of 66.
        boolean isKg = weightType.equalsIgnoreCase(ConstantLists.getWeightList()[0]);
        try {
            weight = Double.parseDouble(weightVal);
        } catch (NumberFormatException ex) {
            // An unparsable weight, including empty input, is flagged on the field and rejected.
            ex.printStackTrace();
            etWeight.setError(getString(weightVal.isEmpty() ? R.string.error_field_required : R.string.error_invalid_value));
            return false;
        }

        if (weightVal.isEmpty()) {
            etWeight.setError(getString(R.string.error_field_required));
            return false;
        } else if (weight <= 0) {
            etWeight.setError(getString(R.string.error_invalid_value));
            return false;
        } else if(isKg && (weight > 30.0)){
            AlertOP.showAlert(context,getString(R.string.alert),getString(R.string.weight_kg_limit_customer_service_team));
            return false;
        } else if(!isKg && (weight > 66.0) ){
            AlertOP.showAlert(context,getString(R.string.alert),getString(R.string.weight_lb_limit_customer_service_team));
            return false;
        } else if (name.isEmpty()) {
            etProductName.setError(getString(R.string.error_field_required));
            return false;
        } else if (quant.isEmpty()) {
            etQuantity.setError(getString(R.string.error_field_required));
            focusView = etQuantity;
            cancel = true;
        }
        mItemBO.setName(name);
        mItemBO.setWeight(weightVal);
        mItemBO.setWeightType(weightType);
        // The typed quantity is kept whether or not dimensions are known; an empty one stays 1,
        // but then the item is refused anyway.
        try {
            mItemBO.setQuantity(quant.isEmpty() ? 1 : Integer.parseInt(quant));
        } catch (NumberFormatException ex) {
            etQuantity.setError(getString(R.string.error_invalid_value));
            return false;
        }

        // When dimensions are known, old errors on these fields are cleared. The quantity error is
        // kept while quantity is empty, and cancel set by it stays true, but a missing dimension
        // moves focus to that field.
        if (cbI_Know.isChecked()) {
            if (!quant.isEmpty()) etQuantity.setError(null);
            etLength.setError(null);
            etWidth.setError(null);
            etHeight.setError(null);
            String glength = etLength.getText().toString();
            String gwidth = etWidth.getText().toString();
            String gheight = etHeight.getText().toString();

            // Only the first empty dimension, checked as width, length then height, gets an error.
            if (gwidth.isEmpty()) {
                etWidth.setError(getString(R.string.error_field_required));
                focusView = etWidth;
                cancel = true;
            } else if (glength.isEmpty()) {
                etLength.setError(getString(R.string.error_field_required));
                focusView = etLength;
                cancel = true;
            } else if (gheight.isEmpty()) {
                etHeight.setError(getString(R.string.error_field_required));
                focusView = etHeight;
                cancel = true;
            }
            // cancel is true here only after the quantity or a dimension check has set focusView.
            if (cancel) {
                focusView.requestFocus();
            } else {
                // Dimension type is only recorded on this path.
                mItemBO.setKnowDimesions(true);
                // A dimension that is not a number shows an alert and fails validation; the unit
                // text is still set on mItemBO, but onnextClick never stores an item that failed.
                try {
                    mItemBO.setLength(Float.parseFloat(glength));
                    mItemBO.setWidth(Float.parseFloat(gwidth));
                    mItemBO.setHeight(Float.parseFloat(gheight));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.error_invalid_value));
                    cancel = true;
                }
                mItemBO.setDimensionType(etDistanceUnit.getText().toString());

            }
        }
        return !cancel;
    }

    @OnClick(R.id.ll_document)
    public void onDocumentClick() {
        // The document tile selects type 1 and the parcel tile type 0.
        selectShipmentType(1);
    }

    @OnClick(R.id.ll_parcel)
    public void onParchelClick() {
        selectShipmentType(0);
    }

    // 0 = parcel, 1 = document
    void selectShipmentType(int type) {
        // The chosen tile turns green with white text and its alternate icon, and the other turns
        // grey. Any type other than 0 or 1 changes no colours but is still stored.
        if (type == 0) {
            layoutParcel.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_green));
            btnParcel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.parcel, 0, 0, 0);
            btnParcel.setTextColor(ContextCompat.getColor(context, R.color.white));
            layoutDocument.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_grey));
            btnDocument.setCompoundDrawablesWithIntrinsicBounds(R.drawable.document, 0, 0, 0);
            btnDocument.setTextColor(ContextCompat.getColor(context, R.color.grey));
        } else if (type == 1) {
            layoutDocument.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_green));
            btnDocument.setCompoundDrawablesWithIntrinsicBounds(R.drawable.document2, 0, 0, 0);
            btnDocument.setTextColor(ContextCompat.getColor(context, R.color.white));
            layoutParcel.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_grey));
            btnParcel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.parcel2, 0, 0, 0);
            btnParcel.setTextColor(ContextCompat.getColor(context, R.color.grey));

        }
        mShipmentType = type;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar, which checks it.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            // Sets the add-item title on the dark toolbar theme, with one null menu entry.
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.add_item), null,
                    ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
        }
    }


}
