/*
 * Shows a list of parcel dimension rows in a RecyclerView, one row per DimensionBO in the list
 * passed in, all inflated from the same item layout. Each row holds weight, length, width and
 * height fields plus weight and distance unit spinners. The metric flag given at construction sets
 * each spinner's starting unit. When a row is created, text watchers are attached to it once; when
 * it is bound, its fields are refilled from the model at that position.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator.dimensions_item;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.shipmentcalculator.DimensionBO;
import app.com.boxit4me.fragments.home.shipmentcalculator.UnitAdapter;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomEditText;

import java.util.ArrayList;
import java.util.List;

public class DimensionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Returned by getItemViewType for every position, so all rows share one view type and one
     * layout.
     */
    public static final int ITEM_TYPE_ACTION_WIDTH = 1001;
    /**
     * Set through setClickListener and null until that is called.
     */
    ClickListeners clickListener;
    /**
     * Held by reference, not copied, so it is the caller's list: its size is the row count, and
     * each position's getters fill that row.
     */
    List<DimensionBO> dimensionList;
    private Context mContext;
    /**
     * Sets the starting spinner selection of each new row: true selects index 0 (kg and cm), false
     * selects index 1 (lbs and in).
     */
    private final boolean isMetricUnit;

    public DimensionsAdapter(Context mContext, List<DimensionBO> dimensionList, boolean isMetricUnit) {
        this.mContext = mContext;
        this.isMetricUnit = isMetricUnit;
        this.dimensionList = dimensionList;
    }


    /**
     * Builds a new inflater from the stored context on every call.
     */
    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, because getItemViewType always returns the same
        // constant.
        View view = getLayoutInflater().inflate(R.layout.item_dimension_details, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        // Watchers are attached here, once per holder, and not in onBindViewHolder, so a recycled
        // holder does not gain another set of watchers each time it is bound.
        setWatcherforInputs(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Fields are filled first; setDimensionCheck then runs with the same position.
        setInitialValues(viewHolder, position);
        setDimensionCheck(position, viewHolder);
    }

    /**
     * Clears focus from all four fields, then copies each non-empty model value into its field. An
     * empty value skips setText, so that field keeps the text it already had.
     */
    private void setInitialValues(ItemViewHolder viewHolder, int position) {
        viewHolder.etWeight.clearFocus();
        viewHolder.etLength.clearFocus();
        viewHolder.etWidth.clearFocus();
        viewHolder.etHeight.clearFocus();
        if (StringValidations.isNonEmpty(dimensionList.get(position).getWeight()))
            viewHolder.etWeight.setText(dimensionList.get(position).getWeight());
        if (StringValidations.isNonEmpty(dimensionList.get(position).getLength()))
            viewHolder.etLength.setText(dimensionList.get(position).getLength());
        if (StringValidations.isNonEmpty(dimensionList.get(position).getWidth()))
            viewHolder.etWidth.setText(dimensionList.get(position).getWidth());
        if (StringValidations.isNonEmpty(dimensionList.get(position).getHeight()))
            viewHolder.etHeight.setText(dimensionList.get(position).getHeight());
    }

    /**
     * Each of the four watchers reads the whole field text after a change and clears the field
     * when that text begins with a space or a zero. For example, typing 0 gives "0" and the field
     * is emptied, "0.5" is also cleared, and "12" is kept. Clearing sets the text to "", which
     * fires the watcher again, but an empty string starts with neither character, so it stops
     * there.
     */
    private void setWatcherforInputs(ItemViewHolder viewHolder) {
        viewHolder.etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String value = viewHolder.etWeight.getText().toString();
                if (value.startsWith(" ") || value.startsWith("0"))
                    viewHolder.etWeight.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same rule as the weight watcher, applied to the height field.
        viewHolder.etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = viewHolder.etHeight.getText().toString();
                if (value.startsWith(" ") || value.startsWith("0"))
                    viewHolder.etHeight.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewHolder.etLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = viewHolder.etLength.getText().toString();
                if (value.startsWith(" ") || value.startsWith("0"))
                    viewHolder.etLength.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewHolder.etWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = viewHolder.etWidth.getText().toString();
                if (value.startsWith(" ") || value.startsWith("0"))
                    viewHolder.etWidth.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return dimensionList.size();
    }


    /**
     * Replaces any listener set before; passing null clears it.
     */
    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback that carries the position of a row.
     */
    public interface ClickListeners {
        void onRemoveClick(int position);
    }

    private void setDimensionCheck(int position, ItemViewHolder holder) {

    }


    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_ACTION_WIDTH;
    }

    /**
     * Non-static, so it can read mContext and isMetricUnit from the adapter while it builds its
     * two unit spinners.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CustomEditText etWeight;
        public CustomEditText etLength;
        public CustomEditText etWidth;
        public CustomEditText etHeight;
        public AppCompatSpinner spWeightUnit;
        public AppCompatSpinner spDistanceUnit;
        public CustomEditText etCurrencyUnit;
        public LinearLayout dimensionsLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Finds every row view by id; findViewById returns null for an id that is not in the
            // item layout.
            spWeightUnit = itemView.findViewById(R.id.sp_weight);
            etCurrencyUnit = itemView.findViewById(R.id.et_currency_unit);
            spDistanceUnit = itemView.findViewById(R.id.sp_distance);
            etWeight = itemView.findViewById(R.id.et_unitvalue);
            etLength = itemView.findViewById(R.id.et_length);
            etWidth = itemView.findViewById(R.id.et_width);
            etHeight = itemView.findViewById(R.id.et_height);
            dimensionsLayout = itemView.findViewById(R.id.layout_dimens);

            // The weight entries are added in a fixed order: index 0 is the kg string and index 1
            // is the lbs string, which the selections below depend on.
            List<String> weightList = new ArrayList<>();
            UnitAdapter weightAdapter = null;
            weightList.add(mContext.getString(R.string.kg));
            weightList.add(mContext.getString(R.string.lbs));

            weightAdapter = new UnitAdapter(mContext,
                    R.layout.spinner_text_unit, weightList.toArray());
            spWeightUnit.setBackgroundDrawable((mContext.getResources().getDrawable(R.drawable.bg_spinner_unit)));
            spWeightUnit.setAdapter(weightAdapter);

            // The distance spinner uses the same order, cm at index 0 and inches at index 1, so
            // one index picks the metric or imperial pair for both spinners.
            List<String> distanceList = new ArrayList<>();
            UnitAdapter distanceAdapter = null;
            distanceList.add(mContext.getString(R.string.cm_cap));
            distanceList.add(mContext.getString(R.string.in));
            distanceAdapter = new UnitAdapter(mContext,
                    R.layout.spinner_text_unit, distanceList.toArray());
            spDistanceUnit.setBackgroundDrawable((mContext.getResources().getDrawable(R.drawable.bg_spinner_unit)));
            spDistanceUnit.setAdapter(distanceAdapter);
            // Example: isMetricUnit true selects kg and cm, and false selects lbs and in. This
            // runs once per holder, in its constructor, so a recycled row keeps whatever units it
            // was showing.
            if (isMetricUnit) {
                spWeightUnit.setSelection(0);
                spDistanceUnit.setSelection(0);
            } else {
                spWeightUnit.setSelection(1);
                spDistanceUnit.setSelection(1);
            }


        }
    }

}
