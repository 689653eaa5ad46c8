/*
 * Feeds a ViewPager one page per Base64 image string. Each page inflates the zoom slider layout,
 * and Glide loads the decoded bytes into that page's ImageView with a placeholder shown first.
 * addAll swaps in a whole new list and calls notifyDataSetChanged so the pager asks getCount
 * again. instantiateItem returns the page view itself as the page key, isViewFromObject matches it
 * by identity, and destroyItem detaches it.
 */
package app.com.boxit4me.adapters

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import app.com.boxit4me.R

import com.bumptech.glide.Glide

import java.util.ArrayList

class ImageSliderAdapter(private val context: Context, arrayImages: List<String>?) :
    PagerAdapter() {
    private var layoutInflater: LayoutInflater? =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * A null list becomes an empty one, so getCount returns 0 rather than throwing.
     */
    private var arrayImages: List<String> = arrayImages ?: ArrayList()

    fun addAll(newImagesList: List<String>?) {
        // This replaces the list rather than appending to it, and null clears every page.
        arrayImages = newImagesList ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return arrayImages.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity works here because instantiateItem hands back the inflated view as its key.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (layoutInflater == null) {
            layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val view: View = layoutInflater!!.inflate(
            R.layout.item_image_slider_zoom, container, false
        )
        val mImageFromUrlZoomImageView: ImageView = view.findViewById(R.id.img_item_slider)
        // Images arrive as Base64-encoded strings
        val imageByteArray = Base64.decode(arrayImages[position], 0)
        Glide.with(context)
            .asBitmap()
            .load(imageByteArray)
            .placeholder(R.drawable.placeholder)
            .into(mImageFromUrlZoomImageView)

        // The page must be attached before it is returned, because the pager only lays out views
        // already in the container.
        container.addView(view)
        return view
    }

    override fun destroyItem(
        container: ViewGroup, position: Int, `object`: Any
    ) {
        // The cast requires item_image_slider_zoom to have a RelativeLayout root; any other root
        // type throws ClassCastException.
        container.removeView(`object` as RelativeLayout)
    }

}
