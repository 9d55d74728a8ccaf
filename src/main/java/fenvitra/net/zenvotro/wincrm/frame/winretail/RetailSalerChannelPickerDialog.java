/*
 * Shows a dialog listing channels fetched from the server and lets the user tick one. The
 * constructor inflates the layout and starts the request right away. When the response arrives,
 * the items are parsed into mResults and their names into mChannelName, and the list adapter is
 * created or refreshed on the UI thread. Row clicks and checkbox toggles both overwrite the single
 * shared mSelectedItem and redraw the list. The submit button hands that item to the registered
 * listener.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.M350Response;
import net.zenvotro.component.protocol.p3xx.WinProtocol350;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerChannelPickerDialog extends Dialog {

    public static final String TAG = RetailSalerChannelPickerDialog.class
            .getSimpleName();

    /**
     * Stays null until the first server response, so the list shows no rows before then.
     */
    private ChannelListAdapter mChannelListAdapter;
    private Context mContext;
    private IOnChannelPickerDialog mListener;
    /**
     * mResults and mChannelName are filled together, one name per item at the same index. getView
     * reads the label from mChannelName and the id from mResults, so the two must stay the same
     * length.
     */
    private List<M350Response> mResults = new ArrayList<>();
    private ArrayList<String> mChannelName=new ArrayList<>();
    /**
     * Channel name passed in by the caller. While nothing is selected, a row whose name equals
     * this value is shown checked.
     */
    private String mChannel;
    private LayoutInflater mInflater;
    private ListView mChannelList;
    private Button mButton;
    private TextView mTvTitle;
    /**
     * The single current choice. It is shared by row clicks, checkbox toggles and the submit
     * button, and it may start with the item the caller passes in.
     */
    private M350Response mSelectedItem;
    AdapterView.OnItemClickListener mChannelListOnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Storing the item and redrawing makes getView re-check only the row whose id matches.
            mSelectedItem = (M350Response) parent.getAdapter().getItem(position);
            mChannelListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The context must be an Activity, because setDefaultSize and the response callback both cast
     * it to one.
     */
    public RetailSalerChannelPickerDialog(Context context, M350Response selectedItem, String channel) {
        super(context, R.style.dialog);
        mInflater = getLayoutInflater();
        mContext = context;
        mSelectedItem=selectedItem;
        mChannel=channel;
        setContentView(R.layout.saler_dlg_channel_info);
        mChannelList = (ListView) findViewById(R.id.channellist);
        mTvTitle = (TextView) findViewById(R.id.title);
        mButton = (Button) findViewById(R.id.btn_submit);
        getData();
        mChannelList.setOnItemClickListener(mChannelListOnItemClick);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no item chosen, an empty-string channel shows a hint toast. Any other
                // channel value, including null, closes the dialog without calling onOk.
                if(mSelectedItem == null)
                    if("".equals(mChannel)) {
                        WinToast.show(mContext,R.string.register_input_no_channel);
                    }
                    else {
                        dismiss();
                    }
                else {
                    // The dialog is dismissed before the listener gets the selection.
                    dismiss();
                    if (mListener != null) {
                        mListener.onOk(mSelectedItem);
                    }
                }
            }
        });
        setDefaultSize();
    }

    public interface IOnChannelPickerDialog {
        public void onOk(M350Response selected);

        public void onCancel();

        public void onBack();

    }

    public void setOnChannelSelectListener(IOnChannelPickerDialog listener) {
        mListener = listener;
    }

    /**
     * Sizes the window from the display. For example, a 1080x1920 display gives 1020 wide by 960
     * high.
     */
    private void setDefaultSize() {
        WindowManager wm = ((Activity) this.mContext).getWindowManager();
        Display d = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        lp.width = d.getWidth() - 60;
        lp.height = d.getHeight() / 2;

        this.getWindow().setAttributes(lp);
    }

    private void getData() {
        // The request is sent with the "brandChannel" argument, and the result arrives in the
        // callback below.
        WinProtocol350 winProtocol350 = new WinProtocol350(this.mContext,"brandChannel");
        winProtocol350.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int errCode, Response field, String error) {
                // An mError of 0 means success. -1 shows a fixed resource message. Any other code
                // is looked up in ErrorInfoConstants, and the generic request-error text is used
                // when that lookup is empty.
                if (field.mError  == 0) {
                    mResults = json2Identity(field.mContent);
                    for (int i = 0; i < mResults.size(); i++) {
                        mChannelName.add((mResults.get(i)).getName());
                    }
                } else if (field.mError == -1) {
                    WinToast.show(mContext,
                            R.string.load_acvt_no_nw);
                } else {
                    String msg = ErrorInfoConstants.getErrMsg(field.mError);
                    if (TextUtils.isEmpty(msg))
                        WinToast.show(mContext,
                                R.string.mall_request_error);
                    else
                        WinToast.show(mContext,
                                msg);
                }

                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is built on the first response and only notified on later
                        // ones. Both steps run on the UI thread because the ListView must only be
                        // touched there.
                        if(mChannelListAdapter == null) {
                            mChannelListAdapter = new ChannelListAdapter();
                            mChannelList.setAdapter(mChannelListAdapter);
                        } else {
                            mChannelListAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        });
        winProtocol350.sendRequest(true);
    }

    /**
     * Reads the "items" array of the JSON object into M350Response entries. Empty content or a
     * missing array gives an empty list. On a JSONException the entries parsed so far are returned
     * and the error is logged.
     */
    private List<M350Response> json2Identity(String content){
        List<M350Response> results350 = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject json = new JSONObject(content);
                JSONArray jsons = json.optJSONArray("items");
                if(jsons != null) {
                    for(int i=0; i<jsons.length(); i++) {
                        JSONObject child = jsons.getJSONObject(i);
                        M350Response res350 = new M350Response(child);
                        results350.add(res350);
                    }
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return results350;
    }

    private class ChannelListAdapter extends BaseAdapter {


        public ChannelListAdapter() {

        }

        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public Object getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChannelViewHolder vh = null;
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.saler_item_channel_info, null);
                vh = new ChannelViewHolder();
                vh.channel = (TextView) convertView.findViewById(R.id.name);
                vh.btn = (CheckBox) convertView.findViewById(R.id.icon);
                convertView.setTag(vh);
            } else {
                vh = (ChannelViewHolder) convertView.getTag();
            }

            // Relies on mChannelName having an entry at this position.
            vh.channel.setText(mChannelName.get(position));
            // Clearing the listener first stops setChecked on a recycled view from firing the
            // previous row's listener and changing the selection.
            vh.btn.setOnCheckedChangeListener(null);
            // Before any choice, the row is matched by name against mChannel; after one, it is
            // matched by id against mSelectedItem.
            if(mSelectedItem==null)
                vh.btn.setChecked(TextUtils.equals(mChannel,mResults.get(position).getName()));
            else
                vh.btn.setChecked(TextUtils.equals(mResults.get(position).getId(),mSelectedItem.getId()));
            vh.btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any toggle, even an uncheck, selects this row, and the refresh then shows it
                    // checked again, so one row is always ticked once a choice exists.
                    mSelectedItem=mResults.get(position);
                    mChannelListAdapter.notifyDataSetChanged();

                }
            });
            return convertView;
        }

        class ChannelViewHolder {
            TextView channel;
            CheckBox btn;
        }


    }

    @Override
    public void onBackPressed() {
        if (mListener != null) {
            mListener.onBack();
        }
        dismiss();
        super.onBackPressed();
    }


}
