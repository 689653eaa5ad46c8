/*
 * Binds the view fields of TrackDetailsFragment to views in its inflated layout using Butter
 * Knife's Utils helpers. The constructor looks up each id in source and assigns the result
 * straight to the fragment's fields. Any missing view or wrong type fails at once with a message
 * naming the field. The binding must be created after the layout exists. unbind nulls every field
 * and then refuses a second call.
 */
package app.com.boxit4me.fragments.home.track;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrackDetailsFragment_ViewBinding implements Unbinder {
  private TrackDetailsFragment target;

  public TrackDetailsFragment_ViewBinding(TrackDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class, and the quoted text identifies the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", CustomTextView.class);
    target.tvTrackingNo = Utils.findRequiredViewAsType(source, R.id.tv_tracking_no, "field 'tvTrackingNo'", CustomTextView.class);
    // Looked up with findRequiredView and no type check, because these fields are plain Views.
    target.eventHeaderLayout = Utils.findRequiredView(source, R.id.eventHeaderLayout, "field 'eventHeaderLayout'");
    target.ivInTransit = Utils.findRequiredViewAsType(source, R.id.iv_intransit, "field 'ivInTransit'", ImageView.class);
    target.iv_shipped = Utils.findRequiredViewAsType(source, R.id.iv_shipped, "field 'iv_shipped'", ImageView.class);
    target.ivDelivered = Utils.findRequiredViewAsType(source, R.id.iv_delivered, "field 'ivDelivered'", ImageView.class);
    target.ivTickTransit = Utils.findRequiredViewAsType(source, R.id.iv_tick_transit, "field 'ivTickTransit'", ImageView.class);
    target.iv_tick_shipped = Utils.findRequiredViewAsType(source, R.id.iv_tick_shipped, "field 'iv_tick_shipped'", ImageView.class);
    target.ivTickDelivered = Utils.findRequiredViewAsType(source, R.id.iv_tick_delivered, "field 'ivTickDelivered'", ImageView.class);
    target.lineTransit = Utils.findRequiredView(source, R.id.line_transit, "field 'lineTransit'");
    target.lineDelivered = Utils.findRequiredView(source, R.id.line_delivered, "field 'lineDelivered'");
  }

  @Override
  public void unbind() {
    TrackDetailsFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call is rejected even though the
    // fragment itself is not freed.
    this.target = null;

    target.recyclerView = null;
    target.tvDestination = null;
    target.tvTrackingNo = null;
    target.eventHeaderLayout = null;
    target.ivInTransit = null;
    target.iv_shipped = null;
    target.ivDelivered = null;
    target.ivTickTransit = null;
    target.iv_tick_shipped = null;
    target.ivTickDelivered = null;
    target.lineTransit = null;
    target.lineDelivered = null;
  }
}
