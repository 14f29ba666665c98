/*
 * Shows the stored history in a ListView and keeps it in step with storage: getHistoryData reloads
 * the whole list on every resume and after each delete or clear. The fragment is on the bus only
 * between onResume and onPause, so a ClearHistoryEvent from the menu reaches it only while
 * resumed. A tap casts the entry's url again through MainActivity. A long press opens
 * ContextMenuDialog, which calls back into onMenuSelected with the chosen item and the row
 * position.
 */
package com.dravanix.caastme.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;
import com.dravanix.caastme.MainActivity;
import com.dravanix.caastme.R;
import com.dravanix.caastme.adapters.HistoryListAdapter;
import com.dravanix.caastme.events.AddFavouriteFromHistoryEvent;
import com.dravanix.caastme.events.ClearHistoryEvent;
import com.dravanix.caastme.fragments.dialogs.ContextMenuDialog;
import com.dravanix.caastme.providers.BusProvider;
import com.dravanix.caastme.sugars.Favourite;
import com.dravanix.caastme.sugars.History;

import java.util.List;

/**
 * Lists what was caast, newest first, and reloads it from storage on resume and after each change.
 */
public class HistoryFragment extends Fragment implements ContextMenuDialog.ContextMenuSelectCallback {

    @InjectView(R.id.list_view)
    ListView mListView;
    @InjectView(R.id.empty_placeholder)
    LinearLayout mEmptyList;

    /**
     * Created with the fragment rather than with its view, so one adapter is set on each newly
     * created ListView.
     */
    private HistoryListAdapter mListAdapter = new HistoryListAdapter();

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the list is touched: it fills mListView and mEmptyList from this view.
        ButterKnife.inject(this, view);
        mListView.setAdapter(mListAdapter);

        // A tap casts the row's url again; the cast of getActivity means this page works only
        // inside MainActivity.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                ((MainActivity) getActivity()).startScanActivity(mListAdapter.getItem(i).url);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The row position goes with the dialog so it comes back as parentItemPosition in
                // onMenuSelected.
                new ContextMenuDialog().show(HistoryFragment.this, i, ContextMenuDialog.CONTEXT_TYPE_HISTORY);
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        // Unregistered before the super call, the reverse of onResume, so no event reaches a
        // paused page.
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // Reloads on every resume, which picks up entries that ScanActivity saved while this
        // screen was in the background.
        getHistoryData();
    }

    @Override
    public void onMenuSelected(int menuPosition, int parentItemPosition) {
        // The history menu: 0 rescans, 1 browses, 2 favourites, 3 deletes.
        History entry = mListAdapter.getItem(parentItemPosition);
        switch(menuPosition) {
            case 0:
                ((MainActivity) getActivity()).startScanActivity(entry.url);
                break;
            case 1:
                // Parses whatever the entry stored as its url; a text entry stores its text there.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.url)));
                break;
            case 2:
                Favourite.addNew(entry);
                // Posted after the save, so subscribers that read storage find the new favourite;
                // the history itself stays unchanged.
                BusProvider.getInstance().post(new AddFavouriteFromHistoryEvent());
                break;
            case 3:
                // Deletes from storage only; the reload on the next line takes the row off the
                // screen.
                entry.delete();
                getHistoryData();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onClearHistoryEvent(ClearHistoryEvent event) {
        // Empties storage first, then the reload shows an empty list and brings the placeholder
        // back.
        History.clearAllRecords();
        getHistoryData();
    }

    private void getHistoryData() {
        List<History> data = History.getAll();
        mListAdapter.setData(data);
        // The placeholder shows only when the reload returns no entries.
        mEmptyList.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
