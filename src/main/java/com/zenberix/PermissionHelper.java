/*
 * Wraps runtime permission checks and requests for one Activity. The has* methods compare
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. The request* methods show a long
 * Toast pointing to App Settings when the system says a rationale should be shown. Otherwise they
 * call ActivityCompat.requestPermissions with one of the request-code constants, which the
 * Activity gets back in onRequestPermissionsResult.
 */
package com.zenberix;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionHelper {

	/**
	 * These are request codes passed to requestPermissions and returned to the Activity's result
	 * callback; this class itself uses only 2, 7 and 9.
	 */
	public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
	public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
	public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
	public static final int REQUEST_CODE_ASK_PERMISSIONS = 4;
	public static final int REQUEST_CODE_LOCATION_PERMISSIONS = 5;
	public static final int REQUEST_CODE_CALL_PERMISSIONS = 6;
	public static final int REQUEST_INTERNET_PERMISSIONS = 7;
	public static final int REQUEST_WAKE_LOCK_PERMISSIONS = 8;
	public static final int REQUEST_ACCESS_NETWORK_STATE_PERMISSIONS = 9;
	public static final int REQUEST_ACCESS_WIFI_NETWORK_STATE_PERMISSIONS = 10;
	public static final int REQUEST_ACCESS_INTERACT_ACROSS_USERS_FULL_PERMISSIONS = 11;
	
	Activity activity;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean hasWriteStoragePermission() {
		return ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
	public boolean hasInternetPermission() {
		return ContextCompat.checkSelfPermission(this.activity, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
	}
	public boolean hasNetworkStatePermission() {
		return ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * When a rationale is due, only the Toast appears and no request is made, so the caller must
	 * check hasWriteStoragePermission again later; otherwise the result arrives with code 2.
	 */
	public void requestWriteStoragePermission() {
		if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this.activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			Toast.makeText(
					this.activity,
					"External Storage permission needed. Please allow in App Settings for additional functionality.",
					Toast.LENGTH_LONG).show();
		} else
			android.support.v4.app.ActivityCompat
					.requestPermissions(this.activity,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
	}
	/**
	 * Same pattern as the storage request, but the result comes back with code 7.
	 */
	public void requestInternetPermission() {
		if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.INTERNET)) {
			Toast.makeText(this.activity, "Internet permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
		} else
			android.support.v4.app.ActivityCompat.requestPermissions(this.activity, new String[] { Manifest.permission.INTERNET }, REQUEST_INTERNET_PERMISSIONS);
	}
	/**
	 * Same pattern again, with the result delivered under code 9.
	 */
	public void requestNetworkStatePermission() {
		if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.ACCESS_NETWORK_STATE)) {
			Toast.makeText(this.activity, "Network permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
		} else
			android.support.v4.app.ActivityCompat.requestPermissions(this.activity, new String[] { Manifest.permission.ACCESS_NETWORK_STATE }, REQUEST_ACCESS_NETWORK_STATE_PERMISSIONS);
	}
}
