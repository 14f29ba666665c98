/*
 * Binds a history row's two TextViews into its ViewHolder by id, and reset clears them again.
 */
package com.dravanix.caastme.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravanix.caastme.R;

// Generated code from Butter Knife. Do not modify!
public class HistoryListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dravanix.caastme.adapters.HistoryListAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted field name goes into the error raised when the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTextTitle'");
    target.mTextTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTextTime'");
    target.mTextTime = (TextView) view;
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  public static void reset(com.dravanix.caastme.adapters.HistoryListAdapter.ViewHolder target) {
    target.mTextTitle = null;
    target.mTextTime = null;
  }
}
