/*
 * Static image helpers. They convert a Bitmap to and from Base64 text, load a drawable resource
 * into an ImageView with Glide, and rotate a decoded photo to match the EXIF orientation stored in
 * its file.
 */
package app.com.boxit4me.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.com.boxit4me.R;

public class ImageOP {

    public static String encodeTobase64(Bitmap image) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // PNG is lossless, so Android ignores the quality value 70 here, and the output keeps
        // every pixel.
        image.compress(Bitmap.CompressFormat.PNG, 70, byteArrayOutputStream);

        // Base64.DEFAULT wraps the output in lines. decodeBase64 uses the same flag, so the two
        // round-trip.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap decodeBase64(String encodeedString) {
        byte[] decodedString = Base64.decode(encodeedString, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not a supported image. The caller
        // gets that null unchanged.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    /**
     * Only OutOfMemoryError is caught and printed. Other exceptions from Glide still propagate to
     * the caller.
     */
    public static void setImage(ImageView imageView, int resourseId, Context ctx, int placeHolder, int error) {
        try {
            Glide.with(ctx).load(resourseId)
                    .placeholder(placeHolder)
                    .error(error)
                    .into(imageView);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * selectedImage is a file path whose EXIF data is read. If the file cannot be read, the input
     * bitmap is returned unchanged. Only the 90, 180 and 270 rotation tags are acted on. Mirrored,
     * undefined or normal orientations return the original bitmap.
     */
    public static Bitmap rotateImageIfNeeded(Bitmap img, String selectedImage) {
        ExifInterface ei = null;

        try {
            ei = new ExifInterface(selectedImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ei == null) {
            return img;
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                img = rotateImage(img, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                img = rotateImage(img, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                img = rotateImage(img, 270);
                break;
        }

        return img;
    }

    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // This builds a new filtered bitmap rotated around the origin. For 90 or 270 degrees the
        // size swaps, so a 400x300 source becomes 300x400.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    private void setCenterImage(final String inboxMessageAgentImage, final ImageView imageView, final Context context) {
        try {
            // A null URL shows the launcher icon. Otherwise the image is loaded center-cropped
            // with full disk caching, and the same URL is loaded into the view again once the
            // bitmap arrives.
            if (inboxMessageAgentImage != null) {
                Glide.with(context).asBitmap()
                        .load(inboxMessageAgentImage)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                Glide.with(context).load(inboxMessageAgentImage)
                                        .centerCrop().into(imageView);
                            }
                        });
            } else {
                imageView.setImageResource(R.drawable.ic_launcher_round);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
