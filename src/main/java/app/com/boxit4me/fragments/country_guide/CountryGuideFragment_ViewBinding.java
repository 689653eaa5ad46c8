/*
 * Connects CountryGuideFragment's fields to the views of its layout and routes taps on the country
 * field to onCountryClick. The constructor looks up each required view by id in the given root and
 * assigns it to the fragment. unbind clears those fields and the click listener, and may run only
 * once.
 */
package app.com.boxit4me.fragments.country_guide;

import android.view.View;
import android.widget.TextView;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;

public class CountryGuideFragment_ViewBinding implements Unbinder {
  private CountryGuideFragment target;

  private View etCountryView;

  public CountryGuideFragment_ViewBinding(final CountryGuideFragment target, View source) {
    this.target = target;

    View view;
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", RoundedImageView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_selectcountry, "field 'etCountry' and method 'onCountryClick'");
    target.etCountry = Utils.castView(view, R.id.et_selectcountry, "field 'etCountry'", CustomEditText.class);
    etCountryView = view;
    // The debouncing listener drops taps that follow too soon after one already handled, so a
    // quick double tap starts one request or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick();
      }
    });
    target.tvDescp = Utils.findRequiredViewAsType(source, R.id.tv_descp, "field 'tvDescp'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    CountryGuideFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlag = null;
    target.tvCurrency = null;
    target.etCountry = null;
    target.tvDescp = null;

    // The kept view reference lets the listener be removed even though the fragment's field was
    // just nulled.
    etCountryView.setOnClickListener(null);
    etCountryView = null;
  }
}
