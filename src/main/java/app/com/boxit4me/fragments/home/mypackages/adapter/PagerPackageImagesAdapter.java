/*
 * Provides pages of order images for a ViewPager. Each page inflates an image layout, loads the
 * image URL for its position with Glide and shows a placeholder while it loads. Tapping the image
 * reports the page position to the listener set with addListener. Pages are added to and removed
 * from the container by the pager's instantiate and destroy calls.
 */
package app.com.boxit4me.fragments.home.mypackages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderImage;

import com.bumptech.glide.Glide;

import java.util.List;

public class PagerPackageImagesAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String productName;

    private List<OrderImage> slidingProducts;
    private ImageClickListener mClickListener;

    public PagerPackageImagesAdapter(Context context, List<OrderImage> slidingProducts) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.slidingProducts = slidingProducts;
    }



    @Override
    public int getCount() {
        return slidingProducts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Relies on instantiateItem returning the root of item_product_image_video and that root
        // being a ConstraintLayout; otherwise the cast throws.
        return view == ((ConstraintLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View itemView = mLayoutInflater.inflate(R.layout.item_product_image_video, container, false);
        ImageView ivProductImage = (ImageView) itemView.findViewById(R.id.iv_product_image);
        ivProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one added after the page was built still
                // receives taps.
                if (mClickListener != null)
                    mClickListener.onClickImage(position);

            }
        });

        // With an empty list getCount is 0 and no page is requested, so the placeholder branch
        // runs only if the list is null.
        if (slidingProducts != null && slidingProducts.size() > 0) {
            String url = slidingProducts.get(position).getImageC();
            Glide.with(mContext)
                    .asBitmap()
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .into(ivProductImage);

        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .load(R.drawable.placeholder)
                    .into(ivProductImage);

        }

        // The pager expects instantiateItem to add the view to the container itself and return the
        // page key; here the key is the view.
        container.addView(itemView);

        return itemView;
    }

    /**
     * For a photo the layout gets a click listener with an empty body; otherwise any listener is
     * removed.
     */
    private void setClickListener(final String productId, ConstraintLayout constraintLayout, final boolean isPhoto) {
        if (isPhoto) {
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            constraintLayout.setOnClickListener(null);
        }
    }



    public void addListener(ImageClickListener listener) {
        this.mClickListener = listener;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Takes the view returned by instantiateItem off the container.
        container.removeView((ConstraintLayout) object);
    }

    public interface ImageClickListener {
        void onClickImage(int position);
    }
}
