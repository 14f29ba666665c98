/*
 * Shows an About dialog with a custom content layout and two buttons: one opens the app's store
 * listing through a view intent, the other just closes it. Automatic dismissal is off, so each
 * button callback has to close the dialog itself.
 */
package com.dravanix.caastme.fragments.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dravanix.caastme.R;

public class AboutDialog extends DialogFragment {
    public AboutDialog() { }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
               .title(R.string.title_about)
               .autoDismiss(false)
               .customView(R.layout.view_about_content, true)
               .positiveText(R.string.btn_rate)
               .negativeText(R.string.btn_close)
               .callback(new MaterialDialog.ButtonCallback() {
                     @Override public void onPositive(MaterialDialog dialog) {
                         String url = "https://play.google.com/store/apps/details?id=com.dravanix.caastme";
                         Intent intent = new Intent(Intent.ACTION_VIEW);
                         intent.setData(Uri.parse(url));
                         startActivity(intent);
                         dialog.dismiss();
                     }
                     @Override public void onNegative(MaterialDialog dialog) { dialog.dismiss(); }
               })
               .build();
    }

    /**
     * Adds the dialog through the activity's support fragment manager under the tag ABOUT_DIALOG,
     * which can be used to find it again.
     */
    public void show(ActionBarActivity context) {
        show(context.getSupportFragmentManager(), "ABOUT_DIALOG");
    }
}
