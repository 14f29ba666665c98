/*
 * Robolectric checks of the history page. Setup stores a link row dated an hour back and a text
 * row dated now, then opens the main screen and finds the page. The tests read the list, drive the
 * tap and the long-press menu, and clear everything through the options menu. Each test ends by
 * closing the screen.
 */
package com.dravanix.caastme.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dravanix.caastme.MainActivity;
import com.dravanix.caastme.R;
import com.dravanix.caastme.Screens;
import com.dravanix.caastme.sugars.Favourite;
import com.dravanix.caastme.sugars.History;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private MainActivity activity;
    private HistoryFragment page;

    @Before
    public void storeTwoAndStart() {
        // The link row is dated exactly one hour back, so its time reads "1 hour ago" and it sorts
        // below the text row stored just after.
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        History.addNew("http://older.example", "http://older.example", null, null, hourAgo, "link");
        History.addNew("Meet at noon", "Meet at noon", null, null, Calendar.getInstance(), "text");
        // Both rows are stored before the screen starts, so the page already holds them when it is
        // first read, with no reload.
        activity = Screens.start().get();
        page = Screens.page(activity, HistoryFragment.class);
    }

    @After
    public void closeScreen() {
        Screens.close();
    }

    @Test
    public void listsTheHistoryNewestFirst() {
        assertEquals(View.GONE, page.mEmptyList.getVisibility());
        assertEquals(2, page.mListView.getCount());
        // Position 1 is the older link because the newest row, the text from setup, sits at 0.
        View row = page.mListView.getAdapter().getView(1, null, page.mListView);
        assertEquals("http://older.example", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1 hour ago", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Meet at noon", ((History) page.mListView.getItemAtPosition(0)).title);
    }

    @Test
    public void itsMenuCastsFavouritesAndRemoves() {
        // A plain tap on the link row starts an activity whose EXTRA_TEXT is the url, the same
        // intent the menu's first item gives below.
        page.mListView.performItemClick(null, 1, 0);
        assertEquals("http://older.example", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // The menu items are, in order, cast, browse, favourite and remove. The indexes 0 to 3
        // passed to Screens.choose below rely on that order.
        MaterialDialog menu = Screens.openMenu(page.mListView, 1);
        assertEquals("[Caast it, Open in browser, Favourite it, Remove it]", Screens.items(menu));
        Screens.choose(menu, 0);
        assertEquals("http://older.example", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        Screens.choose(Screens.openMenu(page.mListView, 1), 1);
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://older.example", browse.getDataString());

        // The favourites page is fetched before favouriting. Its count going from 0 to 1 shows
        // that it updates without being reopened.
        FavouriteFragment favourites = Screens.page(activity, FavouriteFragment.class);
        assertEquals(0, favourites.mListView.getCount());
        Screens.choose(Screens.openMenu(page.mListView, 1), 2);
        assertEquals("http://older.example", Favourite.getAll().get(0).url);
        assertEquals(1, favourites.mListView.getCount());

        // Removing the link leaves only the text row, whose url is the text itself, as stored in
        // setup.
        Screens.choose(Screens.openMenu(page.mListView, 1), 3);
        assertEquals(1, History.getAll().size());
        assertEquals("Meet at noon", History.getAll().get(0).url);
        assertEquals(1, page.mListView.getCount());
    }

    @Test
    public void clearHistoryFromTheMenuEmptiesStorageAndThePage() {
        // The clear-history id is handed straight to the activity's option handling, without the
        // menu being shown.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear_history));
        assertEquals(0, History.getAll().size());
        assertEquals(0, page.mListView.getCount());
        assertEquals(View.VISIBLE, page.mEmptyList.getVisibility());
    }
}
