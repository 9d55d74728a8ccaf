/*
 * Shows the signed-in user's saved addresses in a ListView. From it the user can pick one to hand
 * back to the caller, open one for editing, add one through a footer row, or delete one in a
 * toggled delete mode. Network replies from MallManager arrive in IOnResultCallback objects, which
 * post Messages to a static Handler; the Handler parses the list, reloads after a delete, or shows
 * an error toast. mState (0 browse, 1 delete mode) and mCheckedPostion are shared by the title-bar
 * button, the item click handler and the adapter. Both back paths call setResultBackData first, so
 * the caller receives the current list.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.AddressBook;
import net.zenvotro.component.protocol.datamodle.M152Request;
import net.zenvotro.component.protocol.p1xx.WinProtocol111;
import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerAddressCheckFragment extends WinResBaseFragment implements AdapterView.OnItemClickListener {
    
    /**
     * Receives the reply to a delete sent by operateAddress. It only hides the progress dialog and
     * posts a message, leaving list and toast work to mHandler.
     */
    private final IOnResultCallback mCallback = new IOnResultCallback() 
    {
        
        @Override
        public void onProtocolResult(int id, Response response, String otherResponse)
        {            
            hideProgressDialog();
            // 15200 is also treated as a successful delete
            if (response.mError == 0 || response.mError == 15200){
                // Clearing the selected index before the reload means an index from the old list
                // is never used against the new one.
                mCheckedPostion = -1;
                mHandler.sendEmptyMessage(DEL_ADDRESS_SUCCESS);
            }
            else
            {
                // The error code is boxed into msg.obj; the handler turns it into a String for the
                // ErrorInfoConstants lookup.
                mHandler.sendMessage(mHandler.obtainMessage(DEL_ADDRESS_ERROR, response.mError));
            }
        }
    };
    
    /**
     * Message codes for mHandler; 0, 1, 3 and 4 only need to differ from one another.
     */
    private static final int GET_ADDRESS_LIST_SUCCESS = 0;
    private static final int GET_ADDRESS_LIST_ERROR = 1;
    private WinProtocol111 mProtocol111;
    private static final int DEL_ADDRESS_ERROR = 4;
    private static final int DEL_ADDRESS_SUCCESS = 3;

    /**
     * Request code used when opening RetailSalerAdressNewFragment; onActivityResult reloads the
     * list only for this code with RESULT_OK.
     */
    private static final int OPERATE_ADDRESS_REQUEST_CODE = 2;
    private ListView mListView;
    /**
     * Holds the parsed addresses in display order. It is passed to mAdapter, read by position in
     * onItemClick and setResultBackData, and cleared and refilled by getAddressSuccess.
     */
    private ArrayList<AddressBook> mList;
    private AddressAdapter mAdapter;
    private Handler mHandler;
    /**
     * True when the caller set the "checkAddress" extra. Tapping a row then returns that address,
     * and the delete button is never installed.
     */
    private boolean mCheckAddress;
    /**
     * Address the caller passed in under "shopping_addressbook"; setResultBackData looks for the
     * entry with the same id in the reloaded list.
     */
    private AddressBook mAddressBook;
    private TextView mEmptyWarnTv;
    private View mFooterView;
    /**
     * 0 is browse mode and 1 is delete mode; the title-bar right button toggles it, and getView
     * and onItemClick read it.
     */
    private int mState = 0;    
    private Drawable mNodraw;
    private Drawable mDraw;
    /**
     * Set when a successful load returns no addresses and never set back to false here. When the
     * caller passed an address, setResultBackData then sends an empty string instead of the list.
     */
    private boolean mIsAllDel = false;
    /**
     * Index into mList of the single row marked for deletion, or -1 when none is marked.
     */
    private int mCheckedPostion = -1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        setContentView(R.layout.crm_acvt_mall_address_list);
        setPageInfo("RETAIL_ADDRESS_MANAGER_PAGE",
                null,
                null,
                getString(R.string.RETAIL_ADDRESS_MANAGER_PAGE));
        mEmptyWarnTv = (TextView)findViewById(R.id.empty_warn_tv);
        // The inflated footer is the "new address" row. Because it follows every data row, its
        // click position equals mAdapter.getCount().
        mFooterView = inflater.inflate(R.layout.saler_footerview_boundcard, null);
        TextView tv = (TextView)mFooterView.findViewById(R.id.tv_add);
        tv.setText(getString(R.string.new_address));
        Bundle bundle = this.getIntent().getExtras();
        mCheckAddress = this.getIntent().getBooleanExtra("checkAddress", false);
        if (bundle != null) {
            Parcelable obj = bundle.getParcelable("shopping_addressbook");
            if (obj != null && obj instanceof AddressBook) {
                mAddressBook = (AddressBook) obj;
            }
        }
        mListView = (ListView)findViewById(R.id.list);            
        // The Handler must exist before getAddressListToView runs, because that request's callback
        // posts to it.
        mHandler = new AddressHandler(this);
        mList = new ArrayList<AddressBook>();
        mAdapter = new AddressAdapter(mList);
        // The footer is added before setAdapter, since older Android releases reject addFooterView
        // once an adapter is set.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        getAddressListToView();    
        setAddressTitleBar();
        setPageInfo("FC_ADDRESSLIST",
                null,
                null,
                getString(R.string.address_manager));
    return super.onCreateView(inflater, container, savedInstanceState);
}

