/*
 * Shows a pop-up list menu whose rows are the children of the fragment's resource object, and
 * applies the picked row's action to the resource named by the key in the launching intent.
 * onCreateView reads the key and key type from the "bundledata" bundle and requests a jump back
 * when either is missing or the type is neither 393 nor 398. Once resources are ready,
 * onResourceDownloadSuccess styles the list and installs MenuAdapter. onItemClick sends
 * execute-type actions to the shared FC_9003MenuHelper, a contact intent or a direct jump,
 * depending on execute type and key type; other actions run a NaviEngine on the keyed resource,
 * and then the activity finishes. onDestroy releases the helper singleton.
 */
package net.zenvotro.wincrm.frame.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.zenvotro.component.common.FC_9003MenuHelper;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wincontact.ContactAttribute;
import net.zenvotro.component.libadapter.wincontact.ContactInfo;
import net.zenvotro.component.libadapter.wincontact.ContactMimeType;
import net.zenvotro.component.libadapter.wincontact.WinContactHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.image.ResourceImageHelper.ResourceImageType;
import net.zenvotro.component.resmgr.object.ResourceObjAction.ActionExecuteType;
import net.zenvotro.component.resmgr.object.ResourceObjAction.ActionType;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.utils.UtilsGetResTitleOrActionName;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

/**
 * 描述： 弹出的menu界面
 */
public class FC_9003MenuFragment extends WinResBaseFragment implements OnItemClickListener {

    private ListView mListView;
    private MenuAdapter mAdapter;

    /**
     * Treecode of the resource that menu actions operate on; the rows themselves come from
     * mResObj's children.
     */
    private String mKey;
    /**
     * Holds -1 when the bundle carries no type, which sends creation down the jump-back branch.
     */
    private int mKeyType;

