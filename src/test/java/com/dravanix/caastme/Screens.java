/*
 * Holds the activity controller from the last start so close can tear it down. Helpers find a page
 * fragment by type, pump the main looper until a condition holds, and work a row's long-press
 * menu: open it, choose an item, and list its items as text. start must come before close, and
 * each start replaces the controller that close acts on.
 */
package com.dravanix.caastme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: a page of the start screen, a row's menu, and waiting for work that ends
 * on the main thread.
 */
public final class Screens {
    /**
     * Only the latest screen is tracked; a second start without a close leaves the first screen
     * running.
     */
    private static ActivityController<MainActivity> running;

    public static ActivityController<MainActivity> start() {
        running = Robolectric.buildActivity(MainActivity.class).setup();
        return running;
    }

    /**
     * Closes the start screen at the end of a test: the bus outlives the test, and pages still on
     * it would take the next test's events.
     */
    public static void close() {
        // pause runs first, and that is when the pages leave the bus.
        running.pause().stop().destroy();
    }

    /**
     * Returns the first attached fragment of that type, and fails the test with an AssertionError
     * when none is attached.
     */
    public static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) { return type.cast(fragment); }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline, checked only between polls, so a condition that never holds fails
        // the test after about ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) { fail("timed out"); }
            Thread.sleep(10);
            // Sleeping gives background work such as network replies time to progress, and idling
            // then runs whatever that work posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses a row and returns the menu that opens. */
    public static MaterialDialog openMenu(ListView list, int position) {
        // Calls the listener directly with a null view and id 0, so only the position carries
        // information.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static void choose(MaterialDialog menu, int item) {
        ListView list = menu.getListView();
        // Builds the item's view from the dialog's adapter and clicks it, which fires the list's
        // click listener for that position.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, 0);
    }

    public static String items(MaterialDialog menu) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Items are joined as "[a, b, c]" from each item's toString, which is the form the
            // tests compare against.
            items.append(i == 0 ? "[" : ", ").append(menu.getListView().getItemAtPosition(i));
        }
        return items.append("]").toString();
    }
}
