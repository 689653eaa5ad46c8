/*
 * Shows the user's reward points and lets them move the points into their wallet. When the view is
 * created, a GET request carrying the stored account number fills the points and description
 * texts. It enables the add-to-wallet button only when the response allows it. Tapping that button
 * posts a JSON body to the add endpoint; on success the button is disabled and the shown points
 * drop to 0. Each network callback first hides the loader, then stops if the fragment has lost its
 * activity or is no longer added. The toolbar is redrawn only while the fragment is not hidden.
 */
package app.com.boxit4me.fragments.home.rewards

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities.hideLoader
import app.com.boxit4me.activities.Activities.showLoader
import app.com.boxit4me.activities.ToolbarFragment
import app.com.boxit4me.items.AddRewardPointsResponse
import app.com.boxit4me.items.FirebaseHelperFun.setScreenName
import app.com.boxit4me.items.RewardPointsResponse
import app.com.boxit4me.loopj.CommonAPI.getToken
import app.com.boxit4me.loopj.Constants_API.ADD_REWARD_POINTS
import app.com.boxit4me.loopj.Constants_API.REWARD_POINTS
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP.showAlert
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.MenuItem
import app.com.boxit4me.utils.toolbar.ToolbarOp

import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler

import java.util.HashMap

import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONObject

class RewardsFragment : ToolbarFragment() {
    private val tAG = "WalletHistory"
    /**
     * Starts false so the first toolbar refresh runs; onHiddenChanged keeps it in step with
     * show/hide transactions.
     */
    private var isFragmentHidden = false

    /**
     * Dark theme with the rewards title; the spread arrayOfNulls(1) passes exactly one null
     * MenuItem as the vararg.
     */
    override fun refreshToolbar() {
        if (!isFragmentHidden)
            ToolbarOp.refresh(
                view, context,
                getString(R.string.my_rewards), null,
                ToolbarOp.Theme.Dark,
                0,
                null,
                *arrayOfNulls<MenuItem>(1)
            )
    }

    /**
     * The flag is stored before refreshing, so showing the fragment redraws its toolbar while
     * hiding it skips the redraw.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isFragmentHidden = hidden
        refreshToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_rewards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setScreenName(
            context,
            lifecycleActivity,
            "Rewards Fragment"
        )
        // Points are fetched again each time the view is created, so a recreated view shows
        // current values.
        getRewardPoints()
    }

    private fun getRewardPoints() {
        showLoader(context)

        // The account number read from shared preferences is sent as the query parameter
        // "acctNumber".
        val params = RequestParams()
        params.put("acctNumber", UserSharedPreference.readUserAccountNumber())
        RestClient.get(
            REWARD_POINTS,
            params,
            object : TextHttpResponseHandler() {
                override fun onFailure(
                    statusCode: Int, headers:
                    Array<Header>?, responseString: String?, throwable: Throwable?
                ) {
                    hideLoader(context)
                    // The loader is hidden before this check so it does not stay up when the
                    // fragment is gone; the return guards the getString and view calls below,
                    // which need an attached fragment.
                    if (lifecycleActivity == null || !this@RewardsFragment.isAdded)
                        return
                    var msg = ResponseParser.getErrorMessage(statusCode)
                    showAlert(
                        context,
                        getString(R.string.alert), msg
                    )
                    // A 401 shows the alert and then calls getToken; the points request is not
                    // repeated here.
                    if (statusCode == 401) {
                        getToken(context)
                    }
                }

                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseString: String?
                ) {
                    hideLoader(context)
                    if (lifecycleActivity == null || !this@RewardsFragment.isAdded)
                        return
                    try {
                        // A body that ResponseParser marks as failed is only logged on this path,
                        // with no alert to the user.
                        if (!ResponseParser(responseString).isFailed) {

                            // A non-JSON body makes JSONObject throw, and a null body fails at !!;
                            // both land in the catch below, which shows the status-code message.
                            val obj = JSONObject(responseString!!)
                            val i: RewardPointsResponse = Gson().fromJson(
                                obj.toString(),
                                RewardPointsResponse::class.java
                            )
                            onSuccessAPIResponse(i)
                        } else {
                            Log.e(tAG, "onSuccess: $responseString")

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        var msg = ResponseParser.getErrorMessage(statusCode)
                        showAlert(
                            context,
                            getString(R.string.alert), msg
                        )
                    }
                }

            })
    }

    /**
     * A null response leaves the views untouched; if the accessible flag is false, the button
     * keeps whatever state the layout gives it.
     */
    private fun onSuccessAPIResponse(response: RewardPointsResponse?) {
        response?.let {
            requireView().findViewById<TextView>(R.id.rewardsPointsTextView).text = it.rewardPoints
            requireView().findViewById<TextView>(R.id.rewardsDescriptionTextView).text =
                it.rewardPointsCalculationInfo

            if(it.isAddToRewardPointAccessible){
                requireView().findViewById<Button>(R.id.addToWalletButton).alpha = 1F
                requireView().findViewById<Button>(R.id.addToWalletButton).isEnabled = true
                // Each successful fetch sets the click listener again, replacing any earlier one.
                requireView().findViewById<Button>(R.id.addToWalletButton).setOnClickListener {
                    addRewardPointsToWallet()
                }
            }
        }

    }

