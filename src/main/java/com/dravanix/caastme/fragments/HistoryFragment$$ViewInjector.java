/*
 * Binds HistoryFragment's list and empty placeholder from the inflated view by id, and reset
 * clears both.
 */
package com.dravanix.caastme.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravanix.caastme.R;

// Generated code from Butter Knife. Do not modify!
public class HistoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dravanix.caastme.fragments.HistoryFragment target, Object source) {
    View view;
    // Fails with this field name in the message when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.empty_placeholder, "field 'mEmptyList'");
    target.mEmptyList = (LinearLayout) view;
  }

  /**
   * Clears the references so the fragment stops holding views of a destroyed layout.
   */
  public static void reset(com.dravanix.caastme.fragments.HistoryFragment target) {
    target.mListView = null;
    target.mEmptyList = null;
  }
}
