/*
 * Shows one image page in a ViewPager for each entry of a list, loading each entry's drawable
 * resource with Glide and reporting taps on the image to an optional listener. instantiateItem
 * inflates the page, wires its click, loads the image and adds the page to the container;
 * destroyItem removes it again. The inflated view itself is the page key, so isViewFromObject and
 * destroyItem both expect the item layout's root to be a ConstraintLayout. A listener set with
 * addListener after pages exist still receives their taps, because each click reads the field at
 * the moment it happens.
 */
package app.com.boxit4me.fragments.home.track.slidercontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import app.com.boxit4me.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String productName;
    private List<ViewpagerItemBo> slidingProducts;
    private ImageClickListener mClickListener;

    public CustomPagerAdapter(Context context, List<ViewpagerItemBo> slidingProducts) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.slidingProducts = slidingProducts;
    }

    @Override
    public int getCount() {
        return slidingProducts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check, because the key returned by instantiateItem is the page view; the cast
        // throws ClassCastException if the layout root is not a ConstraintLayout.
        return view == ((ConstraintLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_product_image_video, container, false);

        ImageView imageView = itemView.findViewById(R.id.iv_product_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so taps made before addListener is called do
                // nothing, and later taps reach whatever listener is current.
                if (mClickListener != null) {
                    mClickListener.onClickImage(position);
                }
            }
        });
        // When the list is empty, only the placeholder drawable is shown.
        if (slidingProducts != null && slidingProducts.size() > 0) {
            // The entry holds a drawable resource id, which Glide loads as a bitmap, showing the
            // placeholder until the load finishes.
            int drawable = this.slidingProducts.get(position).getmDummyImageResource();
            Glide.with(mContext)
                    .asBitmap()
                    .load(drawable)
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
        } else {
            Glide.with(mContext).asBitmap().load(R.drawable.placeholder).into(imageView);
        }
        container.addView(itemView);
        return itemView;
    }

    private void setClickListener(final String imageUrl, ConstraintLayout layout, final boolean isMpegVideo) {
        if (isMpegVideo) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            layout.setOnClickListener(null);
        }
    }

    public void addListener(ImageClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ConstraintLayout) object);
    }

    public interface ImageClickListener {
        public void onClickImage(int position);
    }
}
