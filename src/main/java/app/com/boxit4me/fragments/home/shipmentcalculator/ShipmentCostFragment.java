/*
 * Shows the estimated shipping rates from a calculator response as a scrolling list, or a
 * no-result message when there are none. The one-argument newInstance stores the response as JSON
 * in the fragment arguments, and onCreate parses it back. Once the views are bound in
 * onViewCreated, the rates are handed to ShipmentCostAdapter. The toolbar title is refreshed
 * whenever the fragment becomes visible again, using the stored hidden flag.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.GoShippoResponseBO;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.items.LstAllRate;
import app.com.boxit4me.items.PackagePriceBO;
import app.com.boxit4me.items.SFCalculatorResponse;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.List;

public class ShipmentCostFragment extends ToolbarFragmentEvent {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_insuranceLayout)
    LinearLayout llInsuranceLayout;
    @BindView(R.id.et_selectcurrency)
    CustomEditText etCurrency;
    @BindView(R.id.cb_insurance)
    CheckBox cbInsurance;
    @BindView(R.id.tv_noresult)
    TextView tv_noresult;

    private SFCalculatorResponse dataSource;
    private ShipmentCostAdapter mAdapter;
    private Context context;
    private boolean isFragmentHidden = false;

    public ShipmentCostFragment() {
        // Required empty public constructor
    }

    public static ShipmentCostFragment newInstance(String addressFrom, String addressTo, String packagePriceBO, GoShippoResponseBO responseBO, double percentage, PackagePriceBO packagePrice) {
        Bundle args = new Bundle();
        ShipmentCostFragment fragment = new ShipmentCostFragment();

        fragment.setArguments(args);
        return fragment;
    }

    public static ShipmentCostFragment newInstance(SFCalculatorResponse response) {
        Bundle args = new Bundle();
        // Storing the response as a JSON string in the arguments lets it survive the system
        // recreating the fragment, because arguments are saved and restored with it.
        args.putString("SFCalculatorResponse", new Gson().toJson(response));
        ShipmentCostFragment fragment = new ShipmentCostFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String data = getArguments().getString("SFCalculatorResponse");
            // Gson returns null for a null string, so dataSource may stay null. setUpRecycler
            // handles that case.
            dataSource = new Gson().fromJson(data, SFCalculatorResponse.class);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored before the refresh because refreshToolbar checks it and skips the
        // update while the fragment is hidden.
        this.isFragmentHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isFragmentHidden) {
            Log.i("", "refreshToolbar: ");
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.estimated_cost),
                    null, ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_estimatedcost, container, false);
        // Kept for the adapter, which uses it to load images and read dimension resources.
        context = inflater.getContext();
        // to check current activity in order to track it in the analytics
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "ShipmentCost Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setUpRecycler, which uses the bound recyclerView and
        // tv_noresult fields.
        ButterKnife.bind(this, view);
        setUpRecycler();
    }

    private void setUpRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Guards against a missing response as well as a missing list.
        List<LstAllRate> lstLocalAllRates = dataSource != null ? dataSource.getLstAllRates() : null;

        // With no rates, no adapter is attached and only the message is shown. INVISIBLE in the
        // other branch keeps the message's layout space, unlike GONE.
        if (lstLocalAllRates != null && lstLocalAllRates.size() > 0) {
            mAdapter = new ShipmentCostAdapter(lstLocalAllRates, context);
            recyclerView.setAdapter(mAdapter);
            tv_noresult.setVisibility(View.INVISIBLE);
        } else {
            tv_noresult.setVisibility(View.VISIBLE);
        }
    }
}
