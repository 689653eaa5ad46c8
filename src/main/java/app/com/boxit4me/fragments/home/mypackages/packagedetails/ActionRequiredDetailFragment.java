/*
 * Shows one package's required action and gathers the user's answer: an invoice PDF, a photo, a
 * note, or a new price with currency code, which is then posted to the server. newInstance stores
 * the strings in the arguments, onCreate reads them back, and initView shows them once ButterKnife
 * has bound the views; the "update price" action also reveals the price entry area. Photos come
 * from the camera or a picker and go through a square UCrop step, while PDFs are used as picked.
 * Accepted results append a Uri to listImages for the thumbnail strip and a Base64 OrderImageBO to
 * imagesList, and onUpdateClicked checks them by action type before callActionRequiredService
 * sends everything.
 */
package app.com.boxit4me.fragments.home.mypackages.packagedetails;

import android.Manifest;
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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.home.mypackages.incomming_shipment.adapters.ImagesAdapter;
import app.com.boxit4me.fragments.home.mypackages.items.OrderImageBO;
import app.com.boxit4me.fragments.home.mypackages.packagedetails.items.ActionRequiredBO;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.CaptureAndSelectPhotoDialog;
import app.com.boxit4me.utils.ColorOp;
import app.com.boxit4me.utils.ImageOP;
import app.com.boxit4me.utils.MarshMallowPermission;
import app.com.boxit4me.utils.UtilRealPath;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Extends ToolbarFragmentEvent so that refreshToolbar can be called from outside as well as from
 * onHiddenChanged.
 */
public class ActionRequiredDetailFragment extends ToolbarFragmentEvent {

    /**
     * Argument keys written by newInstance and read by onCreate; each pair must use the same key
     * or the value comes back null.
     */
    private static String ITEM_NAME = "ItemName";
    private static String ITEM_ID = "ItemID";
    private static String ACTION_NEEDED = "ActionNeeded";
    private static String ACTION_DETAILS = "ActionDetails";

    /**
     * itemName fills the package id label, parentId is sent as the order id, and actionNeeded
     * picks both the view mode and the validation rule.
     */
    String itemName, parentId, actionNeeded;

    @BindView(R.id.tv_pkg_id)
    TextView tvPackageId;
    @BindView(R.id.tv_action_required)
    TextView tvActionRequired;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;
    @BindView(R.id.et_additional_note)
    EditText etAdditionalNotes;

    @BindView(R.id.updatePriceView)
    LinearLayout updatePriceView;

    @BindView(R.id.updatePriceET)
    EditText updatePriceET;

    @BindView(R.id.currencyCodeET)
    EditText currencyCodeET;


