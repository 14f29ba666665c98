/*
 * Shows a list of actions for one row of a history or favourite list and reports the chosen action
 * back to the fragment that opened it. show() records the row position, the list kind and the
 * caller, then adds the dialog to the caller's child fragment manager. onCreateDialog picks the
 * item set from the list kind. A tap calls onMenuSelected with the item index and the row
 * position, then closes the dialog.
 */
package com.dravanix.caastme.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class ContextMenuDialog extends DialogFragment implements MaterialDialog.ListCallback {
    public static final int CONTEXT_TYPE_HISTORY = 1;
    public static final int CONTEXT_TYPE_FAVOURITE = 2;

    /**
     * Both values come from show() and are kept across a rebuild by onSaveInstanceState; while
     * still -1, the menu is empty.
     */
    private int mParentItemPosition = -1;
    private int mContextType = -1;
    private ContextMenuSelectCallback mCallback;

    public ContextMenuDialog() { }

    /**
     * Index order matters to the caller: 0 Caast it, 1 Open in browser, 2 Favourite it, 3 Remove
     * it.
     */
    private String[] getHistoryMenuArray() {
        return new String[] { "Caast it", "Open in browser", "Favourite it", "Remove it" };
    }

    /**
     * This menu lacks the favourite entry, so index 2 here means Remove it, while in the history
     * menu it means Favourite it; callers must read the index by list kind.
     */
    private String[] getFavouriteMenuArray() {
        return new String[] { "Caast it", "Open in browser", "Remove it" };
    }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A rebuilt dialog is created by the framework without show(), so the saved values restore
        // the list kind and row position.
        if (savedInstanceState != null) {
            mParentItemPosition = savedInstanceState.getInt("parentItemPosition");
            mContextType = savedInstanceState.getInt("contextType");
        }
        String[] menuArr;
        switch (mContextType) {
            case CONTEXT_TYPE_HISTORY:
                menuArr = getHistoryMenuArray();
                break;
            case CONTEXT_TYPE_FAVOURITE:
                menuArr = getFavouriteMenuArray();
                break;
            default:
                menuArr = new String[]{};
        }
        return new MaterialDialog.Builder(getActivity()).items(menuArr).itemsCallback(this).autoDismiss(false).build();
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
        mCallback.onMenuSelected(which, mParentItemPosition);
        materialDialog.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("parentItemPosition", mParentItemPosition);
        outState.putInt("contextType", mContextType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The dialog sits in the caller's child fragment manager, so after a rebuild the caller is
        // the parent fragment.
        mCallback = (ContextMenuSelectCallback) getParentFragment();
    }

    public void show(Fragment fragment, int parentItemPosition, int contextType) {
        mParentItemPosition = parentItemPosition;
        mContextType = contextType;
        mCallback = (ContextMenuSelectCallback) fragment;
        show(fragment.getChildFragmentManager(), "CONTEXT_MENU");
    }

    public interface ContextMenuSelectCallback {
        public void onMenuSelected(int menuPosition, int parentItemPosition);
    }
}