/**
 * The delete toggle is installed only outside pick mode. On the first tap, mState goes 0 to 1: the
 * icons are replaced by a "done" title, the footer is hidden and check boxes appear. On the second
 * tap, mState goes 1 to 0: a delete is sent only if a row was marked, then the icon and footer
 * return. A deletion therefore goes out only when the user leaves delete mode.
 */
private void setAddressTitleBar() {
    if (!mCheckAddress) {
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mNodraw = getResources().getDrawable(R.drawable.saler_icon_cmmn_bank_delete_no);
        mDraw = getResources().getDrawable(R.drawable.saler_icon_cmmn_bank_delete);
        mTitleBarView.setRightBtnResource(null, mDraw, mNodraw);
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addClickEvent(mActivity, "RETAIL_ADDRESS_DEL_CLICK", getString(R.string.RETAIL_ADDRESS_DEL_CLICK));
                if (mState == 0) {
                    mState = 1;
                    mTitleBarView.setRightBtnResource(null, null, null);
                    mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                    mTitleBarView.setRightBtnTitle(getString(R.string.text_done));
                    mFooterView.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
                else {
                    mState = 0;
                    if (mCheckedPostion != -1) {
                        // op type 2: delete
                        operateAddress(2, mList.get(mCheckedPostion).getAddressId());                    
                    }
                    mFooterView.setVisibility(View.VISIBLE);
                    mTitleBarView.setRightBtnResource(null, mDraw, mNodraw);
                    mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    mTitleBarView.setTitle(getString(R.string.address_manager));
    // The back button and the back key follow the same steps: store the result, then navigate
    // back.
    mTitleBarView.setBackListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {            
            setResultBackData();
            NaviEngine.doJumpBack(mActivity);
        }
    });
}

 
    /**
     * Builds an M152Request with the op type and address id as strings, such as "2" for delete.
     * The user id is added only when user info is available. mUserMgr is replaced only when the
     * helper returns a manager; otherwise it keeps its earlier value. The reply goes to mCallback.
     */
    private void operateAddress(int opType, String addId) {
        M152Request req = new M152Request();
        IWinUserInfo winUserInfo = null;        
        if (WinUserManagerHelper.getUserManager(mActivity) != null){
           mUserMgr= WinUserManagerHelper.getUserManager(mActivity);
        }
        if(mUserMgr != null && mUserMgr.getUserInfo() != null){
            winUserInfo = mUserMgr.getUserInfo();
        }
        if (winUserInfo != null) {
            req.setUserId(winUserInfo.getId());
        }
        req.setOpType("" + opType);
        req.setAddressId("" + addId);
        showProgressDialog();
        MallManager.managerAddress(mActivity, req, mCallback);
    }
    /**
     * Writes the result into the activity's own launch intent, so extras that are not overwritten
     * go back unchanged. With no incoming address, the list is sent under "shopping_addressbooks".
     * With an incoming address and an empty list after an empty load, an empty string is sent
     * under that key instead. Otherwise the list is sent. If an entry with the incoming id still
     * exists, that refreshed entry replaces "shopping_addressbook". For example, incoming id A
     * with list [A', B] returns A' and [A', B]; if A was deleted, the original extra stays.
     */
    private void setResultBackData(){

        Intent intent = mActivity.getIntent();
        if(mAddressBook != null){
            if(mIsAllDel && mList.size()==0){
                intent.putExtra("shopping_addressbooks", "");
                setResult(Activity.RESULT_OK,intent);
                return;
            }               
            AddressBook tempAddressBook = null;
            intent.putExtra("shopping_addressbooks", mList);
            for (int i = 0; i < mList.size(); i++) {
                tempAddressBook = mList.get(i);
                if (mAddressBook.getAddressId().equals(tempAddressBook.getAddressId())) {
                    intent.putExtra("shopping_addressbook", tempAddressBook);
                } else {
                    intent.putExtra("shopping_addressbooks", mList);
                }               
            }
        }else{
            intent.putExtra("shopping_addressbooks", mList);
        }       
        setResult(Activity.RESULT_OK,intent);
    }
    /**
     * The back key is consumed after the result is set; every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResultBackData();
            NaviEngine.doJumpBack(mActivity);
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A new or edited address came back with RESULT_OK, so the list is fetched again from the
        // server.
        if (resultCode == Activity.RESULT_OK && requestCode == OPERATE_ADDRESS_REQUEST_CODE )
        {
            getAddressListToView();          
        }
    }
    
    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it alive.
     * Messages that arrive after the fragment has been collected are dropped.
     */
    private static class AddressHandler extends Handler
    {
        private final WeakReference<RetailSalerAddressCheckFragment> mWrf;
        
        public AddressHandler(RetailSalerAddressCheckFragment fragment)
        {
            mWrf = new WeakReference<RetailSalerAddressCheckFragment>(fragment);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            RetailSalerAddressCheckFragment fragment = mWrf.get();
            if (fragment != null)
            {
                switch (msg.what)
                {
                    case GET_ADDRESS_LIST_SUCCESS:
                        // For this code msg.obj is response.mContent, the raw JSON text.
                        fragment.getAddressSuccess(msg.obj.toString());
                        break;
                    case GET_ADDRESS_LIST_ERROR:
                        fragment.getAddressError();
                        break;
                    case DEL_ADDRESS_SUCCESS:
                        fragment.getAddressListToView();
                        break;
                    case DEL_ADDRESS_ERROR:
                        // msg.obj is the integer error code. Its string form selects a mapped
                        // message, and the generic request-error text is used when the lookup
                        // gives nothing.
                        String code = msg.obj.toString();
                        String error = ErrorInfoConstants.getErrMsg(code);
                        if(!TextUtils.isEmpty(error)){
                            WinToast.show(fragment.mActivity, error);
                        }else{
                            WinToast.show(fragment.mActivity, R.string.mall_request_error); 
                        }    
                       
                        break;
                }
            }
        }
    }
    
    /**
     * Requests the address list with the user's id and the stored "password" value, or empty
     * strings when no user info exists. On success the content is posted; on failure the error
     * code is posted.
     */
    private void getAddressListToView()
    {
        IWinUserInfo winUserInfo = null;
        
        if (WinUserManagerHelper.getUserManager(mActivity) != null){
            mUserMgr= WinUserManagerHelper.getUserManager(mActivity);
        }
        
        if (mUserMgr != null)
        {
            winUserInfo = mUserMgr.getUserInfo();
        }
        String userName = "";
        String passWord ="";
        if (winUserInfo != null)
        {
            userName = winUserInfo.getId();
            passWord = winUserInfo.getString("password");
        }
        showProgressDialog();
        mProtocol111 = MallManager.getMallAddressList(mActivity, userName, passWord, new IOnResultCallback()
        {
            
            @Override
            public void onProtocolResult(int id, Response response,
                    String addr)
            {
                hideProgressDialog();
                if (response.mError == 0)
                {
                    mHandler.sendMessage(mHandler
                            .obtainMessage(GET_ADDRESS_LIST_SUCCESS,
                                    response.mContent));
                }
                else
                {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            GET_ADDRESS_LIST_ERROR, response.mError));
                }
                // The field is assigned only once getMallAddressList returns, hence the null
                // check. Removing the callback after the first reply stops it from firing again.
                if(mProtocol111!=null){
                    mProtocol111.removeCallback();
                }
            }
        });
    }   

    /**
     * Shows the generic error toast and sets the empty-warning view. Entries from an earlier load
     * are not cleared.
     */
    private void getAddressError()
    {
        WinToast.show(mActivity, R.string.mall_request_error);
        mListView.setEmptyView(mEmptyWarnTv);
    }
    
    
    /**
     * Example: {"addresses":[{…},{…}]} gives two AddressBook rows, with the footer and delete icon
     * visible. {"addresses":[]} gives an empty list, sets mIsAllDel and hides the delete button.
     * With no "addresses" key the list is cleared but the adapter and title bar are left as they
     * were. A JSONException is only logged, so the list may hold only the rows parsed before the
     * error.
     */
    private void getAddressSuccess(String content)
    {
        try
        {
            JSONObject obj = new JSONObject(content);
            mList.clear();
            if (obj.has("addresses"))
            {
                // getString followed by a fresh parse accepts the value whether it arrives as a
                // JSON array or as JSON text in a string.
                JSONArray addresses = new JSONArray(obj.getString("addresses"));
                JSONObject addressObj = null;
                for (int i = 0; i < addresses.length(); i++)
                {
                    addressObj = addresses.getJSONObject(i);
                    AddressBook addressBook = new AddressBook();
                    addressBook.instance(addressObj.toString());
                    mList.add(addressBook);
                }
                if (mList.size()== 0){
                    mIsAllDel = true;
                    mFooterView.setVisibility(View.VISIBLE);
                    mTitleBarView.setRightBtnResource(null, null, null);
                    mTitleBarView.setRightBtnVisiable(View.GONE);
                }else{                    
                    mFooterView.setVisibility(View.VISIBLE);            
                    mTitleBarView.setRightBtnResource(null, mDraw, mNodraw);
                    mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                }
                mAdapter.setDataSource(mList);
            }
        }
        catch (JSONException e)
        {
            WinLog.e(e);
        }
    }
    
    /**
     * Reuses row views by keeping their child views in a ViewHold stored as the view tag.
     */
    class AddressAdapter extends CommAdapter<AddressBook>
    {
        private ViewHold mHold;
        
        public AddressAdapter(List<AddressBook> objects)
        {
            super(objects);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The field is reset and refilled on every call and used only inside that call.
            mHold = null;
            if (convertView == null)
            {
                mHold = new ViewHold();                                
                convertView = RetailSalerAddressCheckFragment.this.mInflater.inflate(R.layout.saler_item_mmbr_address, null);
                mHold.mAddressName = (TextView)convertView.findViewById(R.id.address_name_tv);
                mHold.mAddressMobile = (TextView)convertView.findViewById(R.id.address_mobile_tv);
                mHold.mAddressTv = (TextView)convertView.findViewById(R.id.address_tv);
                mHold.mBox = (CheckBox)convertView.findViewById(R.id.cb_check);
                convertView.setTag(mHold);
            }
            else
            {
                mHold = (ViewHold)convertView.getTag();
            }      
            AddressBook addressBook = mObjects.get(position);
            mHold.mAddressName.setText(addressBook.getFirstName());
            mHold.mAddressMobile.setText(addressBook.getMobile());
            // The address line joins address2 and address1 with no separator.
            mHold.mAddressTv.setText(addressBook.getAddress2()
                    + addressBook.getAddress1());            
            if (mState == 1) {
                mHold.mBox.setVisibility(View.VISIBLE);
            }
            else {
                mHold.mBox.setVisibility(View.GONE);
            }
            // The check state comes from the model, so a recycled row never keeps another row's
            // tick.
            mHold.mBox.setChecked(addressBook.isChecked());        
            return convertView;
        }
        
        class ViewHold
        {
            private TextView mAddressName;
            private TextView mAddressMobile;
            private TextView mAddressTv;
            private CheckBox mBox;
            
        }
    }

    /**
     * With three addresses, rows 0–2 are addresses and position 3 is the footer, which opens an
     * empty new-address screen. In pick mode with mState 0, the tapped address is returned to the
     * caller at once. In browse mode the address opens for editing. In delete mode the tap changes
     * which row is marked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (position == mAdapter.getCount()){
            addClickEvent(mActivity, "RETAIL_ADDRESS_NEW_CLICK", getString(R.string.RETAIL_ADDRESS_NEW_CLICK));
            Intent intent = new Intent(mActivity, RetailSalerAdressNewFragment.class);
            NaviEngine.doJumpForwardWithResult(mActivity, intent, OPERATE_ADDRESS_REQUEST_CODE);            
        } else {
            Intent intent = new Intent(mActivity, RetailSalerAdressNewFragment.class);
            intent.putExtra("address", mList.get(position));            
            if(mCheckAddress && mState == 0) {
                AddressBook addressBook = mList.get(position);
                Intent intent1 = this.getIntent();
                intent1.putExtra("shopping_addressbook", addressBook);
                setResult(Activity.RESULT_OK, intent1);
                NaviEngine.doJumpBack(mActivity);               
            } else {              
                if(mState == 0) {                   
                    NaviEngine.doJumpForwardWithResult(mActivity, intent, OPERATE_ADDRESS_REQUEST_CODE);
                }else { 
                    // Single-choice marking. With row 1 marked, tapping row 1 unmarks it and sets
                    // -1; tapping row 2 marks row 2 and moves the index.
                    if (mCheckedPostion == -1) {
                        mCheckedPostion = position;
                        mList.get(position).setChecked(true);
                    } else {
                        if (mCheckedPostion == position) {
                            mCheckedPostion = -1;
                            mList.get(position).setChecked(false);
                        }else {                        
                            mCheckedPostion = position;
                            mList.get(position).setChecked(true);
                        }
                    
                    }
                    // Clears every other row's flag, so at most one address is ever marked.
                    int size = mList.size();
                    for (int i = 0; i < size; i++)
                    {
                        if (i != position)
                        {
                           mList.get(i).setChecked(false);
                        }                    
                    }                 
                    mAdapter.notifyDataSetChanged();
                }
            }
        }    
    }
    
   
}
