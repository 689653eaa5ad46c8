/*
 * Shows the account's Buy4me requests in two segments: incomplete, and in review (labelled
 * completed). Both segments share one list adapter. Shortly after the view is created, both lists
 * are fetched from the same endpoint with different status filters. Each successful response
 * stores its list newest-first and calls updateUI, which loads the selected segment into the
 * adapter and switches between the list and the empty view. The complete button and the adapter's
 * delete callback both go through postRequestAPI and then onSuccessPOSTAPI. Across these paths the
 * code shares the segment flag, the two lists, and the pending delete id and position.
 */
package app.com.boxit4me.fragments.home.buy4me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.fragments.home.buy4me.adapter.Buy4meAdapter
import app.com.boxit4me.interfaces.Buy4meItemListener
import app.com.boxit4me.items.CreateBuy4meResponse
import app.com.boxit4me.items.GetBuy4meResponse
import app.com.boxit4me.items.LstBuy4MeRequest
import app.com.boxit4me.items.StatusCount
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference

import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler

import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONObject

/**
 * Implements Buy4meItemListener so that the adapter's edit and delete clicks on a row come back
 * here with the row position.
 */
class InReviewBuy4meFragment : Fragment(), Buy4meItemListener {
    /**
     * One adapter instance serves both segments. updateUI passes it whichever list matches
     * leftSegmentSelected.
     */
    private lateinit var adapter: RecyclerViewListAdapter<LstBuy4MeRequest>

    /**
     * Filled only by onSuccessGetInCompleteAPI. Every item in it is flagged isInCompleteRequest
     * and the order is reversed from the server's.
     */
    private var inCompleteDataSource = mutableListOf<LstBuy4MeRequest>()
    /**
     * Holds the in-review requests, reversed from the server order, and is shown under the
     * completed label.
     */
    private var completeDataSource = listOf<LstBuy4MeRequest>()
    /**
     * true selects the incomplete segment and false the in-review one. It decides which list
     * updateUI shows and whether the complete button can appear.
     */
    private var leftSegmentSelected = true
    /**
     * Stays -1 until a delete click sets it. onSuccessPOSTAPI reads it later to remove the row
     * locally once the server confirms.
     */
    private var deletePosition = -1

    /**
     * Request id sent by a delete post. It is set in onDeleteClick just before
     * postRequestAPI(true).
     */
    private var objId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, so the same adapter and its items are kept when only the view is
        // recreated. setupRecyclerView reattaches it to the new RecyclerView.
        adapter = Buy4meAdapter(requireContext(), null, this@InReviewBuy4meFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_in_review_buy4me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupUISegments ends with updateUI, which already needs the adapter. That works because
        // onCreate built the adapter before any view existed.
        setupUISegments()
        setupRecyclerView()

        // Passing false sends the account number to the complete endpoint, which covers all
        // incomplete requests rather than one row.
        requireView().findViewById<Button>(R.id.completeButton).setOnClickListener { postRequestAPI(false) }
    }

