/*
 * Wires HomeFragment's layout to its fields and click handlers and undoes that wiring on unbind.
 * The constructor looks up eleven views by id: four are also cast and stored in the fragment's
 * fields. Every view gets a click listener that forwards to onBoxClick, except fab_chat, which
 * calls onAboutChat. Each view is also kept in a field here so unbind can remove its listener
 * later.
 */
package app.com.boxit4me.fragments.home;

import android.view.View;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.HomeContainer;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each of these view fields is set once in the constructor and kept only so unbind can clear
   * that view's listener.
   */
  private View myRewardsBoxView;

  private View byForMeBoxView;

  private View myReferralsBoxView;

  private View fabChatView;

  private View myPackagesView;

  private View trackView;

  private View myWalletView;

  private View shoppingAddressesView;

  private View shipmentCalculatorView;

  private View shoppingAffiliatesView;

  private View settingsView;

  /**
   * findRequiredView throws IllegalStateException naming the field or method from its description
   * string when an id is missing, and castView does the same when a view has the wrong type, so a
   * layout mismatch fails at bind time rather than on the first click.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.myRewards, "field 'rewardsView' and method 'onBoxClick'");
    target.rewardsView = Utils.castView(view, R.id.myRewards, "field 'rewardsView'", HomeContainer.class);
    myRewardsBoxView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished on
    // the main thread, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onBoxClick can switch on its id; the other tiles below
        // forward the same way.
        target.onBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.byForMe, "field 'byForMe' and method 'onBoxClick'");
    target.byForMe = Utils.castView(view, R.id.byForMe, "field 'byForMe'", HomeContainer.class);
    byForMeBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myReferrals, "field 'myReferrals' and method 'onBoxClick'");
    target.myReferrals = Utils.castView(view, R.id.myReferrals, "field 'myReferrals'", HomeContainer.class);
    myReferralsBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxClick(p0);
      }
    });
    // fab_chat is the only view routed to onAboutChat instead of onBoxClick.
    view = Utils.findRequiredView(source, R.id.fab_chat, "field 'fabChat' and method 'onAboutChat'");
    target.fabChat = Utils.castView(view, R.id.fab_chat, "field 'fabChat'", FloatingActionButton.class);
    fabChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutChat();
      }
    });
    // The remaining seven tiles are looked up only for their clicks; the fragment has no field for
    // any of them.
    view = Utils.findRequiredView(source, R.id.myPackages, "method 'onBoxClick'");
    myPackagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.track, "method 'onBoxClick'");
    trackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myWallet, "method 'onBoxClick'");
    myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoppingAddresses, "method 'onBoxClick'");
    shoppingAddressesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shipmentCalculator, "method 'onBoxClick'");
    shipmentCalculatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoppingAffiliates, "method 'onBoxClick'");
    shoppingAffiliatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "method 'onBoxClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The four fragment fields are nulled first; each listener is then removed and its stored view
    // dropped, so this binding no longer holds the old layout.
    target.rewardsView = null;
    target.byForMe = null;
    target.myReferrals = null;
    target.fabChat = null;

    myRewardsBoxView.setOnClickListener(null);
    myRewardsBoxView = null;
    byForMeBoxView.setOnClickListener(null);
    byForMeBoxView = null;
    myReferralsBoxView.setOnClickListener(null);
    myReferralsBoxView = null;
    fabChatView.setOnClickListener(null);
    fabChatView = null;
    myPackagesView.setOnClickListener(null);
    myPackagesView = null;
    trackView.setOnClickListener(null);
    trackView = null;
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    shoppingAddressesView.setOnClickListener(null);
    shoppingAddressesView = null;
    shipmentCalculatorView.setOnClickListener(null);
    shipmentCalculatorView = null;
    shoppingAffiliatesView.setOnClickListener(null);
    shoppingAffiliatesView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