    /**
     * Stays 0 until onResourceDownloadSuccess sets black or a parsed title color; it is applied
     * only when a row view is first inflated.
     */
    private int mTitleColor = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.crm_frgt_cmmn_menu);

        mListView = (ListView) findViewById(R.id.acvt_fc_9003_listview);
        mListView.setOnItemClickListener(this);

        Bundle bundle = mActivity.getIntent().getBundleExtra("bundledata");
        if (null == bundle) {
            NaviEngine.doJumpBack(mActivity);
        } else {
            mKey = bundle.getString("intent_key_key");
            if (TextUtils.isEmpty(mKey)) {
                NaviEngine.doJumpBack(mActivity);
            }else{

                // Default -1 makes a missing type fail the 393/398 test below.
                mKeyType = bundle.getInt("intent_key_key_type", -1);
                // 非 393/398 类型时直接跳转回上界面
                if(mKeyType != 393 && mKeyType != 398){
                    NaviEngine.doJumpBack(mActivity);
                }
                // Reached for any non-empty key, even right after a jump back was requested; the
                // base class builds the returned view.
                return super.onCreateView(inflater, container, savedInstanceState);
            }
        }
        // A missing bundle or key returns mFragmentView without calling the base onCreateView.
        return mFragmentView;
    }

    @Override
    public void onItemClick(AdapterView<?> adptrV, View view, int position, long id) {

        // Row position maps to the same child treecode that MenuAdapter.getItem shows at that
        // position.
        String treecode = mResObj.getChild(position);
        ResourceObject obj = null;
        try {
            obj = ResourceObject.get(treecode);
        } catch (Exception e) {
            WinLog.e(e);
            // A failed lookup returns before finish(), so the menu stays open.
            return;
        }

        // Example: with key type 393 and execute type open, the keyed treecode is jumped to and
        // the activity finished; with 398, open goes to the helper instead.
        if(obj.getAction().getType() == ActionType.execute){// 只针对 execute 特殊处理

            ActionExecuteType exeType = obj.getAction().getExecuteType();
            switch (exeType) {

                // These three act only for key type 398; for 393 nothing runs, but the activity
                // still finishes below.
                case deleteFile:
                case delete:
                case save:
                    // 从 398 进入时，只处理 delete/save/deleteFile
                    if(mKeyType == 398){
                        do398(exeType);
                    }
                    break;
                case open:
                    // 从 393 进入时直接跳转，其他交给 menu helper 处理
                    if(mKeyType == 393){
                        NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
                        jump.doJumpAndFinish(mActivity, mKey);
                    } else {
                        do398(exeType);
                    }
                    break;
                case dial:
                case saveContact:
                case sendMessage:
                    // 从 393 进入且为联系人功能时，处理 dial/saveContact/sendMessage
                    if(mKeyType == 393 && "FC_CONTACT".equals(obj.getFCCode())){
                        doContact(exeType);
                    }
                    break;
                case saveCalendar:
                    if(mKeyType == 393){
                        FC_9003MenuHelper.getInstance().onMenuPressed(mKey, exeType);
                    }
                    break;

                // Any other execute type runs the keyed resource's own action, the same as the
                // non-execute branch.
                default:
                    NaviEngine engine;
                    try {
                        engine = new NaviEngine(null, ResourceObject.get(mKey), mActivity);
                        engine.doAction();
                    } catch (Exception e) {
                        WinLog.e(e);
                    }
                    break;
            }
        } else {
            NaviEngine engine;
            try {
                engine = new NaviEngine(null, ResourceObject.get(mKey), mActivity);
                engine.doAction();
            } catch (Exception e) {
                WinLog.e(e);
            }
        }

        // Runs on every path except the failed lookup at the top, including after doJumpAndFinish.
        mActivity.finish();
    }

    /**
     * Also called for open when the key type is not 393; it forwards the key and execute type to
     * the shared helper singleton.
     */
    private void do398(ActionExecuteType exeType) {
        FC_9003MenuHelper.getInstance().onMenuPressed(mKey, exeType);
    }

    @Override
    public void onDestroy() {
        // Releases the shared helper when this menu is destroyed, pairing with the onMenuPressed
        // calls above.
        FC_9003MenuHelper.getInstance().release();
        super.onDestroy();
    }

    private void doContact(ActionExecuteType exeType)
    {
        ResourceObject resobj;
        try {
            resobj = ResourceObject.get(mKey);
        } catch (Exception e) {
            WinLog.e(e);
            return;
        }
        // The phone number is the keyed resource's SAP code, used unchanged in the URIs below; for
        // example, "12345" becomes "tel:12345".
        String phone = resobj.getResData().getSapCode();

        switch (exeType) {
        case dial:
        {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone));
            NaviEngine.doJumpForward(mActivity, intent);
            break;
        }
        case sendMessage:
        {
            Uri uri = Uri.parse("smsto:" + phone);
            // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the number.
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            NaviEngine.doJumpForward(mActivity, intent);
            break;
        }
        case saveContact:
        {
            ContactInfo contact = new ContactInfo();
            // The new contact's nickname is the keyed resource's name, and its single phone
            // attribute holds the same number used for dialing.
            contact.setNickName(resobj.getResData().getName());

            ContactAttribute phoneAttri = new ContactAttribute();
            phoneAttri.setAttriType(ContactMimeType.PHONE);
            phoneAttri.setType(2);
            phoneAttri.setValue(phone);
            contact.addAttri(phoneAttri);

            WinContactHelper.saveContact(mActivity, contact);
            break;
        }
        default:
            break;
        }

    }

    //---------------- for 资源包
    @Override
    protected void onLoadJobComplete(int resultcode)
    {
        // mAdapter is null until download success, so an earlier completion has nothing to
        // refresh; later completions redraw rows so newly loaded images appear.
        if(null != mAdapter)
        {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResourceDownloadSuccess()
    {
        mActivity.hideProgressDialog();

        // Defaults are used unless the resource gives colors. Color.parseColor throws on a bad
        // string, so a valid background followed by an unparseable title leaves the title and
        // divider at their defaults.
        mTitleColor = Color.BLACK;
        int bgColr = getResources().getColor(R.color.fc_9003_list_bg);
        int dividerColor = getResources().getColor(R.color.fc_9003_list_divider);
        try {
            String bgRGB = mResObj.getResData().getBgColor();
            if (!TextUtils.isEmpty(bgRGB)) {
                bgColr = Color.parseColor(bgRGB);
            }

            String titleRGB = mResObj.getResData().getTitleColor();
            if (!TextUtils.isEmpty(titleRGB)) {
                mTitleColor = Color.parseColor(titleRGB);
            }

            // The divider color is taken from the title-button color field.
            String dividerRGB = mResObj.getResData().getTitleBtnColor();
            if (!TextUtils.isEmpty(dividerRGB)) {
                dividerColor = Color.parseColor(dividerRGB);
            }
        } catch (Exception e) {
            WinLog.e(e);
        }

        mListView.setBackgroundColor(bgColr);
        mListView.setDivider(new ColorDrawable(dividerColor));
        mListView.setDividerHeight(1);

        if (null == mResObj || mResObj.getChildCount() == 0) {
            NaviEngine.doJumpBack(mActivity);
        }else{

            if (null != mWinResContent) {
                // Starts loading the action images of all children; getView reads them back
                // through getLoadedBitmap.
                mWinResContent.getResourceImageLoader().loadAllChildsActionImage(mResObj, null, null);
            }

            mAdapter = new MenuAdapter();
            mListView.setAdapter(mAdapter);
        }
    }
    //---------------- for 资源包


    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return mResObj.getChildCount();
        }

        @Override
        public ResourceObject getItem(int position) {


            // Returns null when the lookup fails, and getView then skips binding that row.
            String treecode = mResObj.getChild(position);
            ResourceObject obj = null;
            try {
                obj = ResourceObject.get(treecode);
            } catch (Exception e) {
                WinLog.e(e);
            }

            return obj;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (null == convertView) {
                convertView = mInflater.inflate(
                        R.layout.crm_item_cmmn_fc_9003, null);

                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.item_fc_9003_imageview);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.item_fc_9003_textview);

                // The text color is set only at inflation, so a recycled row keeps the color it
                // was created with.
                holder.textView.setTextColor(mTitleColor);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            ResourceObject obj = getItem(position);
            if (null != obj) {
                String name = UtilsGetResTitleOrActionName.getActionText(obj);
                // An empty name leaves whatever text the reused row view already had.
                if (!TextUtils.isEmpty(name))
                    holder.textView.setText(name);

                // With no resource content, icon visibility is left as it was.
                if (null != mWinResContent) {

                    BitmapDrawable norDrawable = null;
                    BitmapDrawable prsDrawable = null;

                    Bitmap norBitmap = mWinResContent.getLoadedBitmap(obj,
                            ResourceImageType.action_normal);
                    if (null != norBitmap) {
                        // Marking the bitmap as high density (240 dpi) makes BitmapDrawable scale
                        // it to the screen: a 72-pixel image on a 480 dpi display is drawn at 144
                        // pixels.
                        norBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
                        norDrawable = new BitmapDrawable(getResources(), norBitmap);
                    }

                    Bitmap prsBitmap = mWinResContent.getLoadedBitmap(obj,
                            ResourceImageType.action_pressed);
                    if (null != prsBitmap) {
                        prsBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
                        prsDrawable = new BitmapDrawable(getResources(), prsBitmap);
                    }


                    // The icon appears only when both the normal and pressed images are loaded;
                    // otherwise it is GONE and the text takes the row.
                    if (null != norDrawable && null != prsDrawable) {

                        Drawable drawable = getDrawableSelector(norDrawable, prsDrawable);
                        holder.iconView.setImageDrawable(drawable);
                        holder.iconView.setVisibility(View.VISIBLE);
                    }else{
                        holder.iconView.setVisibility(View.GONE);
                    }

                }
            }

            return convertView;
        }
    }

    private Drawable getDrawableSelector(Drawable norDrawable, Drawable prsDrawable) {
        StateListDrawable statelistDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching state, so pressed must be added before the
        // not-pressed entry.
        statelistDrawable.addState(new int[] { android.R.attr.state_pressed},
                prsDrawable);
        statelistDrawable.addState(new int[] { -android.R.attr.state_pressed },
                norDrawable);
        return statelistDrawable;
    }

    /**
     * Caches a row's views in its tag so that rebinding skips findViewById.
     */
    static class ViewHolder {
        ImageView iconView;
        TextView textView;
    }
}
