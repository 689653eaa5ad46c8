/*
 * Shows a bottom sheet with "take photo", "gallery" and, when enabled, "document" options, and
 * forwards each tap to the hosting activity before closing itself. The document flag is passed
 * through newInstance into a static field, which initViews reads when setupDialog builds the
 * sheet. Because that field is static, the value from the most recent newInstance call applies to
 * every instance, and it is not stored in the fragment arguments. setupDialog inflates the layout,
 * looks up the views, attaches this class as the click listener, and then changes the bottom sheet
 * container around the content.
 */
package app.com.boxit4me.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.SignUpActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CaptureAndSelectPhotoDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private TextView tv_take_photo;
    private TextView tv_photo_gallery;
    private TextView tv_doc;
    private View view_ul_doc;
    /**
     * Written only by newInstance and read only by initViews. It is static, so all instances share
     * one value, and it is not restored from the (empty) arguments bundle.
     */
    private static boolean isDoc;

    private static final String ARG_PARAM1 = "conversationBO";

    public CaptureAndSelectPhotoDialog() {
        // Required empty public constructor
    }

    /**
     * The bundle stays empty. The document flag goes into the static isDoc instead, so it must be
     * set before setupDialog runs initViews.
     */
    public static CaptureAndSelectPhotoDialog newInstance(boolean isDocumentEnabled) {
        Bundle bundle = new Bundle();
        isDoc = isDocumentEnabled;
        CaptureAndSelectPhotoDialog fragment = new CaptureAndSelectPhotoDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // setupDialog must run initViews before setListeners, because the listeners are attached
        // to the TextView fields that initViews assigns.
        View contentView = View.inflate(getContext(), R.layout.capture_select_image_video_dialog, null);
        dialog.setContentView(contentView);
        initViews(contentView);
        setListeners();
        // The content view has a parent only after setContentView, so this lookup must follow it.
        // The cast assumes that parent sits inside a CoordinatorLayout, as it does in the
        // BottomSheetDialogFragment's dialog.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        ((View) contentView.getParent()).setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        // The hide callback is attached only when the parent's behavior really is a
        // BottomSheetBehavior. Otherwise dragging the sheet away does not trigger dismiss through
        // this path.
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }

        // FLAG_TRANSLUCENT_STATUS is applied only from Lollipop onward, and only when the dialog
        // has a window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getDialog().getWindow();

            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    private void setListeners() {
        tv_take_photo.setOnClickListener(this);
        tv_photo_gallery.setOnClickListener(this);
        tv_doc.setOnClickListener(this);
    }

    private void initViews(View view) {
        tv_take_photo = view.findViewById(R.id.tv_take_photo);
        tv_photo_gallery = view.findViewById(R.id.tv_photo_gallery);
        tv_doc = view.findViewById(R.id.tv_doc);
        view_ul_doc = view.findViewById(R.id.view_ul_doc);

        // When isDoc is false, the document row and its underline keep whatever visibility the
        // layout gives them. Nothing here hides them.
        if (isDoc) {
            view_ul_doc.setVisibility(View.VISIBLE);
            tv_doc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the user drags the sheet fully down, it reaches STATE_HIDDEN. Calling dismiss then
     * removes the fragment as well. Slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onClick(View view) {
        /***** Check Where Call is happening **/
        Context context = getContext();
        // Each branch checks the context against both host activity types and then casts
        // getActivity(). With any other host, no action is called, but the sheet still dismisses.
        int id = view.getId();
        if (id == R.id.tv_take_photo) {
            if (context instanceof SignUpActivity) {
                ((SignUpActivity) getActivity()).capturePhoto();
            }
            if (context instanceof DrawerActivity) {
                ((DrawerActivity) getActivity()).capturePhoto();
            }
            dismiss();
        } else if (id == R.id.tv_photo_gallery) {
            if (context instanceof SignUpActivity) {
                ((SignUpActivity) getActivity()).choosePhotoVideoFromLibrary();
            }
            if (context instanceof DrawerActivity) {
                ((DrawerActivity) getActivity()).choosePhotoVideoFromLibrary();
            }
            dismiss();
        } else if (id == R.id.tv_doc) {
            if (context instanceof SignUpActivity) {
                ((SignUpActivity) getActivity()).uploadDocument();
            }
            if (context instanceof DrawerActivity) {
                ((DrawerActivity) getActivity()).uploadDocument();
            }
            dismiss();
        }
    }
}