    private fun setupUISegments() {
        // When the stored language is ar, the left and right segment drawables are swapped so the
        // pair of shapes mirrors for that language.
        if (UserSharedPreference.readLanguage().equals("ar", true)) {
            requireView().findViewById<Button>(R.id.leftSegment).background = ContextCompat.getDrawable(requireContext(), R.drawable.drawable_right_segment)
            requireView().findViewById<Button>(R.id.rightSegment).background = ContextCompat.getDrawable(requireContext(), R.drawable.drawable_left_segment)
        } else {
            requireView().findViewById<Button>(R.id.leftSegment).background = ContextCompat.getDrawable(requireContext(), R.drawable.drawable_left_segment)
            requireView().findViewById<Button>(R.id.rightSegment).background = ContextCompat.getDrawable(requireContext(), R.drawable.drawable_right_segment)
        }

        requireView().findViewById<Button>(R.id.leftSegment).text = getString(R.string.incomplete)
        requireView().findViewById<Button>(R.id.rightSegment).text = getString(R.string.completed)
        requireView().findViewById<Button>(R.id.completeButton).text = getString(R.string.complete)

        // Applies the current flag: the selected segment gets white text and the other gets
        // grey_dark.
        requireView().findViewById<Button>(R.id.leftSegment).isSelected = leftSegmentSelected
        requireView().findViewById<Button>(R.id.leftSegment).setTextColor(ContextCompat.getColor(requireContext(), if (leftSegmentSelected) R.color.white else R.color.grey_dark))

        requireView().findViewById<Button>(R.id.rightSegment).isSelected = !leftSegmentSelected
        requireView().findViewById<Button>(R.id.rightSegment).setTextColor(ContextCompat.getColor(requireContext(), if (leftSegmentSelected) R.color.grey_dark else R.color.white))

        // Each segment listener sets the flag, repeats the same styling, and calls updateUI so the
        // list switches to that segment's data.
        requireView().findViewById<Button>(R.id.leftSegment).setOnClickListener { leftSegmentSelected = true
            requireView().findViewById<Button>(R.id.leftSegment).isSelected = leftSegmentSelected
            requireView().findViewById<Button>(R.id.leftSegment).setTextColor(ContextCompat.getColor(requireContext(), if (leftSegmentSelected) R.color.white else R.color.grey_dark))

            requireView().findViewById<Button>(R.id.rightSegment).isSelected = !leftSegmentSelected
            requireView().findViewById<Button>(R.id.rightSegment).setTextColor(ContextCompat.getColor(requireContext(), if (leftSegmentSelected) R.color.grey_dark else R.color.white))

            updateUI()
        }
        requireView().findViewById<Button>(R.id.rightSegment).setOnClickListener { leftSegmentSelected = false
            requireView().findViewById<Button>(R.id.leftSegment).isSelected = leftSegmentSelected
            requireView().findViewById<Button>(R.id.leftSegment).setTextColor(ContextCompat.getColor(requireContext(), if (leftSegmentSelected) R.color.white else R.color.grey_dark))

            requireView().findViewById<Button>(R.id.rightSegment).isSelected = !leftSegmentSelected
            requireView().findViewById<Button>(R.id.rightSegment).setTextColor(ContextCompat.getColor(requireContext(), if (leftSegmentSelected) R.color.grey_dark else R.color.white))

            updateUI()
        }

        // Runs before any response has arrived, so both lists are still empty and this first call
        // shows the tv_swipe_refresh view with the button hidden.
        updateUI()
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

        // rv_swipe_refresh wraps the list and tv_swipe_refresh wraps the empty view, as updateUI's
        // visibility switching shows. Pulling either one reloads both lists.
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).setOnRefreshListener { makeAPICall() }
        requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).setOnRefreshListener { makeAPICall() }
        // The spinner is shown at once and the first load starts 1000 ms later through the view's
        // message queue.
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).postDelayed({ makeAPICall() }, 1000)
    }

    /**
     * In the incomplete segment, the complete button shows only when there is at least one
     * incomplete item. The in-review segment always hides it. For example, with 0 incomplete items
     * the button and list are GONE and the empty view is VISIBLE.
     */
    private fun updateUI() {
        if (leftSegmentSelected) {
            adapter.addAll(inCompleteDataSource)
            if (inCompleteDataSource.size > 0) {
                requireView().findViewById<Button>(R.id.completeButton).visibility = View.VISIBLE
                requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).visibility = View.VISIBLE
                requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).visibility = View.GONE
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).visibility = View.GONE
                requireView().findViewById<Button>(R.id.completeButton).visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<Button>(R.id.completeButton).visibility = View.GONE
            adapter.addAll(completeDataSource)
            if (completeDataSource.size > 0) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).visibility = View.VISIBLE
                requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).visibility = View.GONE
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Public entry point for reloading. It does nothing while the fragment is hidden or has no
     * activity, and otherwise starts both GET requests from the UI thread.
     */
    fun makeAPICall() {
        if (isHidden) {
            // Fragment is hidden (not active)
            return
            // Avoid performing tasks (e.g., loading data) while the fragment is hidden
        }

        if (activity != null) {
            activity!!.runOnUiThread {
                getInCompleteList()
                getInReviewList()
            }
        }
    }

    // Loads the in-review requests shown in the "completed" segment
    private fun getInReviewList() {
        // Both loads call showLoader, and each response calls hideLoader independently. The two
        // requests run concurrently and are not coordinated.
        Activities.showLoader(context)
        val params = RequestParams()
        params.put("acctNumber", UserSharedPreference.readUserAccountNumber())
        // The StatusCount value is the only parameter that differs from getInCompleteList. It
        // makes the same endpoint return the in-review list.
        params.put("StatusCount", StatusCount.IN_REVIEW.value)

        RestClient.get(Constants_API.GetBuy4MeRequest, params, object : TextHttpResponseHandler() {
            // The loader and spinners are cleared even when the fragment is detached. The alert,
            // which needs getString and a context, runs only while attached. A 401 also calls
            // CommonAPI.getToken.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                stopSwipeLoader()
                if (activity != null && isAdded) {
                    val errorMessage = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), errorMessage)
                    if (statusCode == 401)
                        CommonAPI.getToken(context)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String) {
                Activities.hideLoader(context)
                stopSwipeLoader()
                if (activity != null && isAdded) {
                    val responseParser = ResponseParser(responseString)
                    // A failure reported by ResponseParser shows a generic message for 500 and the
                    // server's status message for anything else.
                    if (responseParser.isFailed) {
                        if (responseParser.statusCode == 500) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else AlertOP.showAlert(context, getString(R.string.alert), responseParser.statusMessage)
                    } else {
                        try {
                            // The body is parsed into GetBuy4meResponse, and only the string
                            // status "200" goes on to onSuccessAPI. Any other status is dropped
                            // without an alert.
                            val resultJSON = JSONObject(responseString)
                            val response = Gson().fromJson(resultJSON.toString(), GetBuy4meResponse::class.java)
                            if (response.statusCode != null) {
                                if (response.statusCode == "200") {
                                    onSuccessAPI(response)
                                }
                            }
                        } catch (e: IllegalStateException) {
                            // ignored
                        } catch (e: Exception) {
                            // IllegalStateException is caught first and ignored. Every other
                            // parsing exception shows the generic something-went-wrong alert.
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }

    /**
     * A null response or null list leaves the previous in-review list as it was. Otherwise the
     * server order is reversed, so [A, B, C] is stored as [C, B, A].
     */
    private fun onSuccessAPI(data: GetBuy4meResponse?) {
        if (data != null && data.lstBuy4MeRequest != null) {
            val record = data.lstBuy4MeRequest
            if (record != null) {
                completeDataSource = record.reversed()

                val inReviewCount = data.inReviewCount
                if (inReviewCount != null) {
                    // Updates the parent's tab at index 2. getInCompleteList sets the same count,
                    // so the tab shows whichever response arrives last.
                    setTabCount(inReviewCount.toInt())
                }

                updateUI()
            }
        }
    }

    // Loads the incomplete requests shown in the "incomplete" segment
    private fun getInCompleteList() {
        Activities.showLoader(context)
        val params = RequestParams()
        params.put("acctNumber", UserSharedPreference.readUserAccountNumber())
        // IN_COMPLETE selects the incomplete list from the same GetBuy4MeRequest endpoint.
        params.put("StatusCount", StatusCount.IN_COMPLETE.value)

        RestClient.get(Constants_API.GetBuy4MeRequest, params, object : TextHttpResponseHandler() {
            // The same failure handling as the in-review load: the loader and spinners are
            // cleared, an alert appears only while attached, and a 401 calls CommonAPI.getToken.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                stopSwipeLoader()
                if (activity != null && isAdded) {
                    val errorMessage = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), errorMessage)
                    if (statusCode == 401)
                        CommonAPI.getToken(context)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String) {
                Activities.hideLoader(context)
                stopSwipeLoader()
                if (activity != null && isAdded) {
                    val responseParser = ResponseParser(responseString)
                    if (responseParser.isFailed) {
                        if (responseParser.statusCode == 500) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else AlertOP.showAlert(context, getString(R.string.alert), responseParser.statusMessage)
                    } else {
                        try {
                            val resultJSON = JSONObject(responseString)
                            // On success the body goes to onSuccessGetInCompleteAPI only when the
                            // status is "200". IllegalStateException is ignored and other
                            // exceptions show the generic alert.
                            val response = Gson().fromJson(resultJSON.toString(), GetBuy4meResponse::class.java)
                            if (response.statusCode != null) {
                                if (response.statusCode == "200") {
                                    onSuccessGetInCompleteAPI(response)
                                }
                            }
                        } catch (e: IllegalStateException) {
                            // ignored
                        } catch (e: Exception) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }

    private fun onSuccessGetInCompleteAPI(data: GetBuy4meResponse?) {
        if (data != null && data.lstBuy4MeRequest != null) {
            val record = data.lstBuy4MeRequest
            if (record != null) {
                // apply sets isInCompleteRequest on the parsed objects themselves, and map
                // collects them. The next line reverses the list, so server [A, B] becomes [B, A].
                inCompleteDataSource = record.map { it.apply { isInCompleteRequest = true } }.toMutableList()
                inCompleteDataSource = inCompleteDataSource.reversed().toMutableList()

                val inReviewCount = data.inReviewCount
                if (inReviewCount != null) {
                    // This also reports inReviewCount, not an incomplete count, to tab index 2.
                    setTabCount(inReviewCount.toInt())
                }

                updateUI()
            }
        }
    }

    // Deletes the selected request, or completes all incomplete requests of the account
    private fun postRequestAPI(isDelete: Boolean) {
        Activities.showLoader(context)

        // The body is {"parameters": {"Buy4MeRequestId": objId}} for a delete and {"parameters":
        // {"AccountNumber": account}} for complete.
        val objparameter = HashMap<String, String>()
        if (isDelete) objparameter["Buy4MeRequestId"] = objId
        else objparameter["AccountNumber"] = UserSharedPreference.readUserAccountNumber()

        val objLogin = JSONObject()
        var entity: StringEntity? = null
        try {
            objLogin.put("parameters", JSONObject(objparameter))
            entity = StringEntity(objLogin.toString(), "UTF-8")
            entity.setContentType(BasicHeader("Content-Type", "application/json"))
        } catch (e: Exception) {
            // If building the JSON or entity throws, the stack trace is printed and entity stays
            // null when it is handed to RestClient.post.
            e.printStackTrace()
        }

        // The same isDelete flag picks the endpoint, so the body and endpoint always match.
        val method = if (isDelete) Constants_API.DeleteBuy4MeRequest else Constants_API.CompleteBuy4MeRequest
        RestClient.post(activity, method, entity, object : TextHttpResponseHandler() {
            // Unlike the GET handlers, this does not call stopSwipeLoader, because a post is
            // started by a button or row rather than by a pull to refresh.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                if (activity != null && isAdded) {
                    val errorMessage = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), errorMessage)
                    if (statusCode == 401)
                        CommonAPI.getToken(context)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String) {
                Activities.hideLoader(context)
                if (activity != null && isAdded) {
                    val responseParser = ResponseParser(responseString)
                    if (responseParser.isFailed) {
                        if (responseParser.statusCode == 500) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else AlertOP.showAlert(context, getString(R.string.alert), responseParser.statusMessage)
                    } else {
                        try {
                            val resultJSON = JSONObject(responseString)
                            val response = Gson().fromJson(resultJSON.toString(), CreateBuy4meResponse::class.java)
                            // This uses CreateBuy4meResponse. Unlike the GET paths, a status other
                            // than "200" here shows the generic alert instead of being silently
                            // ignored.
                            if (response.statusCode == "200") {
                                onSuccessPOSTAPI(isDelete)
                            } else AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } catch (e: Exception) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }

    /**
     * After a confirmed delete with a non-empty adapter, only the row at deletePosition is removed
     * before updateUI, with no reload. The complete path, or a delete when the adapter is empty,
     * clears the adapter and refetches only the in-review list. inCompleteDataSource is not
     * reloaded here.
     */
    private fun onSuccessPOSTAPI(isDelete: Boolean) {
        if (isDelete) {
            if (adapter.getItemCount() > 0) {
                adapter.removeItem(deletePosition)
                updateUI()
                return
            }
        }
        adapter.removeAll()
        getInReviewList()
        updateUI()
    }

    private fun setTabCount(count: Int) {
        // The count reaches a tab only when the parent fragment is a Buy4meTabs. Any other parent
        // ignores it.
        if (parentFragment is Buy4meTabs) {
            (parentFragment as Buy4meTabs).setTabCount(2, count)
        }
    }

    private fun stopSwipeLoader() {
        // Uses view?. so that a response arriving after the view is destroyed does nothing here
        // instead of throwing.
        view?.findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.isRefreshing = false
        view?.findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh)?.isRefreshing = false
    }

    /**
     * Rows whose request has no id are ignored. Otherwise the id is passed to
     * AddNewRequestBuy4meFragment.newInstance to open it for editing.
     */
    override fun onEditClick(position: Int) {
        if (adapter.getItem(position).objBuy4MeRequest?.id != null) {
            val requestId = adapter.getItem(position).objBuy4MeRequest?.id ?: ""
            Activities.gotoNextFragment(context, AddNewRequestBuy4meFragment.newInstance(requestId))
        }
    }

    /**
     * The id and position are stored before posting because the asynchronous success handler reads
     * them later, through objId in the body and deletePosition in onSuccessPOSTAPI.
     */
    override fun onDeleteClick(position: Int) {
        if (adapter.getItem(position)?.objBuy4MeRequest?.id != null) {
            objId = adapter.getItem(position)?.objBuy4MeRequest?.id ?: ""
            deletePosition = position
            postRequestAPI(true)
        }
    }

}