    /**
     * Values travel in the arguments bundle rather than fields, so they are still there when the
     * system recreates the fragment and onCreate runs again.
     */
    public static ActionRequiredDetailFragment newInstance(String itemName, String item_id, String actionNeeded, String actionDetails) {
        Bundle args = new Bundle();
        ActionRequiredDetailFragment fragment = new ActionRequiredDetailFragment();
        args.putString(ITEM_NAME, itemName);
        args.putString(ITEM_ID, item_id);
        args.putString(ACTION_NEEDED, actionNeeded);
        args.putString(ACTION_DETAILS, actionDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the three string fields stay null and actionDetails keeps its "N/A"
        // default; a missing key yields null, which initView also turns into "N/A".
        if (getArguments() != null) {
            itemName = getArguments().getString(ITEM_NAME);
            parentId = getArguments().getString(ITEM_ID);
            actionNeeded = getArguments().getString(ACTION_NEEDED);
            actionDetails = getArguments().getString(ACTION_DETAILS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_required_subview, container, false);
        // The inflater's context is kept for all later work, including the AppCompatActivity cast
        // in onTakepicClick and every Toast and REST call.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, because the view fields are null until ButterKnife
        // fills them.
        ButterKnife.bind(this, view);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "ActionRequiredDetail Fragment");
        initView();
    }

    private void initView() {
        tvPackageId.setText(itemName);
        tvActionRequired.setText(actionNeeded);
        // Both null and "" show "N/A", so the label is never left blank.
        tvDetails.setText(actionDetails != null && !actionDetails.isEmpty() ? actionDetails : "N/A");

        // Compared in lower case, so "Update Price" and "UPDATE PRICE" both show the price area;
        // onUpdateClicked repeats the same test when validating.
        if (actionNeeded != null && actionNeeded.toLowerCase().equals("update price")) {
            updatePriceView.setVisibility(View.VISIBLE);
        } else {
            updatePriceView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_image_upload)
    void onTakepicClick() {
        CaptureAndSelectPhotoDialog dialogFragment = CaptureAndSelectPhotoDialog.newInstance(true);
        // The cast requires the host context to be an AppCompatActivity; any other context throws
        // ClassCastException here.
        dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "User Bottom Sheet");
    }

    /**
     * Permission request codes (202, 204, 206) and activity request codes (101 to 103) share the result
     * switches with UCrop.REQUEST_CROP, so every value must stay distinct.
     */
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202, CHOOSE_PHOTO_REQUEST_CODE = 204;
    private static final int UPLOAD_DOCUMENT_REQUEST_CODE = 206;
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;
    public static final int PDF_PICKER = 103;
    private Uri outputFileUri;
    private Uri outputUri;
    /**
     * Path of the most recent PDF or cropped image; onActivityResult reads it right after setting
     * it to pick the encoder.
     */
    String filePath = "";
    /**
     * Both permissions are checked and requested together in all three flows, even the document
     * pickers.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private Context context;

    /**
     * Without permission this only asks for it; onRequestPermissionsResult calls capturePhoto
     * again once it is granted. On a device with no camera feature nothing happens at all.
     */
    public void capturePhoto() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getLifecycleActivity());
        if (!marshMallowPermission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            marshMallowPermission.requestPermissionForExternalStorageAndCamera(
                    IMAGE_CAPTURE_REQUEST_CODE,
                    getLifecycleActivity(), PERMISSIONS);
        } else {
            String timeStamp = "" + Calendar.getInstance().getTimeInMillis();
            if (hasCamera()) {
                String imageFileName = "UserImage_" + timeStamp + ".jpg";
                File ff = new File(Environment.getExternalStorageDirectory(), imageFileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputUri = FileProvider.getUriForFile(context, "app.com.boxit4me.provider", ff);
                } else {
                    outputUri = Uri.fromFile(ff);
                }

                outputFileUri = Uri.fromFile(ff);
                filePath = outputFileUri.getPath();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(captureIntent, IMAGE_CAPTURE);
            }

        }
    }

    /**
     * Uses ACTION_OPEN_DOCUMENT limited to images; the chosen Uri comes back under IMAGE_LIBRARY
     * and is sent to the cropper.
     */
    public void choosePhotoVideoFromLibrary() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getLifecycleActivity());
        if (marshMallowPermission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            String[] mimeTypes = new String[]{"image/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(intent, IMAGE_LIBRARY);
        } else {
            marshMallowPermission.requestPermissionForExternalStorageAndCamera(
                    CHOOSE_PHOTO_REQUEST_CODE,
                    getLifecycleActivity(), PERMISSIONS);
        }

    }

    /**
     * Same shape as the image picker but limited to PDFs; the result comes back under PDF_PICKER
     * and skips cropping.
     */
    public void uploadDocument() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getLifecycleActivity());
        if (marshMallowPermission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            String[] mimeTypes = new String[]{"application/pdf"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(intent, PDF_PICKER);
        } else {
            marshMallowPermission.requestPermissionForExternalStorageAndCamera(
                    UPLOAD_DOCUMENT_REQUEST_CODE,
                    getLifecycleActivity(), PERMISSIONS);
        }
    }

    private boolean hasCamera() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code retries the action that asked for it, but only grantResults[0] is checked, so
        // the first permission decides; all three denials show the same camera message.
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
            case UPLOAD_DOCUMENT_REQUEST_CODE:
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
        // Any cancelled or failed result, including a cancelled crop, is dropped here before the
        // switch.
        if (resultCode != Activity.RESULT_OK) return;

        try {
            switch (requestCode) {
                // A capture only starts the crop and returns; the photo is encoded later, when
                // UCrop.REQUEST_CROP comes back.
                case IMAGE_CAPTURE:
                    startCrop(outputFileUri);
                    return;
                case IMAGE_LIBRARY:
                    final Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        startCrop(selectedImageUri);
                    } else {
                        Toast.makeText(context,
                                R.string.toast_cannot_retrieve_selected_image,
                                Toast.LENGTH_SHORT).show();
                    }
                    return;
                case PDF_PICKER:
                    if (resultCode == Activity.RESULT_OK) {
                        final Uri uri = data.getData();

                        // Resolves the picked content Uri to a file path so the PDF can be opened
                        // with FileInputStream below.
                        filePath = UtilRealPath.getPathFromUri(context, data.getData());
                        // Keeps the read and write grants the picker returned, so the Uri can
                        // still be opened after this result has been handled.
                        final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        context.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                        listImages.add(uri);
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    // The crop output is the IMG_<millis>.jpg file that startCrop placed in the
                    // cache directory.
                    final Uri resultUri = UCrop.getOutput(data);
                    filePath = UtilRealPath.getPathFromUri(context, resultUri);
                    listImages.add(resultUri);
                    break;
                case UCrop.RESULT_ERROR:
                    UCrop.getError(data);
                    break;
            }

            // listImages is created with the field and never reassigned, so this block runs after
            // every successful PDF pick or crop result. The file at filePath goes to the PDF encoder only when it
            // is non-empty and its name contains "pdf": "invoice.pdf" does,
            // "IMG_1700000000000.jpg" does not.
            if (listImages != null) {
                setUpRecycler(listImages);

                // If filePath cannot be opened, the encoder catches the IOException and adds
                // nothing to imagesList, while the Uri is already in listImages.
                File file = new File(filePath);
                if (file.length() > 0 && file.getName().contains("pdf")) {
                    encodePDFToBase64Binary(file);
                } else {
                    encodeImageToBase64Binary(file);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uris shown in the thumbnail strip; the adapter holds this same list, so adding to it and
     * calling notifyDataSetChanged is enough to update the view.
     */
    List<Uri> listImages = new ArrayList<>();

    /**
     * Crops to a square into a new cache file; start(context, this) sends the result back to this
     * fragment's onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ColorOp.getColor(context, R.color.green));
        options.setStatusBarColor(ColorOp.getColor(context, R.color.green));
        options.setActiveWidgetColor(ColorOp.getColor(context, R.color.green));
        String timeStamp = "" + Calendar.getInstance().getTimeInMillis();
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        UCrop.of(uri, Uri.fromFile(new File(context.getCacheDir(), imageFileName)))
                .withOptions(options)
                .withAspectRatio(1f, 1f)
                .start(context, this);
    }

    private void encodeImageToBase64Binary(File file) {
        Bitmap bitmap;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // Decodes the whole file and then lets ImageOP rotate it as needed, using the file
            // path.
            bitmap = ImageOP.rotateImageIfNeeded(BitmapFactory.decodeStream(fileInputStream), file.getPath());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Re-encodes as JPEG at quality 75 whatever format the source had, so the upload is
            // always JPEG bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);

            // Base64.DEFAULT breaks the output into lines, unlike the NO_WRAP used for PDFs.
            String base64Str = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            imagesList.add(new OrderImageBO(file.getName(), base64Str));

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    void encodePDFToBase64Binary(File file) {
        try (InputStream inputStream = new FileInputStream(file)) {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            // An 11264-byte buffer: a 30000-byte PDF is typically read in chunks of 11264, 11264
            // and 7472 until read returns -1.
            int buffSize = 1024 * 11;
            byte[] buff = new byte[buffSize];

            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                byteOutputStream.write(buff, 0, len);
            }

            // NO_WRAP gives one unbroken Base64 line for the whole file.
            String base64Str = android.util.Base64.encodeToString(byteOutputStream.toByteArray(), Base64.NO_WRAP);
            imagesList.add(new OrderImageBO(file.getName(), base64Str));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private ImagesAdapter imgAdapter;

    /**
     * The first call, or any call after the RecyclerView has lost its adapter, builds a horizontal
     * list over the shared listImages; later calls only notify.
     */
    private void setUpRecycler(List<Uri> listImages) {
        if (imgAdapter == null || recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            imgAdapter = new ImagesAdapter(listImages, context, recyclerView);

            try {
                recyclerView.setAdapter(imgAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setListeners();
        } else {
            imgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row clicks do nothing; only delete changes state.
     */
    private void setListeners() {
        imgAdapter.setClickListener(new ImagesAdapter.ClickListeners() {
            @Override
            public void onRowClick(int position) {

            }

            @Override
            public void onDeleteClick(int position) {
                // The two lists are matched by index, so both lose the same position. With three
                // Uris and two encoded files, deleting position 2 removes only the Uri, because 2
                // is not below imagesList.size() of 2.
                listImages.remove(position);
                if (position < imagesList.size()) {
                    imagesList.remove(position);
                }
                imgAdapter.notifyDataSetChanged();
            }
        });
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    private String TAG = this.getClass().getSimpleName();
    /**
     * Set by onHiddenChanged; while it is true, refreshToolbar leaves the toolbar alone so a
     * hidden fragment does not overwrite the visible one's.
     */
    private boolean isHidden = false;

    /**
     * Stays "N/A" when onCreate finds no arguments.
     */
    String actionDetails = "N/A";
    /**
     * Base64 payloads that are sent as the request's images, matched by index with listImages.
     */
    private List<OrderImageBO> imagesList = new ArrayList<>();

    @OnClick(R.id.btn_update)
    public void onUpdateClicked() {

        // The note is read once here and both validated and sent with the same value.
        String additionalNote = etAdditionalNotes.getText().toString();

        String errorMessage = "";

        // Starts as an error; only a branch whose rule passes clears it, and the alert then shows
        // that branch's message.
        boolean isError = true;

        // An invoice action needs at least one encoded file; a note alone is not enough here.
        if (actionNeeded != null && actionNeeded.toLowerCase().equals("upload invoice")) {

            if (imagesList.isEmpty()) {
                errorMessage = getString(R.string.please_upload_doc);
            } else {
                isError = false;
            }
        } else if (actionNeeded != null && actionNeeded.toLowerCase().equals("update price")) {

            // A price is required only while the price area is visible; the currency code is never
            // checked.
            if (updatePriceView.getVisibility() == View.VISIBLE && updatePriceET.getText().toString().isEmpty()) {
                errorMessage = getString(R.string.new_price_value_is_required);
            } else {
                isError = false;
            }

        } else {

            // Any other action accepts either a file or a non-empty note.
            if (imagesList.isEmpty() && additionalNote.isEmpty()) {
                errorMessage = getString(R.string.please_upload_doc_or_comemnt);
            } else {
                isError = false;
            }
        }

        if (isError) {

            AlertOP.showAlert(getLifecycleActivity(), getString(R.string.alert), errorMessage);
        } else {

            callActionRequiredService(additionalNote);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        isHidden = hidden;
        refreshToolbar();

    }

    @Override
    public void refreshToolbar() {
        // Skipped while hidden; otherwise sets the dark theme with the "action required" title and
        // one null menu item.
        if (!isHidden)
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.action_required), null,
                    ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
    }

    /**
     * Sends the order id, action title, encoded files, note, price and currency together; the
     * price and currency fields are read even when the price area is hidden.
     */
    void callActionRequiredService(String additionalNote) {

        Activities.showLoader(context);

        ActionRequiredBO actionRequiredBO = new ActionRequiredBO();
        actionRequiredBO.setOrderId(parentId);
        actionRequiredBO.setTitle(actionNeeded);
        actionRequiredBO.setImages(imagesList);
        actionRequiredBO.setAdditionalNote(additionalNote);
        actionRequiredBO.setNewValue(updatePriceET.getText().toString());
        actionRequiredBO.setCurrencyCode(currencyCodeET.getText().toString());

        JSONObject jsonParams = new JSONObject();
        StringEntity stringEntity = null;

        try {
            Gson gson = new Gson();
            // The serialized object is nested under a single "parameters" key, giving
            // {"parameters": {...}} as the body.
            jsonParams.put("parameters", new JSONObject(gson.toJson(actionRequiredBO)));

            stringEntity = new StringEntity(jsonParams.toString(), "UTF-8");
            stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                // The response can arrive after the fragment has left its activity, so the UI is
                // updated only while it is still added.
                if (getLifecycleActivity() != null && isAdded()) {
                    Activities.hideLoader(context);
                    String errMsg = ResponseParser.getErrorMessage(statusCode);
                    AlertOP.showAlert(getLifecycleActivity(), null, errMsg);
                    // A 401 shows the error and then renews the token; this request is not resent
                    // here.
                    if (statusCode == 401) {
                        CommonAPI.renewToken();
                    }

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
                        // A shared flag other screens can read to reload their data after this
                        // update.
                        Constants.REFRESH_VIEWS = true;
                        // Pops one fragment, returning to the screen that opened this one.
                        Activities.goBackFragment(context, 1, true);
                    }

                }
            }

        };
        // Posts the JSON body to the KSKUpdateActionRequiredV1 service; responseHandler handles
        // both outcomes.
        RestClient.post(context, "KSKUpdateActionRequiredV1", stringEntity, responseHandler);
    }
}
