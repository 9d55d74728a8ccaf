/*
 * Contact picker screen. It builds one row per friend from the friend info cache, sorts the rows
 * by the pinyin of their display names, and shows them through a ContactSelectAdapter that knows
 * which accounts are disabled. Taps toggle selection in the adapter. The confirm button returns
 * the selected accounts under RESULT_DATA with RESULT_OK. Callers pass an Option under EXTRA_DATA,
 * as NimUIKit.startContactSelect does.
 */
package com.netease.nim.uikit.contactselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.contactselector.adapter.ContactSelectAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.nimsdk.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 选择联系人：列出好友（按拼音排序），多选后确定，选中的账号以RESULT_DATA返回。
 */
public class ContactSelectActivity extends WinStatBaseActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    /**
     * 选择的参数
     */
    public static class Option implements Serializable {
        /**
         * 不能选的账号（如已在群里的成员），可为null
         */
        public ArrayList<String> disableAccounts;
    }

    private ContactSelectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_contact_select_activity);
        // The option may be absent, in which case no account is disabled.
        Option option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);

        List<ContactItem> items = new ArrayList<ContactItem>();
        List<WinNimUserInfo> friends = WinFriendUserInfoCache.getInstance().getAllUsersOfMyFriend();
        // A null friend list from the cache shows an empty picker.
        if (friends != null) {
            for (WinNimUserInfo friend : friends) {
                items.add(new ContactItem(new UserContact(friend)));
            }
        }
        Collections.sort(items, new Comparator<ContactItem>() {
            @Override
            public int compare(ContactItem a, ContactItem b) {
                // After transliteration, strings are compared by char code, so "李四" (li si) sorts
                // before "王五" (wang wu). If PinYin was never initialised, raw names are compared
                // and Chinese names sort after Latin ones.
                return PinYin.getPinYin(a.getContact().getDisplayName())
                        .compareTo(PinYin.getPinYin(b.getContact().getDisplayName()));
            }
        });

        // The caller's disable list is passed on as is; it only blocks toggling of those rows.
        mAdapter = new ContactSelectAdapter(this, items, option != null ? option.disableAccounts : null);
        ListView listView = (ListView) findViewById(R.id.nim_contact_select_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        findViewById(R.id.nim_contact_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Sends the adapter's live selection list in tap order. Leaving with the back
                // button sets no result, so the caller gets RESULT_CANCELED.
                data.putStringArrayListExtra(RESULT_DATA, mAdapter.getSelectedAccounts());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Disabled rows are ignored inside toggle.
        mAdapter.toggle(position);
    }

    /**
     * 好友作为通讯录的一项：显示昵称，没有昵称时显示账号
     */
    private static class UserContact implements IContact {
        private final WinNimUserInfo mUserInfo;

        UserContact(WinNimUserInfo userInfo) {
            mUserInfo = userInfo;
        }

        @Override
        public String getContactId() {
            return mUserInfo.getAccount();
        }

        @Override
        public int getContactType() {
            // 1 is the friend type in the IContact numbering.
            return 1;
        }

        @Override
        public String getDisplayName() {
            // An empty nickname falls back to the account, which then also serves as the sort key.
            return TextUtils.isEmpty(mUserInfo.getName()) ? mUserInfo.getAccount() : mUserInfo.getName();
        }
    }
}
