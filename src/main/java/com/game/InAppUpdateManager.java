/*
 * Shows a two-button dialog on the activity each time checkForUpdate is called; deciding whether
 * an update exists is left to the caller. The positive button opens the store page for the
 * activity's own package. The negative button has no listener, so it only closes the dialog.
 */
package com.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers the newer version of the game in a dialog whose button opens the store page.
 */
public class InAppUpdateManager {

    public Activity activity;

    public InAppUpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void checkForUpdate() {
        // Must run on the UI thread, since show creates and displays a window.
        new AlertDialog.Builder(activity)
                .setTitle("Cập nhật")
                .setMessage("Đã có phiên bản mới. Bạn có muốn cập nhật không?")
                .setPositiveButton("Cập nhật", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore();
                    }
                })
                .setNegativeButton("Để sau", null)
                .show();
    }

    public void openStore() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }
}
