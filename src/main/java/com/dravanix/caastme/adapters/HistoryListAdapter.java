/*
 * Adapts an in-memory list of History entries to a ListView, reusing row views through a
 * ViewHolder kept in each view's tag. setData replaces the whole list and notifies the view.
 * getView inflates the favourite row layout only for a new view and lets the holder fill in the
 * title and the relative time.
 */
package com.dravanix.caastme.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dravanix.caastme.CaastMeApp;
import com.dravanix.caastme.R;
import com.dravanix.caastme.sugars.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the history list; rows look like the favourite rows.
 */
public class HistoryListAdapter extends BaseAdapter {
    /**
     * Holds its own entries: setData copies into it, so later changes to the caller's list reach
     * the view only through another setData.
     */
    private ArrayList<History> mList = new ArrayList<>();

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public History getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every id is 0, so ids can't tell rows apart; callers go by position.
        return 0;
    }

    public void setData(List<History> result) {
        mList.clear();
        mList.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so inflation and view lookup
        // happen once per view.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_favourite, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.render(getItem(position));
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView mTextTitle;
        @InjectView(R.id.tv_time)
        TextView mTextTime;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }

        public void render(History entry) {
            mTextTitle.setText(entry.title);
            // The relative time is worked out at bind time, so it changes only when the row is
            // bound again.
            mTextTime.setText(CaastMeApp.parseTimeToHuman(entry.created));
        }
    }
}
