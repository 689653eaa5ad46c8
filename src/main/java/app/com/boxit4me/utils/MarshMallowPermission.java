/*
 * Checks and requests Android runtime permissions for storage, location, phone calls and the
 * camera, using a stored Activity. The check methods compare the self-permission result with
 * PERMISSION_GRANTED. The request methods first ask whether a rationale should be shown: if so,
 * they show an alert via AlertOP and request nothing. Otherwise they call requestPermissions on
 * the given Fragment or Activity, so the result arrives in that component's callback under the
 * passed request code.
 */
package app.com.boxit4me.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.com.boxit4me.R;

public class MarshMallowPermission {

	/**
	 * Set once in the constructor; used for every check and rationale query except in the two
	 * methods that take their own Activity or Context.
	 */
	private Activity activity;

	public MarshMallowPermission(Activity activity) {
		this.activity = activity;
	}
	public boolean checkPermissionForExternalStorage(){
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			return false;
		} else {
			return true;
		}
	}

	public boolean checkPermissionForLocation(){
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return false;
		} else {
			return true;
		}
	}

	public void requestPermissionForLocationWithoutDialog(int requestCode, Fragment fragment) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
			AlertOP.showAlert(activity, "Alert","location permission needed. Please allow in App Settings for additional functionality.");
		} else {
			fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);

		}
	}

	public void requestPermissionForExternalStorage(int requestCode, Fragment fragment) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			AlertOP.showAlert(activity, "Alert", "External Storage permission needed. Please allow in App Settings for additional functionality.");
		} else {
			fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},
					requestCode);
		}
	}

	public boolean checkPermissionForPhone() {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			return false;
		} else {
			return true;
		}
	}

	public void requestPermissionForPhone(int requestCode, Fragment fragment) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
				Manifest.permission.CALL_PHONE)) {
			AlertOP.showAlert(activity, "Alert", "Phone call permission needed. Please allow in App Settings for additional functionality.");
		} else {
			fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
					requestCode);
		}
	}

	/**
	 * The Activity parameter shadows the field. The rationale is tested for camera, write storage
	 * and read storage, but the request uses whatever permissions are passed; if any of the three
	 * needs a rationale, only the alert is shown.
	 */
	public void requestPermissionForExternalStorageAndCamera(int requestCode , Activity activity, String...permission) {
		if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
				&& !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			activity.requestPermissions(permission, requestCode);
		} else {
			AlertOP.showAlert(activity, activity.getString(R.string.alert), "Camera and External Storage permission needed. Please allow in App Settings for additional functionality.");

		}
	}


	/**
	 * Returns true below API 23, when context or permission is null, or when the list is empty.
	 * Otherwise it returns false at the first permission not granted, so CAMERA granted with
	 * WRITE_EXTERNAL_STORAGE denied gives false.
	 */
	public boolean checkPermissionForExternalStorageAndCamera(Context context, String...permission){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				context != null && permission != null) {
			for (String p : permission) {
				int result = ActivityCompat.checkSelfPermission(context, p);
				if (result != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;

	}
}
