/*
 * Finds the list view, the empty-list placeholder and the floating action button in the fragment's
 * layout and assigns them to its fields, and reset sets all three back to null. FavouriteFragment
 * calls ButterKnife.inject in onViewCreated, which runs this lookup before any of those fields is
 * used.
 */
package com.dravanix.caastme.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.dravanix.caastme.R;

// Generated code from Butter Knife. Do not modify!
public class FavouriteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dravanix.caastme.fragments.FavouriteFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.empty_placeholder, "field 'mEmptyList'");
    target.mEmptyList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab'");
    target.mFab = (FloatingActionButton) view;
  }

  public static void reset(com.dravanix.caastme.fragments.FavouriteFragment target) {
    target.mListView = null;
    target.mEmptyList = null;
    target.mFab = null;
  }
}
