package app.com.boxit4me.fragments.home.track.slidercontent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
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
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.items.Attachment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Full-screen pager over package images or attachments (Base64 images and PDFs), with a page
 * counter, a close button and a share button for the page on screen.
 */
public class ImagesViewPager extends DialogFragment {

    private static final String POSITION = "Position";

    FrameLayout layoutBtm;
    ViewPager viewPager;
    TextView tvPageNo;

    private String TAG = getClass().getSimpleName();
    /**
     * The lists are held in fields rather than in the arguments: Base64 pages are too large for a
     * saved Bundle. A dialog rebuilt by the system therefore shows no pages.
     */
    private List<PackageImageBO> mSlidingObjects;
    private List<Attachment> mAttachments;
    private int mPosition;
    private Unbinder unbinder;

    /**
     * @param position    page shown first
     * @param images      package images; a position they cover is shown from them
     * @param attachments attachments; when non-null they set the page count
     */
    public static ImagesViewPager newInstance(int position, List<PackageImageBO> images, List<Attachment> attachments) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        ImagesViewPager fragment = new ImagesViewPager();
        fragment.setArguments(args);
        fragment.mSlidingObjects = images;
        fragment.mAttachments = attachments;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mPosition = getArguments().getInt(POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_images_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        SlidingImagesAdapter adapter = new SlidingImagesAdapter(requireContext(), mSlidingObjects, mAttachments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNumber(position);
            }
        });
        if (mPosition > 0 && mPosition < adapter.getCount())
            viewPager.setCurrentItem(mPosition, false);
        // The counter is only worth showing when there is more than one page.
        layoutBtm.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        showPageNumber(viewPager.getCurrentItem());
    }

    private void showPageNumber(int position) {
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        tvPageNo.setText(count > 0 ? (position + 1) + "/" + count : "");
    }

    public void onClickClose() {
        dismiss();
    }

    /**
     * Writes the page on screen to the cache folder and offers it to other apps through the
     * app's FileProvider.
     */
    public void onClickShare() {
        int position = viewPager.getCurrentItem();
        String data = null;
        String name = null;
        if (mSlidingObjects != null && mSlidingObjects.size() > position) {
            data = mSlidingObjects.get(position).getPackageItemImage();
            name = mSlidingObjects.get(position).getPackageItemImageName();
        } else if (mAttachments != null && mAttachments.size() > position) {
            data = mAttachments.get(position).getPackageItemImage();
            name = mAttachments.get(position).getPackageItemImageName();
        }
        if (data == null)
            return;
        try {
            Context context = requireContext();
            boolean isPdf = name != null && name.contains(".pdf");
            String fileName = name != null && !name.isEmpty() ? new File(name).getName() : "image";
            if (isPdf && !fileName.endsWith(".pdf"))
                fileName += ".pdf";
            else if (!isPdf && !fileName.contains("."))
                fileName += ".jpg";
            File file = new File(context.getCacheDir(), fileName);
            FileOutputStream os = new FileOutputStream(file, false);
            try {
                os.write(Base64.decode(data, Base64.DEFAULT));
                os.flush();
            } finally {
                os.close();
            }

            Uri uri = FileProvider.getUriForFile(context, "app.com.boxit4me.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(isPdf ? "application/pdf" : "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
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
