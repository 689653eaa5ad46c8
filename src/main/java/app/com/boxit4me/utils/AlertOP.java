/*
 * Static helpers that build and show the app's dialogs: plain message alerts, a searchable list of
 * countries, dial codes or currencies, number-picker choosers and a year picker. Choices come back
 * through small listener interfaces. The latest listener is kept in a static field and read when
 * the user taps. The three list dialogs share static state: each stores its search box, list view
 * and adapter in class fields and attaches the single filterTextWatcher to its box, so typing
 * filters whichever adapters those fields hold. countryIndex keeps the last tapped position, with
 * 99999 meaning none. onStop detaches the watcher from the last search box.
 */
package app.com.boxit4me.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.com.boxit4me.R;
import app.com.boxit4me.adapters.CountryCodesAdapter;
import app.com.boxit4me.adapters.CurrencyCodeAdapter;
import app.com.boxit4me.items.CountryCodeBO;
import app.com.boxit4me.items.CurrencyCodeBO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AlertOP {

    /**
     * Shows the dialog_bg layout in the CustomDialog style; the iv_delete view inside it is the
     * control that closes it.
     */
    public static void showShipmentdialog(Context context, Activity activity) {
        AlertDialog.Builder builderStep2 = new AlertDialog.Builder(context, R.style.CustomDialog);

        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_bg, null);
        builderStep2.setView(view);

        AlertDialog dialog = builderStep2.create();
        View iv_delete = view.findViewById(R.id.iv_delete);

        iv_delete.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * A buttonColor of -1 leaves the message and button colours as the theme sets them. A null
     * dialogInterface makes the positive button only dismiss, and a null negativeButtonText omits
     * the negative button. Any exception while building or showing is printed, and then no dialog
     * appears.
     */
    public static void showAlert(Context ctx, String title, String msg, final int buttonColor, final int messageColor, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener dialogInterface) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogTheme);

            if (title != null)
                builder.setTitle(title);

            builder.setMessage(msg);

            if (dialogInterface != null)
                builder.setPositiveButton(positiveButtonText, dialogInterface);
            else
                builder.setPositiveButton(positiveButtonText, (dialog, which) -> dialog.dismiss());

            if (negativeButtonText != null)
                builder.setNegativeButton(negativeButtonText, (dialog, which) -> dialog.dismiss());

            final AlertDialog dialog = builder.create();

            if (buttonColor != -1) {
                // The message view is looked up by its framework resource name; if the name is
                // unknown, id is 0 and the message colour is skipped.
                int id = dialog.getContext().getResources().getIdentifier("android:id/alertMessage", null, null);

                if (id != 0) {
                    TextView textView = dialog.findViewById(id);
                    textView.setTextColor(messageColor);
                }

                // Button colours are applied in the show listener because AlertDialog creates its
                // buttons only when it is shown.
                dialog.setOnShowListener(arg0 -> {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor);
                });
            }

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One OK button that just dismisses; the title is omitted when null, and failures are printed.
     */
    public static void showAlert(Context ctx, String title, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogTheme);

            if (title != null)
                builder.setTitle(title);

            builder.setMessage(msg);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());

            final AlertDialog dialog = builder.create();

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlert(Context ctx, String title, String msg, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogTheme);

            if (title != null)
                builder.setTitle(title);

            // Not cancelable, so the back key and outside taps do not close it. The OK button is
            // the only way out, and it runs the listener when one is given.
            builder.setCancelable(false);
            builder.setMessage(msg);

            if (listener != null)
                builder.setPositiveButton(android.R.string.ok, listener);
            else
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());

            final AlertDialog dialog = builder.create();

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static EditText filterText;
    static ArrayAdapter<String> adapter;
    static CountryCodesAdapter adapterCC;
    static CurrencyCodeAdapter adapterCurC;
    private static ListView list;
    private static CountrySelectionListener countryListener;
    private static int countryIndex = 99999;

    public interface CountrySelectionListener {
        void onCountrySelected(int index, String itemValue);
    }

    /**
     * Shows the given strings in a searchable list. Tapping a row reports its position and text to
     * the listener and closes the dialog. With reset true, countryIndex returns to the 99999
     * "none" value first.
     */
    public static void showCountryDialog(Context mContext, List<String> items, boolean reset, CountrySelectionListener listener) {

        if (reset) {
            countryIndex = 99999;
        }

        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country);

        countryListener = listener;

        filterText = dialog.findViewById(R.id.EditBox);
        // The same watcher object is added to each new search box.
        filterText.addTextChangedListener(filterTextWatcher);

        list = dialog.findViewById(R.id.List);
        list.setDivider(null);
        list.setDividerHeight(0);

        // The ArrayAdapter's filter narrows what the list shows, so position and getItemAtPosition
        // refer to the filtered rows, not to the indexes of items.
        adapter = new ArrayAdapter<String>(mContext, R.layout.item_list_dialog, items);
        list.setAdapter(adapter);

        list.setOnItemClickListener((parent, view, position, id) -> {
            Log.d(TAG, "Selected Item is = " + list.getItemAtPosition(position));
            // The tapped position overwrites countryIndex before the check below, so the 99999
            // value set by reset is replaced on every tap.
            countryIndex = position;

            if (countryIndex != 99999) {
                countryListener.onCountrySelected(countryIndex, list.getItemAtPosition(countryIndex).toString());
            }

            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Same dialog as showCountryDialog, filled from the raw resource country_list. Its countries
     * array is parsed by Gson into CountryCodeBO items, and the listener receives the tapped
     * position and that item's code. A missing resource or malformed JSON is printed, and then no
     * dialog is shown.
     */
    public static void showCountryCodesDialog(Context mContext, boolean reset, CountrySelectionListener listener) {
        if (reset) {
            countryIndex = 99999;
        }

        try {
            Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_country);

            countryListener = listener;

            filterText = dialog.findViewById(R.id.EditBox);
            filterText.addTextChangedListener(filterTextWatcher);

            list = dialog.findViewById(R.id.List);
            list.setDivider(null);
            list.setDividerHeight(0);

            JSONObject obj = new JSONObject(Utils.getRawText(mContext, R.raw.country_list));

            List<CountryCodeBO> ccList;
            Gson gson = new Gson();
            ccList = gson.fromJson(obj.getJSONArray("countries").toString(), new TypeToken<List<CountryCodeBO>>() {
            }.getType());

            // The shared watcher narrows adapterCC through that adapter's own filter method.
            adapterCC = new CountryCodesAdapter(mContext, R.layout.item_country_code, ccList);
            list.setAdapter(adapterCC);

            list.setOnItemClickListener((parent, view, position, id) -> {
                Log.d(TAG, "Selected Item is = " + list.getItemAtPosition(position));
                countryIndex = position;

                if (countryIndex != 99999) {
                    // The code is read from the parsed list at the tapped position.
                    countryListener.onCountrySelected(countryIndex, ccList.get(countryIndex).getCode());
                }

                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Currency version of the list dialog, titled "Currency" and filled from the currency array of
     * the raw resource currency_list. The listener receives the position and the code of the
     * tapped item.
     */
    public static void showCurrencyCodesDialog(Context mContext, boolean reset, CountrySelectionListener listener) {

        if (reset) {
            countryIndex = 99999;
        }

        try {
            Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_country);

            TextView tv_title = dialog.findViewById(R.id.tv_title);
            tv_title.setText("Currency");

            countryListener = listener;

            filterText = dialog.findViewById(R.id.EditBox);
            filterText.addTextChangedListener(filterTextWatcher);

            list = dialog.findViewById(R.id.List);
            list.setDivider(null);
            list.setDividerHeight(0);

            JSONObject obj = new JSONObject(Utils.getRawText(mContext, R.raw.currency_list));

            List<CurrencyCodeBO> ccList;
            Gson gson = new Gson();
            ccList = gson.fromJson(obj.getJSONArray("currency").toString(), new TypeToken<List<CurrencyCodeBO>>() {
            }.getType());

            // keep only USD
            for (Iterator<CurrencyCodeBO> iterator = ccList.iterator(); iterator.hasNext(); ) {
                // Removal goes through the iterator so the list can shrink while it is walked. The
                // match is exact and case-sensitive; if no item has that code, the dialog shows an
                // empty list.
                CurrencyCodeBO bo = iterator.next();
                if (!bo.getCode().equals("USD")) {
                    iterator.remove();
                }
            }

            adapterCurC = new CurrencyCodeAdapter(mContext, R.layout.item_country_code, ccList);
            list.setAdapter(adapterCurC);

            list.setOnItemClickListener((parent, view, position, id) -> {
                Log.d(TAG, "Selected Item is = " + list.getItemAtPosition(position));
                countryIndex = position;

                if (countryIndex != 99999) {
                    countryListener.onCountrySelected(countryIndex, ccList.get(countryIndex).getCode());
                }

                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int index;
    private static ItemSelectionListener listener;

    public interface ItemSelectionListener {
        void onItemSelected(int index, String itemValue);
    }

    /**
     * Picker values 0 to length minus 1 index mList, and the strings are shown in their place. At
     * least one item is needed, because NumberPicker rejects a negative maximum. OK passes the
     * index and its string to the listener read from the static field at tap time, so a later
     * picker call replaces the listener of any picker still open.
     */
    public static void showPickerDialog(Context mContext, String title, String[] mList, ItemSelectionListener itemListener) {

        listener = itemListener;
        final NumberPicker numPicker;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setTitle(title);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_lay, null);
        builder.setView(view);

        numPicker = view.findViewById(R.id.numberPicker1);

        numPicker.setWrapSelectorWheel(false);
        numPicker.setMinValue(0);
        numPicker.setMaxValue(mList.length - 1);
        numPicker.setDisplayedValues(mList);
        // Blocking descendant focus keeps the picker's text field from taking focus, so the
        // keyboard does not open and values cannot be typed.
        numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setPositiveButton("OK", (dialog, which) -> {
            index = numPicker.getValue();
            listener.onItemSelected(index, mList[index]);
        });

        // negative button text and action
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * List form of the picker above; the list is copied to an array for the displayed values and
     * read with get on OK.
     */
    public static void showPickerDialog(Context mContext, String title, List<String> mList, ItemSelectionListener itemListener) {

        listener = itemListener;
        final NumberPicker numPicker;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setTitle(title);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_lay, null);
        builder.setView(view);

        numPicker = view.findViewById(R.id.numberPicker1);

        numPicker.setWrapSelectorWheel(false);
        numPicker.setMinValue(0);
        numPicker.setMaxValue(mList.size() - 1);
        numPicker.setDisplayedValues(mList.toArray(new String[0]));
        numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setPositiveButton("OK", (dialog, which) -> {
            index = numPicker.getValue();
            listener.onItemSelected(index, mList.get(index));
        });

        // negative button text and action
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Array picker that opens on selIndex instead of the first item.
     */
    public static void showPickerDialog(Context mContext, String title, String[] mList, int selIndex, ItemSelectionListener itemListener) {

        listener = itemListener;
        final NumberPicker numPicker;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setTitle(title);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_lay, null);
        builder.setView(view);

        numPicker = view.findViewById(R.id.numberPicker1);

        numPicker.setWrapSelectorWheel(false);
        numPicker.setMinValue(0);
        numPicker.setMaxValue(mList.length - 1);
        numPicker.setDisplayedValues(mList);
        // Set after the range and with wrapping off, so an out-of-range selIndex is clamped to 0
        // or the last index.
        numPicker.setValue(selIndex);
        numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setPositiveButton("OK", (dialog, which) -> {
            index = numPicker.getValue();
            listener.onItemSelected(index, mList[index]);
        });

        // negative button text and action
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    private static BrandSelectionListener brandListener;

    public interface BrandSelectionListener {
        void onBrandSelected(int index, String itemValue);
    }

    private static Button pBtn;
    private static int brandIndex = 99999;

    private static YearSelectionListener yearListener;

    public interface YearSelectionListener {
        void onItemSelected(int year);
    }

    /**
     * The picker values are the years themselves, minYear to maxYear inclusive, and it starts at
     * maxYear. It uses the framework AlertDialog builder and is not cancelable, so only OK or
     * Cancel closes it. The chosen year passes through the shared static index field.
     */
    public static void showYearPickerDialog(Context mContext, String title, int minYear, int maxYear, YearSelectionListener itemListener) {

        yearListener = itemListener;
        final NumberPicker numPicker;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_lay, null);
        builder.setView(view);

        numPicker = view.findViewById(R.id.numberPicker1);

        numPicker.setWrapSelectorWheel(false);
        numPicker.setMinValue(minYear);
        numPicker.setMaxValue(maxYear);
        numPicker.setValue(maxYear);
        numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setPositiveButton("OK", (dialog, which) -> {
            index = numPicker.getValue();
            yearListener.onItemSelected(index);
        });

        // negative button text and action
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Only onTextChanged acts. It passes the typed text to the ArrayAdapter's filter and to
     * CountryCodesAdapter.filter whenever those fields are set, and both stay set after their
     * dialog closes.
     */
    private static TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable arg0) {

        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (adapter != null) {
                adapter.getFilter().filter(s);
            }
            if (adapterCC != null) {
                adapterCC.filter(s);
            }
        }
    };

    private static final String TAG = "MyApp";

    /**
     * Instance method on an otherwise static class; it removes the shared watcher from the search
     * box of the most recently shown list dialog.
     */
    public void onStop() {
        filterText.removeTextChangedListener(filterTextWatcher);
    }
}
