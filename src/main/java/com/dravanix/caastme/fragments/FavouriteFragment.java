/*
 * Shows the saved favourites in a list and lets the user rescan, open in a browser, delete or add
 * them. The adapter is created once and reattached to each new view. onResume registers the
 * fragment on the shared bus and reloads all favourites, and onPause unregisters it. A manual-add
 * event starts a background task that fetches the page title, then saves a Favourite and reloads
 * the list.
 */
package com.dravanix.caastme.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.clans.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.dravanix.caastme.MainActivity;
import com.dravanix.caastme.R;
import com.dravanix.caastme.adapters.FavouriteListAdapter;
import com.dravanix.caastme.events.AddFavouriteFromHistoryEvent;
import com.dravanix.caastme.events.AddFavouriteManualEvent;
import com.dravanix.caastme.fragments.dialogs.AddFavouriteDialog;
import com.dravanix.caastme.fragments.dialogs.ContextMenuDialog;
import com.dravanix.caastme.providers.BusProvider;
import com.dravanix.caastme.sugars.Favourite;
import com.dravanix.caastme.utils.TitleExtractor;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class FavouriteFragment extends Fragment implements ContextMenuDialog.ContextMenuSelectCallback {

    @InjectView(R.id.list_view)
    ListView mListView;
    @InjectView(R.id.empty_placeholder)
    LinearLayout mEmptyList;

    private FavouriteListAdapter mListAdapter;
    @InjectView(R.id.fab)
    FloatingActionButton mFab;

    public static FavouriteFragment newInstance() {
        return new FavouriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter outlives view recreation on the same instance, so only the first
        // onCreateView builds it.
        if(mListAdapter == null) {
            mListAdapter = new FavouriteListAdapter();
        }
        return inflater.inflate(R.layout.fragment_favourite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields must be injected before the listeners below reference them.
        ButterKnife.inject(this, view);

        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The lookup goes by position because the adapter gives every row id 0.
                Favourite fav = mListAdapter.getItem(i);

                ((MainActivity) getActivity()).startScanActivity(fav.url);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Passes this fragment as the callback, plus the row position, which comes back as
                // parentItemPosition in onMenuSelected.
                new ContextMenuDialog().show(FavouriteFragment.this, i, ContextMenuDialog.CONTEXT_TYPE_FAVOURITE);

                return true;
            }
        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFavouriteDialog dialog = new AddFavouriteDialog();
                dialog.show((ActionBarActivity) getActivity());
            }
        });
    }

    @Override
    public void onPause() {
        // Unregistering here stops bus events from reaching a paused fragment; onResume registers
        // it again.
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // Reloading on every resume picks up favourites that were saved while the fragment was
        // paused.
        getFavouriteData();
    }

    @Override
    public void onMenuSelected(int menuPosition, int parentItemPosition) {
        Favourite entry = mListAdapter.getItem(parentItemPosition);
        // Positions 0 to 2 act on the chosen entry; any other value falls through to default and
        // does nothing.
        switch(menuPosition) {
            // rescan
            case 0:
                ((MainActivity)getActivity()).startScanActivity(entry.url);
                break;
            // browse
            case 1:
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The stored url becomes the data of a generic VIEW intent, so the system chooses
                // an app to open it.
                i.setData(Uri.parse(entry.url));
                startActivity(i);
                break;
            // delete
            case 2:
                entry.delete();
                // Reloads from storage so the deleted row disappears, and the placeholder shows if
                // that row was the last one.
                getFavouriteData();
                break;
            default:
                break;
        }
    }

    /**
     * Reads every favourite, copies the result into the adapter through the List overload of
     * setData, and shows the placeholder only when the result is empty.
     */
    private void getFavouriteData() {
        List<Favourite> data = Favourite.getAll();
        mListAdapter.setData(data);
        if(data.size() == 0) {
            mEmptyList.setVisibility(View.VISIBLE);
        } else {
            mEmptyList.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onAddFavouriteEvent(AddFavouriteFromHistoryEvent event) {
        getFavouriteData();
    }

    @Subscribe
    public void onAddFavouriteManualEvent(AddFavouriteManualEvent event) {
        Toast.makeText(getActivity(),
                R.string.toast_adding_favourite,
                Toast.LENGTH_LONG)
        .show();
        // The title lookup runs off the main thread, and the favourite is saved only after it
        // finishes.
        new GrepTitleTask().execute(event.address);
    }

    /**
     * Pairs the resolved title, or the address when no title was found, with the address it came
     * from.
     */
    class TitleTaskResult {
        public TitleTaskResult(String title, String url) {
            this.title = title;
            this.url = url;
        }
        public String title;
        public String url;
    }

    // Fetches the page title in the background; falls back to the URL itself
    private class GrepTitleTask extends AsyncTask<String, Void, TitleTaskResult> {
        @Override
        protected TitleTaskResult doInBackground(String... params) {
            String title = TitleExtractor.getPageTitle(params[0]);
            if (title == null) {
                title = params[0];
            }
            // The original address stays as the url even when it also serves as the title.
            return new TitleTaskResult(title, params[0]);
        }

        @Override
        protected void onPostExecute(TitleTaskResult res) {
            if (res != null) {
                // The fragment may have left its activity while the title was fetched.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),
                            R.string.toast_add_favourite,
                            Toast.LENGTH_LONG)
                            .show();
                }
                // Saving and reloading happen whether or not the toast was shown; the created time
                // is the current moment in the default time zone.
                Favourite.addNew(res.title, res.url, null, null, Calendar.getInstance(TimeZone.getDefault()), "link");
                getFavouriteData();
            }
        }
    }
}
