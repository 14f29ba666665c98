/*
 * Asks the user for a web address to save as a favourite. Once the address passes the URL check in
 * ScanActivity, it is posted on the shared event bus for whichever subscriber saves it. The text
 * field comes from an inflated layout and is kept in a field so the button callback can read it
 * later. Automatic dismissal is off, so after a failed check the dialog stays open and the user
 * can correct the entry.
 */
package com.dravanix.caastme.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarActivity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dravanix.caastme.R;
import com.dravanix.caastme.ScanActivity;
import com.dravanix.caastme.events.AddFavouriteManualEvent;
import com.dravanix.caastme.providers.BusProvider;

public class AddFavouriteDialog extends DialogFragment {
    private EditText mEditAddress;

    public AddFavouriteDialog() { }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View customView;
        // If inflation fails, a bare dialog with no content or buttons is returned instead, so the
        // positive callback and mEditAddress are never used.
        try {
            customView = LayoutInflater.from(getActivity()).inflate(R.layout.view_add_favourite_content, null);
        } catch (InflateException e) { return new MaterialDialog.Builder(getActivity()).build(); }
        mEditAddress = (EditText) customView.findViewById(R.id.et_address);

        return new MaterialDialog.Builder(getActivity())
               .title(R.string.title_add_favourite)
               .autoDismiss(false)
               .customView(customView, true)
               .positiveText(R.string.btn_add)
               .negativeText(R.string.btn_back_2)
               .callback(new MaterialDialog.ButtonCallback() {
                    @Override public void onPositive(MaterialDialog dialog) {
                        String address = "http://" + mEditAddress.getText().toString();
                        if (ScanActivity.validateUrl(address)) {
                            BusProvider.getInstance().post(new AddFavouriteManualEvent(address));
                            dialog.dismiss();
                        } else { Toast.makeText(getActivity(), R.string.toast_address_invalid, Toast.LENGTH_LONG).show(); }
                    }
                    @Override public void onNegative(MaterialDialog dialog) { dialog.dismiss(); }
               })
               .build();
    }

    public void show(ActionBarActivity context) {
        show(context.getSupportFragmentManager(), "ADD_NEW_FAVOURITE_DIALOG");
    }
}
