/*
 * Requests the permissions passed in its intent once, then finishes with a result code that tells
 * the caller whether all of them were granted. startActivityForResult packs the permission names
 * into an extra. onResume issues the request, and onRequestPermissionsResult sets the result and
 * closes the activity.
 */
package io.dcloud.creditquery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * 申请权限，结果 0 为全部授予，1 为被拒绝
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "permissions";

    private boolean isRequireCheck;

    /**
     * Callers read the outcome in onActivityResult under their own requestCode, comparing
     * resultCode with PERMISSIONS_GRANTED and PERMISSIONS_DENIED.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only on creation, so the request runs on the first resume and not again on the
        // resume that follows the permission dialog closing.
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            isRequireCheck = false;
            ActivityCompat.requestPermissions(this,
                    getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored, and the activity stays open.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as denied. One
        // non-granted entry is enough, so {GRANTED, DENIED} gives PERMISSIONS_DENIED.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
