/*
 * Lets a signed-in user edit their profile and identity documents, then sends the changes to the
 * backend. The profile arrives as Gson JSON in the fragment arguments; it is parsed in onCreate,
 * and initViews copies it into the form and the ID or passport previews. A tap on a photo slot
 * records the target slot in typeImg and opens a picker dialog. Picker results come back through
 * onActivityResult: camera and library images go through a square crop first, while PDFs go
 * straight to showImage, which shows a preview and Base64-encodes the file into that slot's
 * fields. On submit, attemptUpdate validates the form, builds a parameter map, may upload a new
 * profile photo first, and then posts the edit request.
 */
package app.com.boxit4me.fragments;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.items.profileBO.CurrentAccount;
import app.com.boxit4me.items.profileBO.IDCardBO;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.items.profileBO.ProfileResponse;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.CaptureAndSelectPhotoDialog;
import app.com.boxit4me.utils.ColorOp;
import app.com.boxit4me.utils.ConstantLists;
import app.com.boxit4me.utils.ImageOP;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.MarshMallowPermission;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.UtilRealPath;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ToolbarFragment, so the host can ask it to redraw the toolbar through refreshToolbar,
 * which the fragment also calls itself whenever it is shown again.
 */
public class EditProfileFragment extends ToolbarFragment {
    /**
     * CHOOSE_PHOTO_REQUEST_CODE and IMAGE_CAPTURE_REQUEST_CODE are permission request codes
     * handled in onRequestPermissionsResult. IMAGE_CAPTURE, IMAGE_LIBRARY and PDF_PICKER are
     * activity request codes handled in onActivityResult. PDF_PICKER is used for both roles.
     */
    public static final int CHOOSE_PHOTO_REQUEST_CODE = 204;
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;
    public static final int PDF_PICKER = 103;
    /**
     * Bundle key under which newInstance stores the Gson JSON of the profile and onCreate reads it
     * back.
     */
    private static final String PROFILE_DETAIL = "profileDetail";
    /**
     * Slot selectors for typeImg. showImage, encodeImageToBase64Binary and encodePDFToBase64Binary
     * switch on the literals 0 to 3, which match these values, so those switches must change too
     * if these numbers change.
     */
    private static final int TYPE_PROFILE = 0;
    private static final int TYPE_PASSPORT = 1;
    private static final int TYPE_NIC_FRONT = 2;
    private static final int TYPE_NIC_BACK = 3;
    /**
     * The two values sent as DocumentType. attemptUpdate picks one from the checked radio button
     * just before building the request.
     */
    private static final String DOC_TYPE_PASS = "Passport";
    private static final String DOC_TYPE_ID = "NationalID";
    public static boolean isUpdate;
    /**
     * Storage and camera are checked and requested together through MarshMallowPermission by all
     * three picker entry points.
     */
    String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE,
                            CAMERA};
    /**
     * Empty until a profile photo passes through showImage. attemptUpdate wraps this path in a
     * File: an empty path or a missing file has length 0, and then the photo-upload step is
     * skipped.
     */
    String filePathProfile = "";
    @BindView(R.id.rg_id_passport)
    RadioGroup rgIDPassport;
    @BindView(R.id.rb_nic)
    RadioButton rbNIC;
    @BindView(R.id.rb_passport)
    RadioButton rbPassport;
    @BindView(R.id.ib_passport)
    RoundedImageView ibPassport;
    @BindView(R.id.ib_front)
    RoundedImageView ibFront;
    @BindView(R.id.ib_back)
    RoundedImageView ibBack;
    @BindView(R.id.ib_delete_passport)
    ImageButton ibDeletePassport;
    @BindView(R.id.ib_delete_front)
    ImageButton ibDeleteFront;
    @BindView(R.id.ib_delete_back)
    ImageButton ibDeleteBack;
    @BindView(R.id.layout_nic)
    LinearLayout layoutNic;
    @BindView(R.id.layout_passport)
    FrameLayout layoutPassport;
    @BindView(R.id.cv_business)
    public CardView cvAddressLayout;
    @BindView(R.id.ll_second)
    public View addressView;
    @BindView(R.id.et_nickname)
    public EditText mEditTextAddressNickName;
    @BindView(R.id.et_firstName)
    public EditText mEditTextFirstName;
    @BindView(R.id.et_last_name)
    public EditText mEditTextLastName;
    @BindView(R.id.et_password)
    public EditText mEditTextPassword;
    @BindView(R.id.et_confirm_password)
    public EditText mEditTextConfirmPassword;
    @BindView(R.id.addressDetailsTv)
    TextView addressDetailsTv;
    @BindView(R.id.iv_camera)
    public RoundedImageView ivCamera;
    @BindView(R.id.iv_camera_icon)
    public ImageView ivCameraIcon;
    @BindView(R.id.layoutReference)
    LinearLayout layoutReference;
    @BindView(R.id.layoutPromoCode)
    LinearLayout layoutPromoCode;
    @BindView(R.id.layoutTermsAndConditions)
    LinearLayout layoutTermsAndConditions;
    @BindView(R.id.et_Phone)
    public EditText mEditTextPhone;
    @BindView(R.id.et_country_code)
    CustomEditText mEditTextCountryCode;
    @BindView(R.id.et_state_province)
    public EditText mEditTextState;
    @BindView(R.id.et_Addr1)
    public EditText mEditTextAddress1;
    @BindView(R.id.et_Addr2)
    public EditText mEditTextAddress2;
    @BindView(R.id.et_City)
    public EditText mEditTextCity;
    @BindView(R.id.et_Country)
    public EditText mEditTextCountry;
    @BindView(R.id.et_Postal)
    public EditText mEditTextPostalCode;
    @BindView(R.id.et_email)
    public EditText mEditTextEmail;
    @BindView(R.id.bt_update_btn)
    public Button mButtonNext;
    /**
     * Parsed from the arguments in onCreate. Besides filling the form, it supplies the
     * subscription expiry date that callEdidProfileService copies into the saved response.
     */
    ProfileDetailBO profileDetail;
    private Context context;
    /**
     * Mirrors the latest onHiddenChanged value. refreshToolbar does nothing while this is true.
     */
    private boolean isHidden = false;
    /**
     * Passed to the country dialog and set to false once a real country is picked.
     */
    private boolean firstTime = true;
    private String mSelectedCountry = "empty";
    /**
     * Where the camera app writes the photo: a FileProvider content URI on Android N and later,
     * otherwise a file URI.
     */
    private Uri outputUri;
    /**
     * The file URI of the same photo, kept because the capture result carries no image URI.
     * onActivityResult hands it to the cropper.
     */
    private Uri outputFileUri;
    /**
     * Set by each slot click handler before the picker dialog opens. Every later step (showImage,
     * the encoders, the Glide callback) reads it to decide which preview and which fields get the
     * result, so it must stay unchanged until the result arrives.
     */
    private int typeImg = TYPE_PROFILE;

    /**
     * Base64 of each document slot. It comes either from the server in showCurrentIDOrPassport or
     * from a newly picked file. Whatever is here at submit time is sent, except for the slots of
     * the unselected document type, which attemptUpdate clears first.
     */
    private String b64Passport;
    private String b64NIC_Front;
    private String b64NIC_Back;
    /**
     * MIME types found from the picked file's extension in showImage and sent alongside the Base64
     * data.
     */
    private String typePassport;
    private String typeNIC_Front;
    private String typeNIC_Back;

    /**
     * Server ids of attachments that already exist, filled by showCurrentIDOrPassport. While an id
     * is null, its delete button does nothing.
     */
    private String idPassport;
    private String idNIC_Front;
    private String idNIC_Back;

    /**
     * Starts as NationalID and is overwritten in attemptUpdate from the radio buttons before every
     * request.
     */
    private String docType = DOC_TYPE_ID;
    private final String TAG = getClass().getSimpleName();

    /**
     * Cleared only when validation stops at an empty country, and set to true by most of the other
     * failing checks. attemptUpdate reads it to choose between a "select a country" alert and
     * focusing a field.
     */
    public boolean isCountrySelected = true;

    /**
     * The profile is stored as a JSON string because a Bundle cannot hold the object directly.
     * onCreate parses it back with Gson, so both sides must use the same class.
     */
    public static EditProfileFragment newInstance(ProfileDetailBO profileDetail) {
        Bundle args = new Bundle();
        EditProfileFragment fragment = new EditProfileFragment();
        args.putString(PROFILE_DETAIL, new Gson().toJson(profileDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Every later call depends on this context, and several methods cast it to Activity or
        // AppCompatActivity, so the host must be an AppCompatActivity.
        context = inflater.getContext();
        // Binds the fields and @OnClick handlers. This must run before onViewCreated calls
        // initViews, which reads the bound views.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, profileDetail stays null and initViews clears the form instead of
        // filling it.
        if (getArguments() != null) {
            String data = getArguments().getString(PROFILE_DETAIL);
            profileDetail = new Gson().fromJson(data, ProfileDetailBO.class);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this screen name through the app's Firebase helper.
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "EditProfile Fragment");
        // Any exception during form filling is only printed, so a malformed profile can leave the
        // form partly filled instead of crashing the screen.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ID-card layout or the passport layout, never both. It is also called directly from
     * showCurrentIDOrPassport after the passport button has been checked in code, because checking
     * it programmatically does not fire this click handler.
     */
    @OnClick({R.id.rb_nic, R.id.rb_passport})
    public void onRadioButtonClicked(RadioButton radioButton) {
        // Is the button now checked?
        boolean checked = radioButton.isChecked();

        // Check which radio button was clicked
        switch (radioButton.getId()) {
            case R.id.rb_nic:
                // A click that leaves the button unchecked changes nothing, so the layout that is
                // already visible stays.
                if (checked) {
                    layoutNic.setVisibility(View.VISIBLE);
                    layoutPassport.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_passport:
                if (checked) {
                    layoutPassport.setVisibility(View.VISIBLE);
                    layoutNic.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick(R.id.iv_camera)
    void onClickCamera() {
        // typeImg must be set before the dialog opens, because the dialog's capture or library
        // action leads to an activity result that is routed by this value. The profile slot passes
        // false to the dialog, while all three document slots pass true.
        typeImg = TYPE_PROFILE;
        CaptureAndSelectPhotoDialog bottomSheetDialogFragment = CaptureAndSelectPhotoDialog.newInstance(false);
        bottomSheetDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "User Bottom Sheet");
    }

    @OnClick(R.id.ib_passport)
    void onClickPassport() {
        typeImg = TYPE_PASSPORT;
        CaptureAndSelectPhotoDialog bottomSheetDialogFragment = CaptureAndSelectPhotoDialog.newInstance(true);
        bottomSheetDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "User Bottom Sheet");
    }

    @OnClick(R.id.ib_front)
    void onClickFront() {
        typeImg = TYPE_NIC_FRONT;
        CaptureAndSelectPhotoDialog bottomSheetDialogFragment = CaptureAndSelectPhotoDialog.newInstance(true);
        bottomSheetDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "User Bottom Sheet");
    }

    @OnClick(R.id.ib_back)
    void onClickBack() {
        typeImg = TYPE_NIC_BACK;
        CaptureAndSelectPhotoDialog bottomSheetDialogFragment = CaptureAndSelectPhotoDialog.newInstance(true);
        bottomSheetDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "User Bottom Sheet");
    }

    @OnClick(R.id.ib_delete_passport)
    void onClickDeletePassport() {
        // Acts only on an attachment the server already has. A file picked in this session has no
        // id yet, so tapping its delete button does nothing.
        if (idPassport != null) {
            removeAttachment(idPassport, ibPassport, ibDeletePassport);
        }
    }

    @OnClick(R.id.ib_delete_front)
    void onClickDeleteFront() {
        if (idNIC_Front != null) {
            removeAttachment(idNIC_Front, ibFront, ibDeleteFront);
        }
    }

    @OnClick(R.id.ib_delete_back)
    void onClickDeleteBack() {
        if (idNIC_Back != null) {
            removeAttachment(idNIC_Back, ibBack, ibDeleteBack);
        }
    }

    @OnClick(R.id.bt_update_btn)
    public void onUpdateClick() {
        // Hides the keyboard first so that validation errors and alerts are not covered.
        KeyboardOp.hide(context);
        attemptUpdate();
    }

    @OnClick(R.id.et_Country)
    void onCountryClick() {
        AlertOP.showCountryDialog(context, ConstantLists.getCountryList(), firstTime, new AlertOP.CountrySelectionListener() {
            @Override
            public void onCountrySelected(int which, String strCountry) {
                // Any index other than 99999 writes the chosen country into the field. With 99999
                // the field keeps its previous text.
                if (which != 99999) {
                    firstTime = false;
                    mEditTextCountry.setText(strCountry);
                }
            }
        });
    }

    @OnClick(R.id.et_country_code)
    void onCountryCodeClick() {
        AlertOP.showCountryCodesDialog(context, true, new AlertOP.CountrySelectionListener() {
            @Override
            public void onCountrySelected(int which, String strCountry) {
                // Same rule as the country picker: any index other than 99999 replaces the code.
                // The code is later joined to the phone number with a dash.
                if (which != 99999) {
                    mEditTextCountryCode.setText(strCountry);
                }
            }
        });
    }

    /**
     * Turns a crop or PDF result into a preview and stored data for the slot in typeImg. For
     * example, with typeImg 1 and a picked file whose URI ends in ".pdf", the passport preview
     * shows the PDF icon, typePassport becomes the MIME type for "pdf", and b64Passport holds the
     * whole file in Base64.
     */
    private void showImage(Uri resultUri) {
        RoundedImageView imageViewPreview = ivCamera;
        // The path is resolved once and used both for the MIME lookup and for reading the bytes to
        // encode.
        String pathFromUri = UtilRealPath.getPathFromUri(context, resultUri);
        switch (typeImg) {
            case 0:
                imageViewPreview = ivCamera;
                // The profile photo keeps only its path. It is not Base64-encoded here;
                // attemptUpdate later sends it as a multipart upload.
                filePathProfile = UtilRealPath.getPathFromUri(context, resultUri);
                break;
            case 1:
                imageViewPreview = ibPassport;
                typePassport = getMimeType(pathFromUri);
                break;
            case 2:
                imageViewPreview = ibFront;
                typeNIC_Front = getMimeType(pathFromUri);
                break;
            case 3:
                imageViewPreview = ibBack;
                typeNIC_Back = getMimeType(pathFromUri);
                break;
        }
        // The PDF branch is chosen only when the URI string itself ends in "pdf". Every other URI
        // is decoded as an image, so crop results, which are .jpg cache files, always take the
        // image branch.
        if (resultUri.toString().endsWith("pdf")) {
            encodePDFToBase64Binary(pathFromUri);
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.ic_pdf)
                    .into(imageViewPreview);
        } else {
            // This also runs for the profile slot, but encodeImageToBase64Binary has no case for
            // 0, so the encoded result is thrown away there.
            encodeImageToBase64Binary(pathFromUri);
            Glide.with(context)
                    .asBitmap()
                    .load(resultUri)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageViewPreview) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // typeImg is read when Glide delivers the bitmap rather than when the
                            // load starts, so the shape follows whichever slot is current at
                            // delivery time. Document previews keep a rounded but non-circular
                            // drawable.
                            if (typeImg == TYPE_PROFILE) {
                                circularBitmapDrawable.setCircular(true);
                            }
                            // getView here is the target's own ImageView, the preview chosen
                            // above, and not the fragment's root view.
                            getView().setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * Reads the whole file into a bitmap, rotates it through ImageOP using the file path,
     * re-encodes it as JPEG at quality 75, and Base64-encodes it with DEFAULT flags, which inserts
     * line breaks. A missing or empty file returns early, and the slot keeps its old value.
     */
    private void encodeImageToBase64Binary(String imageFile) {
        try {
            File file = new File(imageFile);
            // File.length is 0 both for a missing file and for an empty one, so both cases leave
            // the slot fields unchanged.
            if (file.length() <= 0) return;
            Bitmap bm;
            try (FileInputStream fis = new FileInputStream(file)) {
                bm = BitmapFactory.decodeStream(fis);
            }
            bm = ImageOP.rotateImageIfNeeded(bm, file.getPath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            byte[] byteArrayImage = baos.toByteArray();

            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            // Only the three document slots store a result; the profile slot has no case.
            switch (typeImg) {
                case 1:
                    b64Passport = encodedImage;
                    break;
                case 2:
                    b64NIC_Front = encodedImage;
                    break;
                case 3:
                    b64NIC_Back = encodedImage;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * Encode pdf to base64 binary data
     */
    void encodePDFToBase64Binary(String path) {
        // Sends the PDF bytes unchanged, read in chunks and encoded with NO_WRAP, so unlike the
        // image path the result has no line breaks. The profile slot never accepts a PDF, and a
        // missing or empty file leaves the slot unchanged.
        try {
            if (typeImg == TYPE_PROFILE) return;
            File file = new File(path);
            if (file.length() <= 0) return;
            int size = 11264;

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream is = new FileInputStream(file)) {
                byte[] b = new byte[size];
                int bytesRead;
                // read returns -1 only at end of file. Each pass copies just the bytesRead bytes
                // that were filled, so a short last chunk adds no stale bytes.
                while ((bytesRead = is.read(b)) != -1) {
                    bos.write(b, 0, bytesRead);
                }
            }
            String base64 = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            switch (typeImg) {
                case 1:
                    b64Passport = base64;
                    return;
                case 2:
                    b64NIC_Front = base64;
                    return;
                case 3:
                    b64NIC_Back = base64;
                    return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the type from the extension alone, without reading the file. For example,
     * "/docs/card.pdf" gives the extension "pdf" and then "application/pdf". An extension the map
     * does not know gives null, which is then sent as the slot's type.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    private void showCountryList() {
        AlertOP.showCountryDialog(context, ConstantLists.getCountryList(), firstTime, new AlertOP.CountrySelectionListener() {
            @Override
            public void onCountrySelected(int which, String strCountry) {
                if (which == 99999) {
                    mSelectedCountry = "empty";
                } else {
                    firstTime = false;
                    mSelectedCountry = strCountry;
                    mEditTextCountry.setText(mSelectedCountry);
                }
            }
        });
    }

    /*
     * Initialize views
     * */
    private void initViews() {
        // Email can be seen but not edited. It is still sent back as UserName.
        mEditTextEmail.setFocusable(false);
        mEditTextEmail.setCursorVisible(false);
        // The shared form layout also holds password, reference, promo-code and terms rows. This
        // screen hides them, shows the address card, and relabels the submit button.
        mEditTextPassword.setVisibility(View.GONE);
        mEditTextConfirmPassword.setVisibility(View.GONE);

        layoutReference.setVisibility(View.GONE);
        layoutPromoCode.setVisibility(View.GONE);
        layoutTermsAndConditions.setVisibility(View.GONE);
        cvAddressLayout.setVisibility(View.VISIBLE);
        addressView.setVisibility(View.VISIBLE);
        mButtonNext.setText(getString(R.string.update));

        addressDetailsTv.setText(getString(R.string.address_detail));
        // The watcher is attached before the fields are filled, so the stored phone number also
        // passes through its rule. A saved number whose part after the dash starts with 0 or a
        // space is cleared as soon as it is set.
        setWatchers();
        // Without a profile response the form is emptied and none of the previews or fields below
        // are filled.
        if (!(profileDetail != null && profileDetail.getProfileResponse() != null)) {
            clearAll();
            return;
        }


        // After the check above, currentAccount itself is not null-checked. A response without it
        // throws here, and onViewCreated's catch absorbs the exception.
        CurrentAccount currentAccount = profileDetail.getProfileResponse().getCurrentAccount();
        // Fills the document previews, radio buttons and stored Base64 before the text fields.
        showCurrentIDOrPassport(profileDetail.getProfileResponse());
        // Personal info
        String strFirstName = "";
        String strLastName = "";
        String strSiteUrl = "";
        String strImageUrl = "";
        String strEmail = "";
        String strPhone = "";

        // Business info
        String strNickName = "";
        String strAddress1 = "";
        String strAddress2 = "";
        String strCity = "";
        String strState = "";
        String strCountry = "";
        String strPostalCode = "";

        // Personal info
        if (StringValidations.isNonEmpty(currentAccount.getFirstName())) {
            strFirstName = currentAccount.getFirstName();
        }

        if (StringValidations.isNonEmpty(currentAccount.getLastName())) {
            strLastName = currentAccount.getLastName();
        }

        if (StringValidations.isNonEmpty(currentAccount.getWebsite())) {
            strSiteUrl = currentAccount.getWebsite();
        }

        // An existing photo is shown from its URL with a circular crop. filePathProfile stays
        // empty, so submitting without picking a new photo skips the upload step.
        if (StringValidations.isNonEmpty(currentAccount.getImageC())) {
            strImageUrl = currentAccount.getImageC();
            Glide.with(context)
                    .asBitmap()
                    .load(strImageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_camera_bg)
                    .into(new BitmapImageViewTarget(ivCamera) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivCamera.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        if (StringValidations.isNonEmpty(currentAccount.getPersonEmail())) {
            strEmail = currentAccount.getPersonEmail();
        }

        if (StringValidations.isNonEmpty(currentAccount.getPhone())) {
            strPhone = currentAccount.getPhone();
        }

        // With no address object, every address field is filled with an empty string.
        if (profileDetail.getProfileResponse().getAddress() != null) {
            strNickName = profileDetail.getProfileResponse().getAddress().getAddressName();
            strAddress1 = profileDetail.getProfileResponse().getAddress().getAddressC();
            strAddress2 = profileDetail.getProfileResponse().getAddress().getAddress2C();
            strCity = profileDetail.getProfileResponse().getAddress().getCityC();
            strState = profileDetail.getProfileResponse().getAddress().getStateC();
            strCountry = profileDetail.getProfileResponse().getAddress().getCountryC();
            strPostalCode = profileDetail.getProfileResponse().getAddress().getPostalCodeC();
        }


        // Business info
        if (strNickName == null || strNickName.isEmpty()) {
            strNickName = "";
        }

        // Personal info
        if (strFirstName == null || strFirstName.isEmpty()) {
            strFirstName = "";
        }
        if (strLastName == null || strLastName.isEmpty()) {
            strLastName = "";
        }
        if (strEmail == null || strEmail.isEmpty()) {
            strEmail = "";
        }

        if (strPhone == null || strPhone.isEmpty()) {
            strPhone = "";
        }

        if (strAddress1 == null || strAddress1.isEmpty()) {
            strAddress1 = "";
        }

        if (strAddress2 == null || strAddress2.isEmpty()) {
            strAddress2 = "";
        }

        if (strCity == null || strCity.isEmpty()) {
            strCity = "";
        }
        if (strState == null || strState.isEmpty()) {
            strState = "";
        }
        if (strCountry == null || strCountry.isEmpty()) {
            strCountry = "";
        }
        if (strPostalCode == null || strPostalCode.isEmpty()) {
            strPostalCode = "";
        }

        // Business info
        mEditTextAddressNickName.setText(strNickName);
        // Personal info
        mEditTextFirstName.setText(strFirstName);
        mEditTextLastName.setText(strLastName);

        mEditTextEmail.setText(strEmail);
        // The phone number is stored as code-dash-number, the same form attemptUpdate builds. For
        // example, "+1-5551234" puts "+1" in the code field and "5551234" in the phone field,
        // while a value without a dash goes whole into the phone field.
        if (strPhone.split("-").length > 1) {
            mEditTextCountryCode.setText((strPhone.split("-"))[0]);
            mEditTextPhone.setText((strPhone.split("-"))[1]);
        } else {
            mEditTextPhone.setText(strPhone);
        }

        mEditTextCountry.setText(strCountry);
        mEditTextState.setText(strState);
        mEditTextCity.setText(strCity);
        mEditTextAddress1.setText(strAddress1);
        mEditTextAddress2.setText(strAddress2);
        mEditTextPostalCode.setText(strPostalCode);


        if (UserSharedPreference.readAccountType().equals("Business")) {
            showBusinessAttrb();
        }
    }

    /**
     * Fills the three document slots from the server's card list, keeping each card's Base64 and
     * id so that a resubmission sends the same data and the delete buttons work. The ID-card
     * option is checked first, and a card whose name contains "Passport" switches to the passport
     * option. Any exception, such as a card without an image name, is printed and ends the loop,
     * so later cards are not shown.
     */
    private void showCurrentIDOrPassport(ProfileResponse profileResponse) {
        try {
            List<IDCardBO> idCards = profileResponse.getIdCards();
            if (idCards != null) {
                rbNIC.setChecked(true);
                for (IDCardBO item : idCards) {
                    String imageName = item.getCardImageName();
                    String base64 = item.getCardImage();

                    String contentType = item.getContentType();
                    RoundedImageView imageViewPreview = null;
                    // The slot is chosen by substring of the card image name, tested in the order
                    // IDFront, IDBack, Passport. A name matching none of them only falls through
                    // to the null-preview check below.
                    if (imageName.contains("IDFront")) {
                        imageViewPreview = ibFront;
                        b64NIC_Front = base64;
                        idNIC_Front = item.getID();
                        ibDeleteFront.setVisibility(View.VISIBLE);
                    } else if (imageName.contains("IDBack")) {
                        imageViewPreview = ibBack;
                        b64NIC_Back = base64;
                        idNIC_Back = item.getID();
                        ibDeleteBack.setVisibility(View.VISIBLE);
                    } else if (imageName.contains("Passport")) {
                        imageViewPreview = ibPassport;
                        b64Passport = base64;
                        rbPassport.setChecked(true);
                        idPassport = item.getID();
                        // Checking the button in code does not trigger @OnClick, so the handler is
                        // called here to swap the layouts.
                        onRadioButtonClicked(rbPassport);
                        ibDeletePassport.setVisibility(View.VISIBLE);
                    }
                    if (imageViewPreview != null) {
                        // A content type containing "pdf" in any letter case shows the PDF icon.
                        // Anything else, including a missing content type, is decoded as a bitmap
                        // from the Base64 data.
                        if (StringValidations.isNonEmpty(contentType)) {
                            if (contentType.toLowerCase().contains("pdf")) {
                                imageViewPreview.setImageResource(R.drawable.ic_pdf);
                            } else {
                                showBase64Image(imageViewPreview, base64);
                            }
                        } else {
                            showBase64Image(imageViewPreview, base64);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT. If the bytes are not a decodable image, decodeByteArray returns
     * null, and the view is given a null bitmap.
     */
    void showBase64Image(ImageView imageView, String base64) {
        byte[] imageAsBytes = Base64.decode(base64, 0);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(
                imageAsBytes, 0, imageAsBytes.length));
    }

    private void setWatchers() {
        try {
            mEditTextPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The check uses the whole field content, not just the new characters. Typing
                    // "0" or pasting "0123" clears the field. The resulting empty text calls this
                    // listener again, but an empty string matches neither prefix, so the recursion
                    // stops after one step.
                    String str = mEditTextPhone.getText().toString();
                    if (str.startsWith(" ") || str.startsWith("0")) {
                        mEditTextPhone.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the error markers that attemptUpdate may have set on an earlier attempt. The email
     * and nickname markers are not cleared here.
     */
    private void removeErrors() {
        // Personal info
        mEditTextFirstName.setError(null);
        mEditTextLastName.setError(null);
        mEditTextPhone.setError(null);
        mEditTextCountry.setError(null);
        mEditTextState.setError(null);
        mEditTextCity.setError(null);
        mEditTextAddress1.setError(null);
        mEditTextAddress2.setError(null);
        mEditTextPostalCode.setError(null);
    }

    /**
     * Used when no profile is available. The country-code field keeps whatever it already showed.
     */
    private void clearAll() {
        // Personal info
        mEditTextFirstName.setText("");
        mEditTextLastName.setText("");
        mEditTextEmail.setText("");

        // Business info
        mEditTextAddressNickName.setText("");

        mEditTextPhone.setText("");
        mEditTextCountry.setText("");
        mEditTextState.setText("");
        mEditTextCity.setText("");
        mEditTextAddress1.setText("");
        mEditTextAddress2.setText("");
        mEditTextPostalCode.setText("");
    }

    private void attemptUpdate() {
        // Reset errors.
        removeErrors();

        // Store values at the time of the update attempt.
        String strNickName = mEditTextAddressNickName.getText().toString();
        String strFirstName = mEditTextFirstName.getText().toString();
        String strLastName = mEditTextLastName.getText().toString();
        String strEmail = mEditTextEmail.getText().toString();
        String strPhone = mEditTextPhone.getText().toString();
        String strCountry = mEditTextCountry.getText().toString();
        String strState = mEditTextState.getText().toString();
        String strCity = mEditTextCity.getText().toString();
        String strAddress1 = mEditTextAddress1.getText().toString();
        String strAddress2 = mEditTextAddress2.getText().toString();
        String strPostalCode = mEditTextPostalCode.getText().toString();
        String countryCode = mEditTextCountryCode.getText().toString();

        // cancel starts as true and is cleared only by the final else branch, so any branch that
        // matches blocks submission.
        boolean cancel = true;
        boolean countryCodeSelected = true;
        View focusView = null;


        if (StringValidations.isEmpty(strFirstName.trim())) {
            isCountrySelected = true;
            mEditTextFirstName.setError(getString(R.string.error_field_required));
            focusView = mEditTextFirstName;
        } else if (!StringValidations.isNameValid(strFirstName)) {
            isCountrySelected = true;
            mEditTextFirstName.setError(getString(R.string.error_invalid_name));
            focusView = mEditTextFirstName;
        } else if (StringValidations.isEmpty(strLastName.trim())) {
            isCountrySelected = true;
            mEditTextLastName.setError(getString(R.string.error_field_required));
            focusView = mEditTextLastName;
        } else if (!StringValidations.isNameValid(strLastName)) {
            isCountrySelected = true;
            mEditTextLastName.setError(getString(R.string.error_invalid_name));
            focusView = mEditTextLastName;
        } else if (StringValidations.isEmpty(strPhone.trim())) {
            isCountrySelected = true;
            mEditTextPhone.setError(getString(R.string.error_field_required));
            focusView = mEditTextPhone;
        } else if (!StringValidations.isPhoneValid(strPhone)) {
            isCountrySelected = true;
            mEditTextPhone.setError(getString(R.string.error_invalid_phone));
            focusView = mEditTextPhone;
        } else if (StringValidations.isEmpty(countryCode) || countryCode.equalsIgnoreCase(getString(R.string.code))) {
            countryCodeSelected = false;
        } else if (StringValidations.isEmpty(strNickName)) {
            isCountrySelected = true;
            mEditTextAddressNickName.setError(getString(R.string.error_field_required));
            focusView = mEditTextAddressNickName;
        } else if (StringValidations.isEmpty(strCountry)) {
            isCountrySelected = false;
        } else if (StringValidations.isEmpty(strCity.trim())) {
            isCountrySelected = true;
            mEditTextCity.setError(getString(R.string.error_field_required));
            focusView = mEditTextCity;
        } else if (StringValidations.isEmpty(strAddress1.trim())) {
            isCountrySelected = true;
            mEditTextAddress1.setError(getString(R.string.error_field_required));
            focusView = mEditTextAddress1;
        } else {
            cancel = false;
        }

        // Alerts take priority over focusing a field. countryCodeSelected is tested first because
        // the code check does not touch isCountrySelected.
        if (cancel) {
            if (!countryCodeSelected) {
                AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_county_code));
            } else if (!isCountrySelected) {
                AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_county));
            } else {
                focusView.requestFocus();
            }
        } else {
            // Only the selected document type is sent; the other type's Base64 and MIME fields are
            // set to null. Because the fields themselves are cleared, switching the radio button
            // back later in the session does not bring back the dropped images.
            if (rbPassport.isChecked()) {
                docType = DOC_TYPE_PASS;
                b64NIC_Front = null;
                b64NIC_Back = null;
                typeNIC_Front = null;
                typeNIC_Back = null;
            } else {
                docType = DOC_TYPE_ID;
                b64Passport = null;
                typePassport = null;
            }
            // Text values are trimmed, but the email goes out as typed.
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("FirstName", strFirstName.trim());
            parameters.put("LastName", strLastName.trim());
            // Rebuilt in the code-dash-number form that initViews splits on load. For example,
            // code "+1" and phone " 5551234 " give "+1-5551234".
            parameters.put("Phone", countryCode + "-" + strPhone.trim());
            parameters.put("UserName", strEmail);
            parameters.put("Address", strAddress1.trim());
            parameters.put("Address2", strAddress2.trim());
            parameters.put("City", strCity.trim());
            parameters.put("NickName", strNickName.trim());
            parameters.put("Country", strCountry.trim());
            parameters.put("State", strState.trim());
            parameters.put("PostalCode", strPostalCode.trim());
            parameters.put("DocumentType", docType);
            parameters.put("Passport", b64Passport);
            parameters.put("IDFront", b64NIC_Front);
            parameters.put("IDBack", b64NIC_Back);
            parameters.put("PassportType", typePassport);
            parameters.put("IDFrontType", typeNIC_Front);
            parameters.put("IDBackType", typeNIC_Back);

            // A non-empty file at filePathProfile means a new profile photo was picked. It is
            // re-encoded in place and uploaded first, and the edit request follows from the upload
            // callback. Otherwise the edit request goes out at once without an Image parameter.
            File file = new File(filePathProfile);
            if (file.length() > 0)
            {
                resizeImage(file);
                uploadImage(file, parameters);
            } else {
                callEdidProfileService(parameters);
            }
        }
    }

    /**
     * Sends the photo as a multipart POST through Ion. When the JSON reply has a Result member,
     * its string is added to the map as "Image" before the edit request. A reply without Result,
     * or no reply at all, shows a toast and still sends the edit request without Image. If reading
     * Result throws, the edit request is not sent.
     */
    private void uploadImage(File imageFile, HashMap<String, Object> parameters) {
        Activities.showLoader(context);
        Builders.Any.B ion = Ion.with(context).load("POST", "https://www.parcel-portal.example/SF/UploadProfilePicture");
        ion.setMultipartContentType("multipart/form-data");
        if (imageFile != null && imageFile.length()>0)
            ion.setMultipartFile("ProfileImage", "image/jpeg", imageFile);
        ion.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result!=null) {

                    if (result.has("Result")) {
                        String responseData = null;
                        try {
                            responseData = new JSONObject(result.toString()).getString("Result");
                            parameters.put("Image", responseData);
                            callEdidProfileService(parameters);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "Unable to Upload Image", Toast.LENGTH_SHORT).show();
                        callEdidProfileService(parameters);
                    }
                } else {
                    Activities.hideLoader(context);
                    Toast.makeText(context, "Unable to Upload Image", Toast.LENGTH_SHORT).show();
                    callEdidProfileService(parameters);
                }
            }
        });
    }

    private void getImageURL(File imageFile, final HashMap<String, Object> parameters) {
        Activities.showLoader(context);
        RequestParams params = new RequestParams();
        try {
            params.put("ProfileImage", imageFile);
            params.setForceMultipartEntityContentType(true);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(120000); // 2 minutes
        client.addHeader("Content-Type", "application/json");
        client.post(context, "https://www.parcel-portal.example/SF/UploadProfilePicture", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() != null && isAdded()) {
                    Log.i("Failure", "Failed");
                    Activities.hideLoader(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() != null && isAdded()) {
                    Log.i("Success", "Success");
                    Activities.hideLoader(context);
                }
            }
        });
    }

    /**
     * Despite its name, this does not change the image dimensions. It decodes the file at
     * filePathProfile and writes it back as JPEG at quality 80 into imgFile, which attemptUpdate
     * passes as that same file. Any failure, including a null bitmap from an undecodable file, is
     * caught and logged.
     */
    private void resizeImage(File imgFile) {
        Bitmap OriginalPhoto = BitmapFactory.decodeFile(filePathProfile);
        try {
            FileOutputStream out = new FileOutputStream(imgFile);
            OriginalPhoto.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error writing bitmap", e);
        }
    }

    /**
     * Without both permissions this only asks for them, and a grant re-enters here through
     * onRequestPermissionsResult. With no camera nothing happens.
     */
    public void capturePhoto() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission((Activity) context);
        if (!marshMallowPermission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            marshMallowPermission.requestPermissionForExternalStorageAndCamera(IMAGE_CAPTURE_REQUEST_CODE, (Activity) context, PERMISSIONS);
        } else {
            // The capture file is named after the current time in milliseconds, so repeated
            // captures do not overwrite each other.
            String timeStamp = "" + Calendar.getInstance().getTimeInMillis();
            if (hasCamera()) {
                String fileName = "UserImage_" + timeStamp + ".jpg";
                File photo = new File(Environment.getExternalStorageDirectory(), fileName);
                // From Android N on, passing a file URI to another app throws
                // FileUriExposedException, so the camera app gets a FileProvider content URI under
                // the app's provider authority instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputUri = FileProvider.getUriForFile(context,
                            "app.com.boxit4me.provider",
                            photo);
                } else {
                    outputUri = Uri.fromFile(photo);
                }
                // The file form of the same path is kept for the cropper, because when
                // EXTRA_OUTPUT is supplied the capture result intent does not carry the image URI.
                outputFileUri = Uri.fromFile(photo);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(intent, IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Opens the system document picker limited to images. Without both permissions it only asks
     * for them under CHOOSE_PHOTO_REQUEST_CODE, and a grant calls this method again from
     * onRequestPermissionsResult.
     */
    public void choosePhotoVideoFromLibrary() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission((Activity) context);
        if (marshMallowPermission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            Intent photoPicker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            photoPicker.setType("image/*");
            photoPicker.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(photoPicker, IMAGE_LIBRARY);
        } else {
            marshMallowPermission.requestPermissionForExternalStorageAndCamera(CHOOSE_PHOTO_REQUEST_CODE, (Activity) context, PERMISSIONS);
        }

    }

    /**
     * Opens the document picker limited to PDFs. PDF_PICKER is used both as the permission request
     * code and as the activity request code, and the picked file skips cropping: onActivityResult
     * passes it straight to showImage.
     */
    public void uploadDocument() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getLifecycleActivity());
        if (marshMallowPermission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            Intent photoPicker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            photoPicker.setType("application/pdf");
            photoPicker.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
            startActivityForResult(photoPicker, PDF_PICKER);
        } else {
            marshMallowPermission.requestPermissionForExternalStorageAndCamera(PDF_PICKER, getLifecycleActivity(), PERMISSIONS);
        }

    }

    private boolean hasCamera() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Only grantResults[0] is checked, which is the result for the first entry of PERMISSIONS,
     * storage. A grant retries the method that asked; a denial shows the same camera-permission
     * toast for all three requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case IMAGE_CAPTURE_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    capturePhoto();
                } else {
                    Toast.makeText(context, R.string.camera_permission_not_granted, Toast.LENGTH_SHORT).show();
                }
                break;
            case CHOOSE_PHOTO_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoVideoFromLibrary();
                } else {
                    Toast.makeText(context, R.string.camera_permission_not_granted, Toast.LENGTH_SHORT).show();
                }
                break;
            case PDF_PICKER:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadDocument();
                } else {
                    Toast.makeText(context, R.string.camera_permission_not_granted, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns early, so previews, Base64 fields and typeImg stay
        // as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The photo was written to the file chosen in capturePhoto, so the cropper reads it
            // from outputFileUri and not from the result intent.
            case IMAGE_CAPTURE: {
                try {
                    startCrop(outputFileUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case IMAGE_LIBRARY: {
                try {
                    final Uri imageUri = data.getData();
                    // A library result without a data URI shows a toast and starts no crop.
                    if (imageUri != null) {
                        startCrop(imageUri);
                    } else {
                        Toast.makeText(context, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case PDF_PICKER: {
                try {
                    final Uri pdfUri = data.getData();
                    // PDFs are not cropped. The picked URI goes directly to showImage, which
                    // stores it in the slot typeImg points to.
                    showImage(pdfUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // The cropped file's URI goes to showImage, which uses typeImg, still holding the slot
            // that started the pick.
            case UCrop.REQUEST_CROP: {
                try {
                    Uri resultUri = UCrop.getOutput(data);
                    showImage(resultUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case UCrop.RESULT_ERROR: {
                try {
                    final Throwable cropError = UCrop.getError(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Crops to a 1:1 square and writes the result to a timestamp-named JPEG in the app cache
     * directory. Starting it with this fragment sends the result to this onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ColorOp.getColor(context, R.color.green));
        options.setStatusBarColor(ColorOp.getColor(context, R.color.green));
        options.setActiveWidgetColor(ColorOp.getColor(context, R.color.green));

        String timeStamp = "" + Calendar.getInstance().getTimeInMillis();
        String fileName = "IMG_" + timeStamp + ".jpg";

        UCrop.of(uri, Uri.fromFile(new File(context.getCacheDir(), fileName)))
                .withOptions(options)
                .withAspectRatio(1.0f, 1.0f)
                .start(context, this);
    }

    /**
     * Wraps the map under a "parameters" key and posts it as a UTF-8 JSON body to KSKEditProfile.
     * On success, the reply is parsed as a ProfileDetailBO and given the subscription expiry date
     * from the profile this screen was opened with. It is then saved to shared preferences along
     * with the account number and id, a toast is shown, and the fragment goes back one step.
     */
    private void callEdidProfileService(HashMap<String, Object> parameters) {
        Activities.showLoader(context);
        JSONObject jsonObject = new JSONObject();
        StringEntity entity = null;
        try {

            jsonObject.put("parameters", new JSONObject(parameters));
            entity = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            Activities.hideLoader(context);
        }

        RestClient.post(context, "KSKEditProfile", entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Callbacks do UI work only while the fragment is still attached, so a reply after
                // the user has left is ignored.
                if (getLifecycleActivity() != null && isAdded()) {
                    Activities.hideLoader(context);
                    String errorMessage = ResponseParser.getErrorMessage(statusCode);
                    AlertOP.showAlert(context, null, errorMessage);
                    // A 401 starts a token refresh through CommonAPI. This request itself is not
                    // retried here.
                    if (statusCode == 401)
                        CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() != null && isAdded()) {
                    Activities.hideLoader(context);
                    ResponseParser responseParser = new ResponseParser(responseString);
                    // A reply the parser marks as failed shows its status message, and the screen
                    // stays open for another attempt.
                    if (responseParser.isFailed()) {
                        AlertOP.showAlert(context, null, responseParser.getStatusMessage());
                    } else {
                        try {
                            JSONObject data = new JSONObject(responseString);
                            ProfileDetailBO profileDetail = new Gson().fromJson(data.toString(), ProfileDetailBO.class);
                            // A reply without a current account changes nothing and keeps the
                            // screen open. The saved object and the account number and id are
                            // updated together only inside this branch.
                            if (profileDetail != null && profileDetail.getProfileResponse().getCurrentAccount() != null) {
                                profileDetail.getProfileResponse().getCurrentAccount().setSubscriptionExpiryDate(EditProfileFragment.this.profileDetail.getProfileResponse().getCurrentAccount().getSubscriptionExpiryDate());
                                ObjectSharedPreference.saveObject(profileDetail, KeysSharedPrefs.USER_INFO_KEY);

                                CurrentAccount account = profileDetail.getProfileResponse().getCurrentAccount();
                                UserSharedPreference.saveUserAccountNumber(account.getAccountNumberC());
                                UserSharedPreference.saveUserAccountID(account.getId());

                                Toast.makeText(context, getString(R.string.profile_updated_successfully), Toast.LENGTH_LONG).show();
                                Activities.goBackFragment(context, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes a server attachment by id with a GET to KSKDeleteAttachment. When the reply's status
     * is true, the preview is reset to the add icon and the delete button becomes INVISIBLE, so it
     * keeps its space in the layout. Only the views change here; the slot's stored id and Base64
     * keep their values.
     */
    private void removeAttachment(String idAttachment, final ImageView imageViewPreview, final ImageButton imageButtonCross) {
        Activities.showLoader(context);
        RequestParams params = new RequestParams();
        params.put("Id", idAttachment);
        RestClient.get("KSKDeleteAttachment", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() != null && isAdded()) {
                    Activities.hideLoader(context);
                    String errorMessage = ResponseParser.getErrorMessage(statusCode);
                    AlertOP.showAlert(context, null, errorMessage);
                    if (statusCode == 401)
                        CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() != null && isAdded()) {
                    ResponseParser responseParser = new ResponseParser(responseString);
                    Activities.hideLoader(context);
                    if (responseParser.isFailed()) {
                        AlertOP.showAlert(context, null, responseParser.getStatusMessage());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // getBoolean throws if status is missing or not a boolean. That
                            // exception is caught below, and the preview is left unchanged.
                            if (jsonObject.getBoolean("status")) {
                                imageViewPreview.setImageResource(R.drawable.ic_add_vec);
                                imageButtonCross.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Called when a fragment transaction shows or hides this fragment. The flag is stored before
     * the refresh so that refreshToolbar can skip the work while hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    /**
     * While visible, it hides the bottom navigation and draws a dark toolbar titled with the
     * edit-profile string and no menu items.
     */
    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(),
                    getLifecycleActivity(),
                    getString(R.string.edit_profile),
                    null,
                    ToolbarOp.Theme.Dark, 0,
                    null,
                    (MenuItem) null);
        }
    }

    private void showBusinessAttrb() {
    }
}
