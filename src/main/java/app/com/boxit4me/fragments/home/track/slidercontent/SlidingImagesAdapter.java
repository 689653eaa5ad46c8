/*
 * Builds zoomable pages for a ViewPager from base64-encoded package images or attachments, each
 * page showing either a bitmap in a TouchImageView or a PDF in a PDFView. For a PDF entry, the
 * decoded bytes are first written under the app's external files directory, after resolveInside
 * confirms that the target stays inside that directory, and the PDF view then loads that file.
 * Entries whose name does not contain ".pdf" are decoded straight to a bitmap. The page view
 * itself serves as the ViewPager key.
 */
package app.com.boxit4me.fragments.home.track.slidercontent;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.items.Attachment;
import app.com.boxit4me.utils.customviews.TouchImageView;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SlidingImagesAdapter extends PagerAdapter {
    private static final String TAG = "SlidingImagesAdapter";
    private Context mContext;
    private List<PackageImageBO> mSlidingObjects;
    private final LayoutInflater mLayoutInflater;
    /**
     * May be null; when it is set, it decides the page count.
     */
    private final List<Attachment> mAttachments;

    SlidingImagesAdapter(Context mContext, List<PackageImageBO> slidingObjects, List<Attachment> attachments) {
        this.mContext = mContext;
        this.mSlidingObjects = slidingObjects;
        this.mAttachments = attachments;
        mLayoutInflater = (LayoutInflater) (mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count comes from the attachments whenever that list is non-null, but instantiateItem
        // reads mSlidingObjects first if it has an entry at the position, and falls back to the
        // attachments only otherwise.
        if (mAttachments != null) {
            return mAttachments.size();
        } else {
            return mSlidingObjects != null ? mSlidingObjects.size() : 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the inflated view as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The trailing slash lets file names be appended directly, both in resolveInside and in
        // the PDF path built below.
        String filePath = mContext.getExternalFilesDir(null) + "/";
        View itemView = mLayoutInflater.inflate(R.layout.dialog_image_zoom, container, false);
        try {
            TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.iv_zoomable);
            PDFView pdfView = itemView.findViewById(R.id.pdfview);
            imageView.setZoom(0.99f);
            // The size check keeps the position in range when the two lists differ in length.
            if (mSlidingObjects != null && mSlidingObjects.size() > position) {
                String img64 = mSlidingObjects.get(position).getPackageItemImage();
                String fileName = mSlidingObjects.get(position).getPackageItemImageName();
                // Any name containing ".pdf" counts, and ".pdf" is appended again, so
                // "invoice.pdf" is written as "invoice.pdf.pdf".
                if (fileName.contains(".pdf")) {
                    File file = resolveInside(filePath, fileName + ".pdf");
                    byte[] bytes = Base64.decode(img64, Base64.DEFAULT);
                    FileOutputStream os;
                    // With append set to false, a file left by an earlier page with the same name
                    // is overwritten.
                    os = new FileOutputStream(file, false);
                    try {
                        os.write(bytes);
                        os.flush();
                    } finally {
                        os.close();
                    }
                    // Both views share the page layout, so exactly one of them is made visible.
                    imageView.setVisibility(View.GONE);
                    pdfView.setVisibility(View.VISIBLE);
                    // This is the same path that was just written, built from the base string
                    // rather than the canonical file.
                    File pdf = new File(filePath + fileName + ".pdf");
                    pdfView.fromFile(pdf)
                            .defaultPage(1)
                            .enableSwipe(true)
                            .swipeVertical(true)
                            .onPageChange(new OnPageChangeListener() {
                                @Override
                                public void onPageChanged(int page, int pageCount) {

                                }
                            })
                            .load();
                } else {
                    try {
                        pdfView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        byte[] bytes = Base64.decode(img64, Base64.DEFAULT);
                        // BitmapFactory returns null for bytes that are not a decodable image,
                        // which leaves the view empty; bad base64 throws IllegalArgumentException,
                        // which is caught here so that the page is still added.
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (mAttachments != null && mAttachments.size() > position) {
                String img64 = mAttachments.get(position).getPackageItemImage();
                String fileName = mAttachments.get(position).getPackageItemImageName();
                if (fileName.contains(".pdf")) {
                    File file = resolveInside(filePath, fileName + ".pdf");
                    byte[] bytes = Base64.decode(img64, Base64.DEFAULT);
                    FileOutputStream os;
                    os = new FileOutputStream(file, false);
                    try {
                        os.write(bytes);
                        os.flush();
                    } finally {
                        os.close();
                    }
                    imageView.setVisibility(View.GONE);
                    pdfView.setVisibility(View.VISIBLE);
                    File pdf = new File(filePath + fileName + ".pdf");
                    pdfView.fromFile(pdf)
                            .defaultPage(1)
                            .enableSwipe(true)
                            .swipeVertical(true)
                            .onPageChange(new OnPageChangeListener() {
                                @Override
                                public void onPageChanged(int page, int pageCount) {

                                }
                            })
                            .load();
                } else {
                    try {
                        pdfView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        byte[] bytes = Base64.decode(img64, Base64.DEFAULT);
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only if nothing above threw; on an exception, the page view is returned
            // without being attached to the container.
            container.addView(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * Canonical paths resolve "..", "." and symlinks, so the prefix test rejects names that leave
     * baseDir. For example, "../x.pdf" under ".../files/" resolves to ".../x.pdf", which lacks the
     * ".../files/" prefix, so IOException is thrown. Requiring the separator after the base also
     * rejects "../files2/x.pdf", whose path shares the base's characters.
     */
    private static File resolveInside(String baseDir, String name) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File file = new File(baseDir + name).getCanonicalFile();
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
