/*
 * Shows a contact's avatar, name and phone number for the account passed in the launch intent, and
 * lets the user call that number or open a chat with the account. onCreateView binds the title bar
 * and views. initFragment then fills them from the friend info cache, falling back to a remote
 * fetch. setViewData stores the name and phone number that onClick later uses.
 */
package net.zenvotro.nimsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.RequestCallback;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.nimsdk.R;
import net.zenvotro.winbase.winlog.WinLog;

public class WinCheckSrInfoFragment extends WinResBaseFragment implements View.OnClickListener {

    private HeadImageView mImgHead;
    private TextView mTvNickname,mTvSrName,mTvSrPhone,mTvSendMsg;
    private String mName,mAccount,mPhoneNum;

    /**
     * mTitleBarView and findViewById come from WinResBaseFragment and only work after
     * setContentView has set the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.nim_frgt_sr_check_info);
        mTitleBarView.setTitle(getString(R.string.nim_user_info));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });

        mImgHead = (HeadImageView) findViewById(R.id.img_head);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
        mTvSrName = (TextView) findViewById(R.id.tv_sr_name);
        mTvSrPhone = (TextView) findViewById(R.id.tv_sr_phone);
        mTvSendMsg = (TextView) findViewById(R.id.tv_send_msg);

        mTvSrPhone.setOnClickListener(this);
        mTvSendMsg.setOnClickListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        // Without an "account" extra nothing is loaded, the views keep their layout defaults, and
        // the send-message tap returns early.
        mAccount = getIntent().getStringExtra("account");
        if (!TextUtils.isEmpty(mAccount)) {
            WinFriendUserInfoCache cache = WinFriendUserInfoCache.getInstance();
            WinNimUserInfo userInfo = cache.getUserInfo(mAccount);
            if (userInfo != null) {
                setViewData(userInfo);
            } else{
                // On a cache miss the info is fetched remotely. Failures are only logged, so the
                // views stay empty and mPhoneNum stays null.
                cache.getUserInfoFromRemote(mAccount, new RequestCallback<WinNimUserInfo>() {
                    @Override
                    public void onSuccess(WinNimUserInfo winNimUserInfo) {
                        setViewData(winNimUserInfo);
                    }

                    @Override
                    public void onFailed(int i) {
                        WinLog.e(i);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        WinLog.e(throwable.getMessage());
                    }
                });
            }
        }
    }

    /**
     * The avatar is loaded only when its URL is non-empty, so an empty value leaves the image view
     * untouched. The name fills both the nickname row and the name row.
     */
    private void setViewData(WinNimUserInfo winNimUserInfo) {
        mName = winNimUserInfo.getName();
        mPhoneNum = winNimUserInfo.getMobile();
        if (!TextUtils.isEmpty(winNimUserInfo.getAvatar())) {
            mImgHead.loadAvatar(winNimUserInfo.getAvatar());
        }
        mTvNickname.setText(mName);
        mTvSrName.setText(mName);
        mTvSrPhone.setText(mPhoneNum);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sr_phone) {
            // mPhoneNum is null until setViewData has run, for example while the remote fetch is
            // still pending.
            NaviEngine.doJumpToCallPhone(mActivity,mPhoneNum);
        } else if (id == R.id.tv_send_msg) {
            if (TextUtils.isEmpty(mAccount)) return;
            // When no chat helper is returned the tap does nothing. Otherwise the account is
            // passed as the chat user id together with the loaded name and the hosting activity.
            IWinChatIF winChatLibHepler = WinChatParserHelper.getWinChatLibHelper();
            if (winChatLibHepler != null) {
                ImChatInfo imChatInfo = new ImChatInfo();
                imChatInfo.setUserHxId(mAccount);
                imChatInfo.setUserNick(mName);
                imChatInfo.setActivity(mActivity);
                winChatLibHepler.jumpChatActivity(imChatInfo);
            }
        }
    }
}