    private fun addRewardPointsToWallet() {
        showLoader(context)

        val mParams: MutableMap<String, String> = HashMap()
        val accountNo: String = UserSharedPreference.readUserAccountNumber()!!
        mParams["AccountNumber"] = accountNo

        // The request body becomes {"parameters":{"AccountNumber":"<account>"}}, sent as UTF-8
        // JSON.
        val jsonObject = JSONObject()

        var entity: StringEntity? = null
        try {
            jsonObject.put("parameters", JSONObject(mParams as Map<*, *>))
            entity = StringEntity(jsonObject.toString(), "UTF-8")
            entity.setContentType(BasicHeader("Content-Type", "application/json"))

        } catch (e: Exception) {
            // On an exception the error is only printed and entity stays null, and that null is
            // still passed to RestClient.post.
            e.printStackTrace()
        }

        RestClient.post(context, ADD_REWARD_POINTS, entity, object : TextHttpResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseString: String?,
                throwable: Throwable?
            ) {
                hideLoader(context)
                if (lifecycleActivity == null || !this@RewardsFragment.isAdded)
                    return
                var msg = ResponseParser.getErrorMessage(statusCode)
                showAlert(
                    context,
                    getString(R.string.alert), msg
                )
                if (statusCode == 401) {
                    getToken(context)
                }
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>?,
                responseString: String?
            ) {
                hideLoader(context)
                if (lifecycleActivity == null || !this@RewardsFragment.isAdded)
                    return
                try {
                    // Unlike the fetch, a failed body here is shown to the user as the alert text
                    // itself.
                    if (!ResponseParser(responseString).isFailed) {
                        val obj = JSONObject(responseString!!)
                        val i: AddRewardPointsResponse = Gson().fromJson(
                            obj.toString(),
                            AddRewardPointsResponse::class.java
                        )
                        onSuccessAddToWallet()
                    } else {
                        Log.e(tAG, "onSuccess: $responseString")
                        showAlert(
                            context,
                            getString(R.string.alert), responseString
                        )
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                    var msg = ResponseParser.getErrorMessage(statusCode)
                    showAlert(
                        context,
                        getString(R.string.alert), msg
                    )
                }
            }
        })


    }

    /**
     * The button is dimmed to 0.5 alpha, disabled and has its listener cleared, so the add request
     * cannot be sent again from this view. The points text is set to "0" locally without fetching
     * again.
     */
    private fun onSuccessAddToWallet() {
        showAlert(context, getString(R.string.success), getString(R.string.add_wallet_success_msg))

        requireView().findViewById<Button>(R.id.addToWalletButton).alpha = 0.5F
        requireView().findViewById<Button>(R.id.addToWalletButton).isEnabled = false
        requireView().findViewById<Button>(R.id.addToWalletButton).setOnClickListener(null)

        requireView().findViewById<TextView>(R.id.rewardsPointsTextView).text = 0.toString()
    }
}
