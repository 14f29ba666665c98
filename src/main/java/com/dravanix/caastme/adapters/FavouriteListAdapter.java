/*
 * Backs a ListView of Favourite records. Callers pass in lists through setData or addData, and
 * each call ends with notifyDataSetChanged so the list redraws. getView inflates a row or reuses a
 * recycled one, keeps its ViewHolder as the view's tag, and the holder writes the title and a
 * human-readable creation time.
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
import com.dravanix.caastme.sugars.Favourite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavouriteListAdapter extends BaseAdapter {
    private ArrayList<Favourite> mList;

    public FavouriteListAdapter() {
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Favourite getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers must find a favourite by its position, not its id.
        return 0;
    }

    /**
     * Stores the caller's list object itself, so later changes to it show through the adapter;
     * Java picks this overload for arguments typed as ArrayList.
     */
    public void setData(ArrayList<Favourite> result) {
        mList = result;
        notifyDataSetChanged();
    }

    /**
     * Empties the adapter's current list and copies the given elements into it.
     */
    public void setData(List<Favourite> result) {
        mList.clear();
        mList.addAll(result);
        notifyDataSetChanged();
    }

    public void addData(Collection<Favourite> result) {
        mList.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Favourite entry = getItem(position);

        // A null convertView means no recycled row exists; otherwise the holder saved as its tag
        // is reused, which skips the view lookups.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_favourite, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(entry != null) {
            holder.render(entry);
        }

        return convertView;
    }

    public class ViewHolder {
        public View mMainItem;

        @InjectView(R.id.tv_title)
        TextView mTextTitle;
        @InjectView(R.id.tv_time)
        TextView mTextTime;

        public ViewHolder(View itemView) {
            mMainItem = itemView;
            ButterKnife.inject(this, mMainItem);
        }

        public void render(Favourite entry) {
            mTextTitle.setText(entry.title);
            mTextTime.setText(CaastMeApp.parseTimeToHuman(entry.created));
        }
    }
}
