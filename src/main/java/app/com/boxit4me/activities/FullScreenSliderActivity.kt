/*
 * Shows a full-screen, swipeable gallery of images fetched for the parent id passed in the
 * launching intent. onCreate wires up the views and click handlers, then calls getImage. Its REST
 * callback parses the response into attachments, onSuccessResponse turns those into image strings,
 * and init feeds them to an ImageSliderAdapter on the ViewPager with a dots indicator. Separately,
 * tapping the content toggles the system bars and controls through hide and show. These share
 * mVisible and one Handler, and each cancels the other's pending runnable before posting its own
 * delayed step.
 */
package app.com.boxit4me.activities

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import app.com.boxit4me.R
import app.com.boxit4me.adapters.ImageSliderAdapter
import app.com.boxit4me.items.Attachment
import app.com.boxit4me.items.ViewImagesResponse
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP

import butterknife.ButterKnife

import com.google.gson.Gson
import com.loopj.android.http.TextHttpResponseHandler
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.wang.avi.AVLoadingIndicatorView

import org.apache.http.Header
import org.json.JSONObject

class FullScreenSliderActivity : AppCompatActivity() {
    private val mHideHandler = Handler()
    private lateinit var mContentView: RelativeLayout
    private val mHideRunnable = Runnable { }
    /**
     * Returns false so the touch is not consumed and the back image's click listener still fires;
     * with AUTO_HIDE set, each touch restarts the delayedHide countdown.
     */
    private val mDelayHideTouchListener = View.OnTouchListener { _, _ ->
        if (AUTO_HIDE) {
            delayedHide(AUTO_HIDE_DELAY_MILLIS)
        }
        false
    }
    private lateinit var backImage:ImageView
    /**
     * Second step of hide, run UI_ANIMATION_DELAY ms after the controls are already gone, putting
     * the content into sticky immersive full screen.
     */
    private val mHidePart2Runnable = Runnable {
        // Delayed removal of status bar
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
    /**
     * Tracks whether controls are considered shown; toggle reads it to choose hide or show, so it
     * must be flipped in both.
     */
    private var mVisible: Boolean = false
    /**
     * Second step of show, posted by show after the system bars are restored, so the action bar
     * and controls reappear after them.
     */
    private val mShowPart2Runnable = Runnable {
        // Delayed display of UI elements
        supportActionBar?.show()
        mControlsView.visibility = View.VISIBLE
    }
    private lateinit var mControlsView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_slider)
        ButterKnife.bind(this)
        val parentId = intent.getStringExtra("parentId")
        // Controls start visible in the layout, so the first tap on the content hides them.
        mVisible = true
        mControlsView = findViewById(R.id.fullscreen_content_controls)
        mContentView = findViewById(R.id.fullscreen_content)
        backImage = findViewById(R.id.img_backImage)
        backImage.setOnClickListener {
            onBackPressed()
        }

        mContentView.setOnClickListener { toggle() }
        backImage.setOnTouchListener(mDelayHideTouchListener)
        // The !! throws if the intent carries no "parentId" extra.
        getImage(parentId!!)
    }

    private fun init(imgArray: List<String>?) {
        // With a null or empty list nothing is attached to the ViewPager, so the slider stays
        // empty and no dots are shown.
        if(!imgArray.isNullOrEmpty()) {
            val adapter = ImageSliderAdapter(this, null)
            findViewById<ViewPager>(R.id.vp_slider).adapter = adapter
            adapter.addAll(imgArray)
            val dotIndicator: DotsIndicator = findViewById(R.id.dotIndicator)
            dotIndicator.setViewPager(findViewById(R.id.vp_slider))
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Schedules mHideRunnable 100 ms after creation through the same cancel-and-repost path
        // used by touches.
        delayedHide(100)
    }

    private fun toggle() {
        if (mVisible) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
        // Hide UI first
        supportActionBar?.hide()
        mControlsView.visibility = View.GONE
        mVisible = false

        // Schedule a runnable to remove the status bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable)
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun show() {
        // Show the system bar
        mContentView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        mVisible = true

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable)
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun delayedHide(delayMillis: Int) {
        // Removing before posting keeps at most one pending mHideRunnable, so repeated calls
        // restart the delay rather than stacking.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    companion object {
        private var AUTO_HIDE = true
        private var AUTO_HIDE_DELAY_MILLIS = 3000
        private var UI_ANIMATION_DELAY = 300
    }

    private fun getImage(parentId: String) {
        RestClient.get("KSKGetAttachments?ParentId=$parentId", object : TextHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseString: String) {
                // The loader is hidden first in both callbacks, whatever the outcome.
                findViewById<AVLoadingIndicatorView>(R.id.loader).visibility = View.GONE
                val customResponseParser = ResponseParser(responseString)
                print(responseString)
                // A response the parser reports as failed shows its status message instead of
                // being parsed.
                if (customResponseParser.isFailed()) {
                    AlertOP.showAlert(
                        this@FullScreenSliderActivity,
                        null,
                        customResponseParser.getStatusMessage()
                    )
                } else try {
                    val jsonObject = JSONObject(responseString)
                    val getNewsFeedResponse = Gson().fromJson(jsonObject.toString(), ViewImagesResponse::class.java)
                    // A missing attachments field becomes an empty list, which init then ignores.
                    onSuccessResponse(getNewsFeedResponse.attachments ?: emptyList())
                } catch (e: Exception) {
                    e.printStackTrace()
                    AlertOP.showAlert(
                        this@FullScreenSliderActivity,
                        null,
                        e.localizedMessage
                    )
                }


            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable?) {
                findViewById<AVLoadingIndicatorView>(R.id.loader).visibility = View.GONE
                print(responseString)
                AlertOP.showAlert(
                    this@FullScreenSliderActivity,
                    null,
                    throwable?.localizedMessage
                )
            }
        })
    }

    private fun onSuccessResponse(attachments: List<Attachment>) {
        val stringList = mutableListOf<String>()
        attachments.forEach {
            // A null image value is kept as an empty string, so the list has one entry per
            // attachment; for example, three attachments with one null give three slider entries.
            stringList.add(it?.packageItemImage?:"")
        }
        init(stringList)
    }

}
