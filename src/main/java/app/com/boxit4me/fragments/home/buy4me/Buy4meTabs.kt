/*
 * Hosts three Buy4me request lists as pager tabs under a dark toolbar whose two buttons open a
 * new-request form and the history screen. initViews builds the adapter from three title strings
 * and binds the pager and the tab strip. The tab fragments can then relabel their tabs through
 * setTabCount. When the fragment becomes visible again, onHiddenChanged redraws the toolbar and
 * asks each tab fragment held by the adapter to reload.
 */
package app.com.boxit4me.fragments.home.buy4me

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.DrawerActivity
import app.com.boxit4me.activities.ToolbarFragmentEvent
import app.com.boxit4me.fragments.home.buy4me.adapter.Buy4meTabsAdapter
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.utils.LocaleManager
import app.com.boxit4me.utils.toolbar.MenuItemImgOrStr
import app.com.boxit4me.utils.toolbar.ToolbarOp
import com.google.android.material.tabs.TabLayout

class Buy4meTabs : ToolbarFragmentEvent() {
    private lateinit var face: Typeface
    private var pager: ViewPager? = null
    private var adapter: Buy4meTabsAdapter? = null
    private var slidingTabStrip: TabLayout? = null
    /**
     * Holds the last onHiddenChanged value. refreshToolbar does nothing while it is true, so a
     * covered fragment does not overwrite the toolbar of the screen on top.
     */
    private var is_Hidden = false

    override fun refreshToolbar() {
        if (!is_Hidden) {
            Activities.hideBottomNavigation(context, true)
            val leftItem = MenuItemImgOrStr(R.drawable.addicon,
                View.OnClickListener {
                    // Taps are ignored while DrawerActivity.isLoading is set, so no navigation
                    // starts during a pending load.
                    if (!DrawerActivity.isLoading)
                        Activities.gotoNextFragment(
                            context,
                            AddNewRequestBuy4meFragment.newInstance(null)
                        )

                })
            val rightItem = MenuItemImgOrStr(R.drawable.ic_history_black_24dp,
                View.OnClickListener {
                    if (!DrawerActivity.isLoading)
                        Activities.gotoNextFragment(context, HistoryBuy4meFragment())
                })

            // In Arabic the two items trade slots, which puts the add button on the right, the
            // side where right-to-left reading starts.
            ToolbarOp.refresh(view, lifecycleActivity, getString(R.string.buy_for_me),
                null, ToolbarOp.Theme.Dark,0, null,
                if (LocaleManager.isArabic(context)) rightItem else leftItem,
                if (LocaleManager.isArabic(context)) leftItem else rightItem
            )

        }


    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        is_Hidden = hidden
        refreshToolbar()
        // Shown again when the screen above closes: each tab reloads its list and count, once the
        // transaction is over (tabs shown while being popped are detached by then and skip it).
        if (!hidden) view?.post {
            adapter?.list?.forEach {
                when (it) {
                    is ReadyToPayFragment -> it.makeAPICall()
                    is ActionRequiredBuy4meFragment -> it.makeAPICall()
                    is InReviewBuy4meFragment -> it.makeAPICall()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_buy4me_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseHelperFun.setScreenName(context, lifecycleActivity, "Buy4me Tabs")


        initViews(view)
    }

    /**
     * Walks the TabLayout's first child, the row holding one view per tab, and sets the loaded
     * typeface on each TextView directly inside a tab view. It must run after setupWithViewPager
     * has created the tabs and after face is assigned. Tabs created later keep the default font.
     */
    private fun changeTabsFont() {
        val vg = slidingTabStrip!!.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildCount = vgTab.childCount
            for (i in 0 until tabChildCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.typeface = face
                }
            }
        }
    }

    /**
     * Shows the base title, plus the count in parentheses when it is positive. For example, index
     * 1 with count 3 gives the action-required title followed by " (3)", and count 0 gives the
     * bare title. An index outside 0 to 2 gets an empty base title. Any exception, such as a call
     * before initViews or an index with no tab, is printed and the label is left as it was.
     */
    fun setTabCount(tabIndex: Int, count: Int) {
        try {
            val tabText: String = when (tabIndex) {
                0 -> getString(R.string.ready_to_pay)
                1 -> getString(R.string.action_required)
                2 -> getString(R.string.in_review)
                else -> ""
            }

            slidingTabStrip!!.getTabAt(tabIndex)!!.text =
                tabText + if (count > 0) " ($count)" else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews(view: View) {
        val res = lifecycleActivity!!.resources
        // face is lateinit, so it must be set here before changeTabsFont reads it.
        face = Typeface.createFromAsset(res.assets, "fonts/Raleway-Regular.ttf")

        slidingTabStrip = view.findViewById(R.id.result_tabs)
        pager = view.findViewById(R.id.viewPager)
        // The order of these titles matches the index mapping in setTabCount.
        val mFragments = mutableListOf<String>(
            getString(R.string.ready_to_pay),
            getString(R.string.action_required),
            getString(R.string.in_review)
        )

        adapter = Buy4meTabsAdapter(childFragmentManager, mFragments)
        // With the limit equal to the page count, no tab's page is torn down when another tab is
        // selected.
        pager?.offscreenPageLimit = adapter!!.count
        pager?.adapter = adapter
        slidingTabStrip?.setupWithViewPager(pager)
        changeTabsFont()

    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
    }
}
