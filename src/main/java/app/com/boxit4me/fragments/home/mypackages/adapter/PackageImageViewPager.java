/*
 * A dialog fragment that pages through an order's images. newInstance stores the start position
 * and the image list as JSON in the arguments, and onCreate reads both back. onViewCreated then
 * builds the adapter, moves to the start page and fills the counter, which each page change
 * updates. The share handler asks the adapter for the image on screen, writes its bitmap to the
 * cache folder and offers it through a chooser. The ButterKnife binding made in onViewCreated is
 * released in onDestroyView.
 */
package app.com.boxit4me.fragments.home.mypackages.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderImage;
import app.com.boxit4me.utils.customviews.TouchImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over an order's images (loaded from their urls), with a page counter, a close
 * button and a share button.
 */
public class PackageImageViewPager extends DialogFragment {

    private static final String POSITION = "Position";
    private static final String ORDER_IMAGES = "OrderImages";

    FrameLayout layoutBtm;
    ViewPager viewPager;
    TextView tvPageNo;

    private String TAG = getClass().getSimpleName();
    /**
     * Starts empty so the adapter always gets a list, even with no arguments or a JSON string that
     * parses to null.
     */
    private List<OrderImage> mOrderImages = new ArrayList<>();
    private int mPosition;
    private SlidingPackageImagesAdapter mAdapter;
    private Unbinder unbinder;

    public static PackageImageViewPager newInstance(int position, List<OrderImage> orderImages) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        // The images are only urls, so the list travels as JSON in the arguments.
        args.putString(ORDER_IMAGES, new Gson().toJson(orderImages));
        PackageImageViewPager fragment = new PackageImageViewPager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPosition = args.getInt(POSITION);
            // The TypeToken keeps the element type, which List<OrderImage> alone loses to erasure;
            // without it Gson would fill the list with maps instead of OrderImage objects.
            List<OrderImage> images = new Gson().fromJson(args.getString(ORDER_IMAGES), new TypeToken<List<OrderImage>>() {
            }.getType());
            if (images != null)
                mOrderImages = images;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_images_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mAdapter = new SlidingPackageImagesAdapter(requireContext(), mOrderImages);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNumber(position);
            }
        });
        // Page 0 is already current, and a position outside the list, such as 5 with three images,
        // is ignored so the pager stays on the first page; false jumps without a scroll animation.
        if (mPosition > 0 && mPosition < mAdapter.getCount())
            viewPager.setCurrentItem(mPosition, false);
        // The counter bar is only shown when there is more than one image to page through.
        layoutBtm.setVisibility(mAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        // Sets the counter for the starting page directly, which also covers page 0 where no page
        // change happens.
        showPageNumber(viewPager.getCurrentItem());
    }

    private void showPageNumber(int position) {
        int count = mAdapter.getCount();
        // Page indexes start at 0, so position 1 of 3 images shows "2/3"; with no images the
        // counter is blank.
        tvPageNo.setText(count > 0 ? (position + 1) + "/" + count : "");
    }

    public void onClickClose() {
        dismiss();
    }

    /**
     * Shares the image of the page now shown as a JPEG through the app's FileProvider. Nothing
     * happens while that image has not loaded yet.
     */
    public void onClickShare() {
        TouchImageView imageView = mAdapter != null ? mAdapter.getCurrentImage() : null;
        if (imageView == null)
            return;
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null)
            return;
        try {
            Context context = requireContext();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The name holds the page index and the stream is opened without append, so sharing
            // the same page again overwrites its earlier file.
            File file = new File(context.getCacheDir(), "package_image_" + viewPager.getCurrentItem() + ".jpg");
            FileOutputStream os = new FileOutputStream(file, false);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                os.flush();
            } finally {
                os.close();
            }

            // The authority must match a FileProvider the app declares, with the cache folder
            // among its paths; otherwise this throws and the failure is only logged.
            Uri uri = FileProvider.getUriForFile(context, "app.com.boxit4me.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app picked in the chooser read the content uri without a storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            Log.e(TAG, "onClickShare: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }
}
