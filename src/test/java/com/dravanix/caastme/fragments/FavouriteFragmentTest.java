/*
 * Tests the favourites page inside a started MainActivity: the fields start the screen and find
 * the page for each test, and closeScreen closes it. It checks the list order and relative times,
 * and the add dialog against a MockWebServer that serves pages with and without a title. It also
 * checks that empty or invalid addresses are refused, and that a row's tap and menu start
 * ScanActivity, open a browser or remove the favourite, including after the screen is recreated.
 */
package com.dravanix.caastme.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravanix.caastme.MainActivity;
import com.dravanix.caastme.R;
import com.dravanix.caastme.ScanActivity;
import com.dravanix.caastme.Screens;
import com.dravanix.caastme.sugars.Favourite;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {
    /**
     * Field initializers run once per test method, so every test gets a fresh screen, which
     * closeScreen closes again.
     */
    private final ActivityController<MainActivity> controller = Screens.start();
    private final MainActivity activity = controller.get();
    /**
     * Found by type among the attached fragments; it is already there because every page is kept
     * alive.
     */
    private final FavouriteFragment page = Screens.page(activity, FavouriteFragment.class);

    /**
     * Builds a fresh row view for the position and reads it as "title | time".
     */
    private String row(int position) {
        View row = page.mListView.getAdapter().getView(position, null, page.mListView);
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + " | "
                + ((TextView) row.findViewById(R.id.tv_time)).getText();
    }

    @After
    public void closeScreen() {
        Screens.close();
    }

    @Test
    public void listsFavouritesNewestFirstAndThePlaceholderOnlyWhenEmpty() {
        // With nothing stored the placeholder shows and the list is empty.
        assertEquals(View.VISIBLE, page.mEmptyList.getVisibility());
        assertEquals(0, page.mListView.getCount());

        Calendar twoHoursAgo = Calendar.getInstance();
        twoHoursAgo.add(Calendar.HOUR_OF_DAY, -2);
        Favourite.addNew("Older", "http://older.example", null, null, twoHoursAgo, "link");
        Favourite.addNew("Newer", "http://newer.example", null, null, Calendar.getInstance(), "link");
        // Rows added straight to storage reach the page only after it pauses and resumes.
        controller.pause().resume();

        assertEquals(View.GONE, page.mEmptyList.getVisibility());
        assertEquals(2, page.mListView.getCount());
        // "Newer" is row 0 though it was added second; less than a minute old reads "0 minutes
        // ago".
        assertEquals("Newer | 0 minutes ago", row(0));
        assertEquals("Older | 2 hours ago", row(1));
    }

    private MaterialDialog openAddDialog() {
        // The floating button opens the add dialog, and idling lets it show before it is fetched.
        page.mFab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void add(MaterialDialog dialog, String address) {
        ((EditText) dialog.getCustomView().findViewById(R.id.et_address)).setText(address);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void addsTheTypedAddressWithThePageTitleOrTheAddress() throws Exception {
        MockWebServer server = new MockWebServer();
        // Replies are served in order: the first request gets a page with a padded title, the
        // second a page without one.
        server.enqueue(new MockResponse().setBody("<html><head><title> Local page </title></head></html>"));
        server.enqueue(new MockResponse().setBody("<html><body>no title</body></html>"));
        server.start();
        String address = InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort() + "/";

        MaterialDialog dialog = openAddDialog();
        add(dialog, address + "titled");
        // The dialog closes at once, before the title comes back.
        assertFalse(dialog.isShowing());
        // The favourite is saved only after the page has been fetched off the main thread, so the
        // test waits for it.
        Screens.idleUntil(() -> Favourite.getAll().size() == 1);
        assertEquals("/titled", server.takeRequest().getPath());
        // The whitespace around the title is trimmed.
        assertEquals("Local page", Favourite.getAll().get(0).title);
        assertEquals("http://" + address + "titled", Favourite.getAll().get(0).url);
        assertEquals(1, page.mListView.getCount());

        add(openAddDialog(), address + "plain");
        Screens.idleUntil(() -> Favourite.getAll().size() == 2);
        assertEquals("http://" + address + "plain", Favourite.getByUrl("http://" + address + "plain").title);
        assertEquals(2, page.mListView.getCount());

        // The screen is rebuilt (a rotation) before the title comes back: the favourite is still kept.
        add(openAddDialog(), address + "late");
        // Recreated while the third fetch is still waiting, since no reply for it is queued until
        // the next line.
        controller.recreate();
        server.enqueue(new MockResponse().setBody("<html><body>no title</body></html>"));
        // The favourite is still saved although the screen that started the fetch has been
        // replaced.
        Screens.idleUntil(() -> Favourite.getAll().size() == 3);
        server.shutdown();
    }

    @Test
    public void anEmptyOrInvalidAddressIsRefused() {
        MaterialDialog dialog = openAddDialog();
        // The empty string and text that is not an address get the same toast, and the dialog
        // stays open for another try.
        for (String address : new String[] { "", "not an address" }) {
            ShadowToast.reset();
            add(dialog, address);
            assertEquals(activity.getString(R.string.toast_address_invalid), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // Runs any pending work to show that a refused address saves nothing later either.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Favourite.getAll().size());
    }

    @Test
    public void aRowCastsAndItsMenuCastsBrowsesAndRemoves() {
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        Favourite.addNew("Kept", "http://kept.example", null, null, hourAgo, "link");
        Favourite.addNew("Page", "http://page.example", null, null, Calendar.getInstance(), "link");
        controller.pause().resume();

        // A tap on row 0, the newest, starts ScanActivity with its url.
        page.mListView.performItemClick(null, 0, 0);
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals("http://page.example", cast.getStringExtra(Intent.EXTRA_TEXT));

        MaterialDialog menu = Screens.openMenu(page.mListView, 0);
        // The favourites menu: 0 casts, 1 opens in the browser, 2 removes.
        assertEquals("[Caast it, Open in browser, Remove it]", Screens.items(menu));
        Screens.choose(menu, 0);
        // Choosing an item closes the menu.
        assertFalse(menu.isShowing());
        assertEquals("http://page.example", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        Screens.choose(Screens.openMenu(page.mListView, 0), 1);
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://page.example", browse.getDataString());

        Screens.choose(Screens.openMenu(page.mListView, 0), 2);
        // Removal deletes from storage and updates the list, leaving the older favourite at
        // position 0.
        assertEquals(null, Favourite.getByUrl("http://page.example"));
        assertEquals(1, page.mListView.getCount());
        assertEquals("Kept", ((Favourite) page.mListView.getItemAtPosition(0)).title);

        // A rotation with the menu open rebuilds it with its items and its row.
        Screens.openMenu(page.mListView, 0);
        controller.recreate();
        MaterialDialog rebuilt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("[Caast it, Open in browser, Remove it]", Screens.items(rebuilt));
        // The rebuilt menu still reaches the stored favourite, so removing through it leaves none.
        Screens.choose(rebuilt, 2);
        assertEquals(0, Favourite.getAll().size());
    }
}
