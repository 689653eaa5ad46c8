/*
 * A ViewPager adapter that shows one zoomable image page per OrderImage, loading each image from
 * its URL with Glide into a TouchImageView. Each page is inflated in instantiateItem, added to the
 * container and returned as its own key object, so isViewFromObject and destroyItem work on that
 * same View. setPrimaryItem records the image view of the page the pager treats as current.
 * getCurrentImage hands that view out only after Glide has delivered its bitmap, which setResource
 * marks with a view tag.
 */
package app.com.boxit4me.fragments.home.mypackages.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderImage;
import app.com.boxit4me.utils.customviews.TouchImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class SlidingPackageImagesAdapter extends PagerAdapter {

    private static final String TAG = "SlidingImagesAdapter";

    private Context mContext;
    private List<OrderImage> mSlidingObjects;
    private final LayoutInflater mLayoutInflater;
    /**
     * Replaced on every setPrimaryItem call and read only through getCurrentImage.
     */
    private TouchImageView mCurrentImage;

    public SlidingPackageImagesAdapter(Context context, List<OrderImage> slidingObjects) {
        mContext = context;
        mSlidingObjects = slidingObjects;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.dialog_image_zoom, container, false);
        TouchImageView imageView = itemView.findViewById(R.id.iv_zoomable);
        imageView.setZoom(0.99f);
        // A position past the end of the list still gets a page, but no image is requested for it
        // and it is never tagged as loaded.
        if (mSlidingObjects.size() > position) {
            OrderImage imageObject = mSlidingObjects.get(position);
            String ImageURL = imageObject.getImageC();
            Glide.with(mContext)
                    .asBitmap()
                    .load(ImageURL)
                    .placeholder(R.drawable.placeholder)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            super.setResource(bitmap);
                            imageView.setImageBitmap(bitmap);
                            // The tag marks this view as holding a loaded bitmap. getCurrentImage
                            // returns null for any view without it, including one still showing
                            // the placeholder.
                            imageView.setTag(R.id.iv_zoomable, Boolean.TRUE);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }
                    });
        }
        // The inflated View is both added here and returned, so it is the object that
        // isViewFromObject compares by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        return mSlidingObjects.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == (View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The ViewPager calls this for the page it treats as current, so the field follows the
        // page as the user swipes.
        mCurrentImage = ((View) object).findViewById(R.id.iv_zoomable);
    }

    public TouchImageView getCurrentImage() {
        // Returns null when no page has been made primary yet, or while the current page's image
        // is still loading.
        return mCurrentImage != null && mCurrentImage.getTag(R.id.iv_zoomable) != null ? mCurrentImage : null;
    }
}
