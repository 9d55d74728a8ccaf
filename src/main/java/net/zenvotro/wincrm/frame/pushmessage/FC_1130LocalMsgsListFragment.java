/*
 * Shows a list of calendar alerts. Each row's description has "${name}" replaced by mChildName and
 * "${title}" replaced by the alert's title. After resources download, queryDatas clears the list
 * on a background thread and then refreshes the adapter on the main thread. While mChildName is
 * null, no query runs at all.
 */
package net.zenvotro.wincrm.frame.pushmessage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.protocol.datamodle.CalendarAlert;
import net.zenvotro.wincrm.R;

public class FC_1130LocalMsgsListFragment extends WinResBaseFragment {


    /**
     * Text substituted for "${name}" in every row. queryDatas does nothing while it is null.
     */
    private String mChildName;
    private List<CalendarAlert> mMsgs;

    private ListView mListView;
    private MessageAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_pm_fc1130);
        mMsgs = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.acvt_fc1130_msgs_listview);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onResourceDownloadSuccess() {
        mActivity.hideProgressDialog();
        queryDatas();
    }

    private void queryDatas() {
        if (mChildName == null) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The list is cleared off the main thread while holding its own lock.
                synchronized (mMsgs) {
                    mMsgs.clear();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // onPostExecute runs on the main thread, so the adapter can be notified here.
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMsgs == null ? 0 : mMsgs.size();
        }

        @Override
        public Object getItem(int position) {
            return mMsgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.crm_item_pm_fc1130, null);
                holder = new ViewHolder();
                holder.mMsgTv = (TextView) convertView.findViewById(R.id.item_fc_1130_msg_content);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.item_fc_1130_msg_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CalendarAlert msg = mMsgs.get(position);
            String des = msg.getAlertDes();
            // String.replace throws on a null target or replacement, so the alert description,
            // mChildName and the title must all be non-null.
            des = des.replace("${name}", mChildName);
            des = des.replace("${title}", msg.getTitle());

            holder.mMsgTv.setText(des);
            // The time column shows the alert date string as stored.
            holder.mTimeTv.setText(msg.getAlertDate());

            return convertView;
        }
    }

    static class ViewHolder {
        public TextView mMsgTv;
        public TextView mTimeTv;
    }
}
