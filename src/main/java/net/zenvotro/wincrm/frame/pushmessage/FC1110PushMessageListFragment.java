package net.zenvotro.wincrm.frame.pushmessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.preorder.SimpleBaseAdapter;

public class FC1110PushMessageListFragment extends WinResBaseFragment {
	
	private ListView mListView;
	private MsgAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		setContentView(R.layout.crm_frgt_pm_main);
		
		mListView = (ListView) findViewById(R.id.pmListView);
		mAdapter = new MsgAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(findViewById(R.id.emptyView));
		mListView.setOnItemClickListener(mItemClickListener);
		
		queryData();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		queryData();
	}
	
	/**
	 * Reads messages of types 501 to 506 ordered by timestamp descending, so the first one seen
	 * for each action id is the newest.
	 */
	private void queryData() {
		BaseDBOperator db = BaseDBOperator.getInstance(mActivity);
		String selection = "type IN(?,?,?,?,?,?)";
		String[] selectionArgs = {"501", "502", "503", "504", "505", "506"};
		String sortOrder = "timestamp desc";
        List<ActionItemModel> msgs = db.getActionItemModels(selection, selectionArgs, null, null, sortOrder, 0);
		
		List<ActionItemModel> list = new ArrayList<ActionItemModel>(msgs.size());
		
		// keep only the first message of each action id
		Set<String> hasAdded = new HashSet<String>(msgs.size());
		for (ActionItemModel actionItemModel : msgs) {
			// With two messages for one action id at timestamps 10 and 20, the one at 20 comes
			// first and is kept, and the other is skipped.
			if (! hasAdded.contains(actionItemModel.mActionId)) {
				list.add(actionItemModel);
				
				hasAdded.add(actionItemModel.mActionId);
			}
		}
		
		mAdapter.setItems(list);
		WinLog.t("messages....");
		// Logs every queried message, including duplicates dropped above.
		for (ActionItemModel actionItemModel : msgs) {
            WinLog.t(actionItemModel.mPageType, actionItemModel.mPage);
		}
	}
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The list has no header, so the position maps straight to the adapter item.
			ActionItemModel msg = (ActionItemModel) parent.getAdapter().getItem(position);
			openItem(msg);
		}
		
	};
	
	private void openItem(ActionItemModel item) {
        WinLog.t("click message: ", item.mPageType, item.mPage);
		// Only page type "0" opens anything; other types and non-http addresses are ignored.
		if ("0".equals(item.mPageType)) {
			String url = item.mPage;
			if (isHttp(url)) {
                WinCordovaHelper.startWebContentActivity(mActivity, url, getString(R.string.lookup_msg));
			}
		}
	}
	
	public static boolean isHttp(String url) {
		return ! TextUtils.isEmpty(url) && url.length() >= 10 && url.startsWith("http://");
	}
	
	private class MsgAdapter extends SimpleBaseAdapter<ActionItemModel> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when possible; only the text is rebound for each position.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.crm_item_pm_list, null);
			}
			
			ActionItemModel item = (ActionItemModel) getItem(position);
			TextView view = (TextView) convertView.findViewById(R.id.text);
			view.setText(item.mMsg);
			return convertView;
		}

	}
	
	@Override
    protected void onResourceDownloadSuccess() {
        // Data comes from the local database, so a finished download only needs to hide the
        // progress dialog.
        hideProgressDialog();
    }

}
