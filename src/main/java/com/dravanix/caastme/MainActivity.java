/*
 * Hosts a three-page ViewPager with an info page, the history and the favourites, titled from
 * PAGE_TITLES. The options menu either shows the about dialog or posts a ClearHistoryEvent on the
 * shared bus. The activity never touches the history itself; the resumed history page handles that
 * event. Pages call back into startScanActivity, which hands a url to ScanActivity as EXTRA_TEXT.
 */
package com.dravanix.caastme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dravanix.caastme.events.ClearHistoryEvent;
import com.dravanix.caastme.fragments.FavouriteFragment;
import com.dravanix.caastme.fragments.HistoryFragment;
import com.dravanix.caastme.fragments.InfoFragment;
import com.dravanix.caastme.fragments.dialogs.AboutDialog;
import com.dravanix.caastme.providers.BusProvider;

/**
 * The start screen: pages for how to caast, the history and the favourites.
 */
public class MainActivity extends ActionBarActivity {
    /**
     * Order fixes page positions: index i here must match case i in getItem, and the array length
     * is the page count, so adding a page means changing both.
     */
    private static final int[] PAGE_TITLES = { R.string.tab_how_to, R.string.tab_history, R.string.tab_favourites };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Every page stays resumed, so each one receives the bus events meant for it.
        pager.setOffscreenPageLimit(PAGE_TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return InfoFragment.newInstance(R.string.info_title, R.string.info_description, R.drawable.img_how_to);
                    case 1:
                        return HistoryFragment.newInstance();
                    // Position 2 lands here; getCount keeps positions within 0 to 2, so nothing
                    // beyond reaches it.
                    default:
                        return FavouriteFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return PAGE_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGE_TITLES[position]);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                new AboutDialog().show(this);
                return true;
            case R.id.action_clear_history:
                // Only subscribers registered at this moment see the event, and HistoryFragment is
                // registered only between its onResume and onPause.
                BusProvider.getInstance().post(new ClearHistoryEvent());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the scanner that sends this url to the computer whose QR code is scanned.
     */
    public void startScanActivity(String url) {
        Intent intent = new Intent(this, ScanActivity.class);
        // ScanActivity reads the url back under the same EXTRA_TEXT key, which is also the key a
        // share from another app fills.
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(intent);
    }
}
