/*
 * Checks the start screen under Robolectric: the three page titles, the info page's title text,
 * that all three page fragments exist at once, and the two options menu entries. A second test
 * opens the about dialog from the menu and checks its title and text. Its positive button must
 * open the Play Store listing and close the dialog, while its negative button closes it without
 * starting anything. After each test the screen is closed through Screens.
 */
package com.dravanix.caastme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void closeScreen() {
        // Pauses and destroys the activity this test started, so none of its pages carries over
        // into the next test.
        Screens.close();
    }

    @Test
    public void startShowsThePagesAndTheMenu() {
        MainActivity activity = Screens.start().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("How to", pager.getAdapter().getPageTitle(0));
        assertEquals("History", pager.getAdapter().getPageTitle(1));
        assertEquals("Favourites", pager.getAdapter().getPageTitle(2));
        TextView title = (TextView) activity.findViewById(R.id.tv_fp_title);
        assertEquals(activity.getString(R.string.info_title), title.getText().toString());
        // Three fragments at once holds only because the offscreen page limit keeps every page
        // created.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());

        Menu menu = new RoboMenu(activity);
        // Inflated into a fresh RoboMenu; true means the activity wants the menu shown.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("About", menu.findItem(R.id.action_about).getTitle());
        assertEquals("Clear history", menu.findItem(R.id.action_clear_history).getTitle());
    }

    @Test
    public void aboutShowsTheTextRatesAndCloses() {
        MainActivity activity = Screens.start().get();
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about)));
        // Runs pending main-thread work so the dialog is showing before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.title_about), dialog.getTitleView().getText().toString());
        TextView text = (TextView) dialog.getCustomView();
        assertEquals(activity.getString(R.string.text_about), text.getText().toString());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dravanix.caastme", rate.getDataString());
        // The positive action both starts the listing and closes the dialog.
        assertFalse(dialog.isShowing());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A second dialog, opened the same way, to try the negative button.
        again.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(again.isShowing());
        // No activity is queued: the positive button's intent was already taken out above, so any
        // intent here would come from the negative button.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
