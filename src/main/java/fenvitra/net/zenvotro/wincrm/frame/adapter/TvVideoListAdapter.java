/*
 * Declares a RecyclerView adapter for a video list with an empty view holder. Its item count is
 * always zero, so RecyclerView never asks it to create or bind a row.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class TvVideoListAdapter extends RecyclerView.Adapter<TvVideoListAdapter.UserListViewHolder> {

    public TvVideoListAdapter(){

    }

    static class UserListViewHolder extends RecyclerView.ViewHolder {
        public UserListViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

}
