/*
 * Binds the favourite row's title and time text views into its ViewHolder, and reset clears both
 * fields to null; inject must run before render touches either field.
 */
package com.dravanix.caastme.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravanix.caastme.R;

// Generated code from Butter Knife. Do not modify!
public class FavouriteListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dravanix.caastme.adapters.FavouriteListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTextTitle'");
    target.mTextTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTextTime'");
    target.mTextTime = (TextView) view;
  }

  public static void reset(com.dravanix.caastme.adapters.FavouriteListAdapter.ViewHolder target) {
    target.mTextTitle = null;
    target.mTextTime = null;
  }
}
