/*
 * Assigns the title text view, the description text view and the main image view from the inflated
 * page to the fragment, and reset sets them back to null. Each lookup is required, so both page
 * layouts that InfoFragment may inflate must contain all three ids.
 */
package com.dravanix.caastme.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravanix.caastme.R;

// Generated code from Butter Knife. Do not modify!
public class InfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dravanix.caastme.fragments.InfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fp_title, "field 'mTextTitle'");
    target.mTextTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fp_description, "field 'mTextDescription'");
    target.mTextDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_fp_image, "field 'mImageMain'");
    target.mImageMain = (ImageView) view;
  }

  public static void reset(com.dravanix.caastme.fragments.InfoFragment target) {
    target.mTextTitle = null;
    target.mTextDescription = null;
    target.mImageMain = null;
  }
}
