/*
 * Starts the app the way the launcher would, under Robolectric, and prints the activity title,
 * then each page's title followed by the text of every visible TextView on that page. It asserts
 * nothing. Page fragments are found by the tag FragmentPagerAdapter gives them, and print walks
 * each view tree depth-first, skipping hidden branches.
 */
package com.dravanix.caastme;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, and prints what each page of the start screen
 * shows. Not a test: run it with `mvn test -Dtest=CaastMeStart` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class CaastMeStart {

    @Test
    public void start() throws Exception {
        // As the launcher does: the app's launch intent names the activity to start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent's component; the cast to MainActivity on the next
        // line expects that activity to be the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume, so every page is attached and
        // has its view before anything is printed.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        System.out.println("== " + activity.getTitle());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // FragmentPagerAdapter tags each page it adds with the pager's id and the position.
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            System.out.println("-- page: " + pager.getAdapter().getPageTitle(i));
            print(page.getView());
        }
    }

    private static void print(View view) {
        // A hidden view and everything under it are skipped, so an invisible empty placeholder
        // prints nothing.
        if (view.getVisibility() != View.VISIBLE) { return; }
        // Empty text is skipped as well, so blank labels add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { print(((ViewGroup) view).getChildAt(i)); }
        }
    }
}
