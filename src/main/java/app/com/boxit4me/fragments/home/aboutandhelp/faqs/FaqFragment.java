/*
 * Builds a fixed list of twelve FAQ question and answer pairs in code and shows them in a
 * RecyclerView through FaqAdapter. After ButterKnife binds the views, showContent picks the Arabic
 * or English set from the global Constants.CULTURE and hands the filled itemslist to
 * setUpRecycler. setUpRecycler creates the adapter on the first call and refills that same adapter
 * on later calls. onHiddenChanged records visibility in isHidden, and refreshToolbar reads it so
 * that only a visible instance sets the toolbar title and theme.
 */
package app.com.boxit4me.fragments.home.aboutandhelp.faqs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.items.FAQ_BO;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends ToolbarFragment {

    private String TAG = getClass().getSimpleName();


    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and stay null before that,
     * so no method that touches them may run earlier.
     */
    @BindView(R.id.tvSwipeRefreshLayout)
    SwipeRefreshLayout tvSwipeRefreshLayout;
    @BindView(R.id.rvSwipeRefreshLayout)
    SwipeRefreshLayout rvSwipeRefreshLayout;
    @BindView(R.id.tvNoResult)
    TextView tvNoResult;
    @BindView(R.id.RecycleView)
    RecyclerView recyclerView;

    /**
     * Holds the last value from onHiddenChanged. It starts false, so a fragment that was never
     * hidden counts as visible when refreshToolbar runs.
     */
    private boolean isHidden = false;
    private static final String PACKAGE = "packages";

    /**
     * Taken from the inflater in onCreateView and null until then. The adapter and the bottom
     * navigation call in refreshToolbar both use it.
     */
    private Context context;
    LayoutInflater inflaterDialog;
    /**
     * Set on the first setUpRecycler call and reused afterwards while the RecyclerView still holds
     * it.
     */
    private FaqAdapter mAdapter;

    /**
     * Both fill methods append to this one list, and the same list object is given to the adapter.
     */
    private List<FAQ_BO> itemslist = new ArrayList<>();

    /**
     * The arguments bundle is empty, and nothing in this class reads it back.
     */
    public static FaqFragment newInstance() {
        FaqFragment faqFragment = new FaqFragment();
        Bundle args = new Bundle();
        faqFragment.setArguments(args);
        return faqFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.layout_recycleview, container, false);
        context = inflater.getContext();
        // Reports this screen to the analytics helper each time the view is created.
        FirebaseHelperFun.INSTANCE.setScreenName(context,getLifecycleActivity(), "Faq Fragment");

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before initViews and showContent, because both dereference the bound
        // views.
        ButterKnife.bind(this,view);


        initViews();
        showContent();
    }

    private void showContent() {
        // Only the Arabic culture value selects the Arabic set; every other value falls through to
        // the English set.
        if(Constants.CULTURE == EnumUtils.Language.Arabic){
            addArabicFAQToList();
        }else{
            addFAQToList();
        }


        // After either fill method runs, itemslist holds twelve entries, so setUpRecycler receives
        // a non-empty list.
        if (itemslist != null || !itemslist.isEmpty()) {
            setUpRecycler(itemslist);
        }
    }

    /**
     * Each entry gets a question and an answer and is appended in order. The twelve topics line up
     * one to one with addArabicFAQToList, so faqN covers the same subject in both methods.
     */
    private void addFAQToList() {
        FAQ_BO faq1 = new FAQ_BO();
        faq1.setQuestion("How can I subscribe with parcelnest?");
        faq1.setAnswer("you can subscribe through our website www.parcelnest.example or via mobile app and via contacting our customer happiness team.");
        itemslist.add(faq1);

        FAQ_BO faq2 = new FAQ_BO();
        faq2.setQuestion("What is the joining fee?");
        // The answer text carries embedded line breaks and tab-led dash lines, which are kept as
        // written. Fee amounts here are duplicated in the Arabic faq2, so both must be changed
        // together.
        faq2.setAnswer("Note that we provide two options for the joining fee either (monthly or yearly) please check the below options;\n" +
                "\n" +
                "-\t $7 for a monthly membership \n" +
                "-\t$47 for annual membership (75% discount)\n");
                itemslist.add(faq2);

        FAQ_BO faq3 = new FAQ_BO();
        faq3.setQuestion("Is your online payment portal secure?");
        faq3.setAnswer("Yes, we use PayPal as our main gateway for all our payment methods where when you go to the payment button it takes you to the mean PayPal website to proceed the payment.");
                itemslist.add(faq3);

        FAQ_BO faq4 = new FAQ_BO();
        faq4.setQuestion("Why should I have an address in USA or UK?");
        faq4.setAnswer("Lots of the e-commerce websites do NOT ship outside the US or the UK, and if they do, they charge very high prices for it. In other cases these e-commerce sites are not allowed to ship internationally due to licensing restrictions. ParcelNest provides you with personal addresses in multiple  countries (US, UK & UAE initially) to make the process for purchasing and shipping the package to any location you need much easier.");
                itemslist.add(faq4);

        FAQ_BO faq5 = new FAQ_BO();
        faq5.setQuestion("Is it legal for me to purchase Dangerous items?");
        faq5.setAnswer("No, please refer to the country guide and the information will be mentioned over there.");
                itemslist.add(faq5);

        FAQ_BO faq6 = new FAQ_BO();
        faq6.setQuestion("Is Vat included in the payment?");
        faq6.setAnswer("Yes, VAT is included in all the payment.");
                itemslist.add(faq6);

        FAQ_BO faq7 = new FAQ_BO();
        faq7.setQuestion("What Carrier company you work with?");
        faq7.setAnswer("We work all major international carrier companies, such as FedEx, DHL and UPS");
                itemslist.add(faq7);

        FAQ_BO faq8 = new FAQ_BO();
        faq8.setQuestion("Why do you open every package you receive?");
        faq8.setAnswer("We check all incoming & outgoing packages for quality purpose and making sure that all items are correct and in good condition.\n" +
                "\n" +
                "Please note we open the Outer boxing not the main packing of the item.\n");
                itemslist.add(faq8);

        FAQ_BO faq9 = new FAQ_BO();
        faq9.setQuestion("What are the outbound shipping requirements?");
        faq9.setAnswer("For the outbound shipping we need the invoice and packaging list mentioning the H.S. code and value of each item.");
                itemslist.add(faq9);

        FAQ_BO faq10 = new FAQ_BO();
        faq10.setQuestion("What is Consolidation?");
        faq10.setAnswer("Consolidation: A method of shipping whereby it can combine individual consignments from various shippers into " +
                "one shipment made to a destination, for the benefit of reduced shipping rates.");
                itemslist.add(faq10);

        FAQ_BO faq11 = new FAQ_BO();
        faq11.setQuestion("Can my package be split?");
        faq11.setAnswer("Yes packages can be split or delivered as one package as per the customer needs. You can also ship items to multiple " +
                "addresses");
                itemslist.add(faq11);

        FAQ_BO faq12 = new FAQ_BO();
        faq12.setQuestion("How long can I keep my package stored in my suite?");
        // The 30-day storage limit also appears in the Arabic faq12 and must match it.
        faq12.setAnswer("Packages can be held in your suite for maximum 30 days.");
                itemslist.add(faq12);
    }

    /**
     * These strings are Arabic translations of the English entries, in the same order, so position
     * N in either list covers the same question.
     */
    private void addArabicFAQToList() {
        FAQ_BO faq1 = new FAQ_BO();
        faq1.setQuestion("كيف يمكن الأشتراك في ParcelNest؟");
        faq1.setAnswer("يمكنك التسجيل عبر الموقع الالكتروني www.parcelnest.example  أو من خلال تطبيق الجوال أو خلال الاتصال بوكلاء خدمة العملاء");
        itemslist.add(faq1);

        FAQ_BO faq2 = new FAQ_BO();
        faq2.setQuestion("ما هي رسوم الاشتراك في خدمة parcelnest؟");
        // Contains the same fee figures as the English faq2, with its own line breaks and tab-led
        // bullet lines.
        faq2.setAnswer("هناك خيارين لرسوم الاشتراك في خدمة ParcelNest : \n" +
                "\n" +
                "-\tالاشتراك الشهري 7 دولار أمريكي\n" +
                "-\tالاشتراك السنوي 47 دولار أمريكي (خصم 75%)\n");
        itemslist.add(faq2);

        FAQ_BO faq3 = new FAQ_BO();
        faq3.setQuestion("هل بوابتكم للدفع عبر الانترنت آمنة؟");
        faq3.setAnswer("نعم، نحن نستخدم خدمة PayPal كالطريقة الرئيسية للدفع، فعند الضغط على زر الدفع يقوم الموقع الالكتروني بتوجيهك لموقع Paypal لاستكمال الاجراءات. ");
        itemslist.add(faq3);

        FAQ_BO faq4 = new FAQ_BO();
        faq4.setQuestion("ما أهمية الحصول على عناوين محلية في أمريكا وبريطانيا؟");
        faq4.setAnswer("لا توفر العديد من مواقع التسوق عبر الانترنت خدمة الشحن خارج أمريكا أو بريطانيا، وفي حالة توفر هذه الخدمة يتقضون أسعار مرتفعة مقابل الشحن الدولي. وفي حالات أخرى، لا يُسمح لمواقع التسوق عبر الأنترنت الشحن الدولي بسبب قيود التراخيص. مع خدمة ParcelNest، نمنح عملائنا عناوين شحن محلية في أمريكا، وبريطانيا والإمارات لشراء وشحن الشحنة لأي مكان بسهولة تامة.");
        itemslist.add(faq4);

        FAQ_BO faq5 = new FAQ_BO();
        faq5.setQuestion("هل من المسموح شراء بعض المنتجات الخطرة؟");
        faq5.setAnswer("لا، من فضلك قم بقرءاة دليل البلد للتعرف على المنتجات الممنوع شرائها وشحنها.");
        itemslist.add(faq5);

        FAQ_BO faq6 = new FAQ_BO();
        faq6.setQuestion("هل تتضمن الدفعات ضريبة القيمة المضافة؟");
        faq6.setAnswer("نعم، كل االدفعات تتضمن  ضريبة القيمة المضافة.");
        itemslist.add(faq6);

        FAQ_BO faq7 = new FAQ_BO();
        faq7.setQuestion("ما هي شركات الشحن التي تتعاملون معها؟");
        faq7.setAnswer("نحن نعمل مع أكبر شركات الشحن الدولي، مثل: Fedex، DHL، و UPS.");
        itemslist.add(faq7);

        FAQ_BO faq8 = new FAQ_BO();
        faq8.setQuestion("لماذا تقوموا بفتح جميع الشحنات التي تستقبلونها؟");
        faq8.setAnswer("نحن نقوم بالتأكد من كل الشحنات الواردة والصادرة لأغراض الجودة والتأكد من صحتها وجودتها.\n" +
                " يرجى العلم اننا نقوم بفتح التغليف الخارجي للشحنة وليس تغليف المنتج نفسه.");
        itemslist.add(faq8);

        FAQ_BO faq9 = new FAQ_BO();
        faq9.setQuestion("ما هي المتطلبات تصدير الشحنة إلى وجهتها الأخيرة؟");
        faq9.setAnswer("للشحنات الصادرة، نحتاج إلى قسيمة الشراء وقائمة التغليف التي تحتوي على رمز المنسق الجمركي وقيمة كل منتج.");
        itemslist.add(faq9);

        FAQ_BO faq10 = new FAQ_BO();
        faq10.setQuestion("ما هي خدمة الدمج؟");
        faq10.setAnswer("خدمة الدمج: طريقة من طرق الشحن والتي من خلالها يمكن دمج أكتر من شحنة من أكثر من بائع في طرد واحد يتم إرساله لعنوان المستخدم لتقليل رسوم الشحن. ");
        itemslist.add(faq10);

        FAQ_BO faq11 = new FAQ_BO();
        faq11.setQuestion("هل يمكن تقسيم الشحنة؟");
        faq11.setAnswer("نعم، يمكن فصل محتويات الشحنة الواحدة أو إرسالها كما هي وذلك بناء على رغبة العميل. كما يمكنك إرسال محتويات الشحنة الواحدة لعدة عناوين. ");
        itemslist.add(faq11);

        FAQ_BO faq12 = new FAQ_BO();
        faq12.setQuestion("ما هي مدة الاحتفاظ الخاصة بالشحنة؟");
        faq12.setAnswer("يمكن الاحتفاظ بالشحنة الخاصة بك لمدة 30 يوماً.");
        itemslist.add(faq12);
    }

    private void initViews() {
        // Turns off nested scrolling, so the list's scrolling is not passed to a scrolling parent
        // that encloses it.
        recyclerView.setNestedScrollingEnabled(false);
        // Turns off the pull-to-refresh gesture on the list, because the content is built in code
        // and there is nothing to reload.
        rvSwipeRefreshLayout.setEnabled(false);
    }


    private void setUpRecycler(List<FAQ_BO> items) {
        // Any refresh indicator is cleared before the data is shown, so neither layout is left
        // spinning.
        stopSwipeLoader();
        // Both conditions are needed for reuse. If the view is recreated, the new RecyclerView has
        // no adapter, so the else branch builds a fresh one even when mAdapter is still set from
        // before.
        if (mAdapter != null && recyclerView.getAdapter() != null) {
            // The adapter's contents are cleared first, so the new items replace the old ones
            // rather than being appended to them.
            mAdapter.clearItems();
            mAdapter.addItems(items);
            mAdapter.setLoaded();
        } else {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The assignment inside the call stores the new adapter in mAdapter, which enables the
            // reuse branch above on the next call.
            recyclerView.setAdapter(mAdapter = new FaqAdapter(items, context, recyclerView));
        }
    }

    /**
     * Stops the spinner on both the list layout and the no-result text layout.
     */
    private void stopSwipeLoader() {

        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A true argument shows the no-result area and sets its text, and false hides that area with
     * GONE so it takes no space.
     */
    private void showNoResult(boolean visibility) {

        if (visibility) {
            tvSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // getString throws IllegalStateException when the fragment is not attached to an
            // activity, so the text is set only while isAdded is true.
            if (isAdded()) {
                tvNoResult.setText(getString(R.string.no_results));
            }
        } else {
            tvSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden must be stored before refreshToolbar runs, since that method reads it to decide
        // whether to act.
        isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // A hidden instance leaves the toolbar alone, so it does not overwrite the title of the
        // fragment that is currently shown.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            Activities.hideBottomNavigation(context, true);

            // getView returns null if this runs before onCreateView has returned. The title comes
            // from R.string.faq with the dark theme, and the remaining arguments, 0, null and a
            // one-element array holding null, are passed on as written.
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.faq), null, ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
        }
    }
}
