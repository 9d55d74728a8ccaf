/*
 * A dialog that shows a title and a list of strings, each row with a checkbox, where mChannel is
 * the entry checked at the start. Checkbox changes write the chosen string to mSelectedItem and
 * refresh the list. The submit button closes the dialog and calls onOk once a change has been
 * made. When type is "0", each check redraws the list so only one box appears ticked. The listener
 * must be registered through setOnChannelSelectListener to receive onOk and onBack.
 */
package net.zenvotro.component.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.zenvotro.widget.WinToast;

public class JslectPickerDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private Button mButton;
	private TextView mTvTitle;
	private ListView mChannelList;
	private String mSelectedItem;
	private String mChannel;
	private String type;
	private String mtitle;
	private OnChannelPickerDialog mListener;
	private LayoutInflater mInflater;
	private ChannelListAdapter mChannelListAdapter;
	private ArrayList<String> data;

	/**
	 * The context must be an Activity because initView casts it; the layout is set before
	 * initView, which looks up views inside it.
	 */
	public JslectPickerDialog(Context context, String title,
			ArrayList<String> items, String mtype, String channel) {
		super(context, R.style.dialog);

		this.mInflater = this.getLayoutInflater();
		this.mContext = context;
		this.data = items;
		this.mtitle = title;
		this.type = mtype;
		this.mChannel = channel;
		this.setContentView(R.layout.component_slect_dialog_layout);
		this.initView();
	}

	private void initView() {
		this.mChannelList = (ListView) findViewById(R.id.channellist);
		this.mTvTitle = (TextView) findViewById(R.id.title);
		this.mTvTitle.setText(this.mtitle);
		this.mButton = (Button) findViewById(R.id.btn_submit);
		this.mButton.setOnClickListener(this);

		// A row tap only refreshes the list; selection changes come from the checkbox listeners in
		// getView.
		this.mChannelList
				.setOnItemClickListener(this.mChannelListOnItemClick);
		((Activity) this.mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 显示列表
				if (JslectPickerDialog.this.mChannelListAdapter == null) {
					JslectPickerDialog.this.mChannelListAdapter = new ChannelListAdapter();
					JslectPickerDialog.this.mChannelList
							.setAdapter(JslectPickerDialog.this.mChannelListAdapter);
				} else { // 刷新
					JslectPickerDialog.this.mChannelListAdapter
							.notifyDataSetChanged();
				}
			}
		});
	}

	AdapterView.OnItemClickListener mChannelListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			JslectPickerDialog.this.mChannelListAdapter.notifyDataSetChanged();

		}
	};

	public static interface OnChannelPickerDialog {
		public void onCancel();

		public void onOk();

		public void onBack();
	}

	@Override
	public void onClick(View v) {

		// Cases: with no checkbox touched and mChannel equal to "", a toast is shown and the
		// dialog stays open; with no change and any other mChannel, it closes without onOk; after
		// any change, even an uncheck that stores "", it closes and calls onOk.
		if (this.mSelectedItem == null) {
			if ("".equals(this.mChannel))
				WinToast.show(this.mContext, this.mContext.getResources().getString(R.string.select_please));
			else {
				this.dismiss();
			}
		} else {
			this.dismiss();
			if (this.mListener != null) {
				this.mListener.onOk();
			}
		}

	}

	public void setOnChannelSelectListener(OnChannelPickerDialog listener) {
		this.mListener = listener;
	}

	@Override
	public void onBackPressed() {
		// onBack is sent after the default back handling, and dismiss then closes the dialog.
		super.onBackPressed();
		if (this.mListener != null) {
			this.mListener.onBack();
		}
		this.dismiss();
	}

	private class ChannelListAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// One row per entry in data.
			return JslectPickerDialog.this.data.size();
		}

		@Override
		public Object getItem(int position) {

			return JslectPickerDialog.this.data.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ChannelHolder holder;
			if (convertView == null) {
				convertView = JslectPickerDialog.this.mInflater.inflate(
						R.layout.component_pick_item_layout, null);
				holder = new ChannelHolder();

				holder.channel = (TextView) convertView.findViewById(R.id.name);
				holder.btn = (CheckBox) convertView.findViewById(R.id.icons);
				convertView.setTag(holder);
			} else {
				holder = (ChannelHolder) convertView.getTag();
			}
			holder.channel.setText(JslectPickerDialog.this.data.get(position));
			// Clears the recycled row's old listener so that the setChecked call below does not
			// fire it and overwrite mSelectedItem.
			holder.btn.setOnCheckedChangeListener(null);
			// Both type branches apply the same rule: before any change, the row equal to mChannel
			// is checked; afterwards, the row equal to mSelectedItem is checked, and "" matches no
			// row.
			if (JslectPickerDialog.this.type.equals("0")) {
                if (JslectPickerDialog.this.mSelectedItem == null)
                    holder.btn.setChecked(TextUtils.equals(JslectPickerDialog.this.mChannel,
                            JslectPickerDialog.this.data.get(position)));
                else
                    holder.btn.setChecked(TextUtils.equals(JslectPickerDialog.this.data.get(position),
                            JslectPickerDialog.this.mSelectedItem));
            } else if (JslectPickerDialog.this.mSelectedItem == null) {
                holder.btn.setChecked(TextUtils.equals(JslectPickerDialog.this.mChannel,
                        JslectPickerDialog.this.data.get(position)));

            } else {
                holder.btn.setChecked(TextUtils.equals(JslectPickerDialog.this.data.get(position),
                        JslectPickerDialog.this.mSelectedItem));

            }

			holder.btn
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// For type "0", each change redraws the list so other rows uncheck,
							// giving single selection. Other types only store the value, so
							// checking A and then B leaves mSelectedItem as B while both boxes
							// stay ticked until the list redraws.
							if (JslectPickerDialog.this.type.equals("0")) {

								if (isChecked) {
									JslectPickerDialog.this.mSelectedItem = JslectPickerDialog.this.data
											.get(position);
									JslectPickerDialog.this.mChannelListAdapter
											.notifyDataSetChanged();
								} else {
									// Set to "" rather than null so that onClick still counts this
									// as a change and closes with onOk.
									JslectPickerDialog.this.mSelectedItem = "";
									JslectPickerDialog.this.mChannelListAdapter
											.notifyDataSetChanged();
								}
							} else if (isChecked) {
								JslectPickerDialog.this.mSelectedItem = JslectPickerDialog.this.data
										.get(position);
							} else {
								JslectPickerDialog.this.mSelectedItem = "";
							}
						}

					});

			return convertView;
		}

		class ChannelHolder {
			TextView channel;
			CheckBox btn;
		}
	}

}
