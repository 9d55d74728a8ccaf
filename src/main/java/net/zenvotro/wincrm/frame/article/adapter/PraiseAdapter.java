/*
 * Shows a vote list as one row of at most eight square cells, each sized to an equal share of the
 * screen width after padding. Cell 0 is a vote button whose look depends on the first Vote's
 * isOwnVote flag. Cells 1 to 6 show the avatars at the same list positions. Cell 7 shows the total
 * count and opens a screen with the full list. The public constructor also builds a WinProtocol426
 * that reports to onProtocolResult, which passes success or failure, on the UI thread, to the
 * listener set through setOperPraiseLister.
 */
package net.zenvotro.wincrm.frame.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.Vote;
import net.zenvotro.component.protocol.p4xx.WinProtocol426;
import net.zenvotro.component.widget.RoundImageView;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.ImgHelper;
import net.zenvotro.wincrm.frame.article.constant.Constants;
import net.zenvotro.wincrm.frame.article.ui.ShowInfosListFragment;

/**
 * 赞列表
 */
public class PraiseAdapter extends BaseAdapter implements IOnResultCallback {

    /**
     * Stays null until setOperPraiseLister is called; onProtocolResult checks for null, so results
     * that arrive earlier are dropped.
     */
    private ICallBack mLister;
    private static final int SHOWSIZE = 8; // 显示数量 第一个为心形图标，最后一个为数字图标

    /**
     * Added to two 16 px side paddings to give TOTALPADDING = 70 + 16 + 16 = 102, which is taken
     * off the screen width before it is split into cells.
     */
    private static final int AVGMAR = 70;// 7个间隙其每个间隙的距离
    private static final int TOTALPADDING = AVGMAR + 16 + 16; // 头像的内边距

    private Context mCt;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's own list reference, so updata clears and refills the caller's list as
     * well.
     */
    private List<Vote> mDateLists;
    private int mScreenWidth;
    private String mTargetId;
    private String mTargetType;
    private WinProtocol426 mWp426;

    /**
     * @param ct          上下文
     * @param list        列表数据
     * @param targetid    目标id（一般为文章id）
     * @param targettype: 目标类型:
     *                    "0" - 文章
     *                    "1" - UGC申请详情
     *                    "2" - 我发的UGC申请列表
     */
    public PraiseAdapter(Context ct,
                         List<Vote> list,
                         String targetid,
                         String targettype) {
        // Runs the private constructor first, so the inflater, context and screen width are set
        // before the target fields and the protocol object.
        this(ct, list);
        mTargetId = targetid;
        mTargetType = targettype;
        mWp426 = new WinProtocol426(ct);
        mWp426.setCallback(this);
    }

    private PraiseAdapter(Context ct, List<Vote> list) {
        this.mCt = ct;
        this.mDateLists = list;
        this.mInflater = LayoutInflater.from(ct);
        this.mScreenWidth = UtilsScreen.getScreenWidth(ct);
    }

    @Override
    public int getCount() {
        // Caps the cell count at eight, so the count cell at position 7 only exists with eight or
        // more votes. For example, 3 votes give cells 0 to 2 with no count cell, and 20 votes give
        // 8 cells.
        return mDateLists.size() < SHOWSIZE ? mDateLists.size() : 8;
    }

    @Override
    public Vote getItem(int position) {
        // Adapter positions match list indexes one to one, so position 0 returns the same Vote
        // whose flag drives the vote button.
        return mDateLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.component_item_fashion_health_contract_details_friends_layout, null);
            vh.img = (RoundImageView) convertView.findViewById(R.id.friend_image);
            vh.rly = (RelativeLayout) convertView.findViewById(R.id.rly);
            vh.num = (TextView) convertView.findViewById(R.id.num);

            // Integer division rounds each cell down. On a 1080 px screen this gives (1080 - 102)
            // / 8 = 978 / 8 = 122 px square.
            int with = (mScreenWidth - TOTALPADDING) / SHOWSIZE;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(with, with);
            vh.img.setLayoutParams(params);
            vh.img.invalidate();

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Every branch sets the count label's visibility and the cell's enabled state, because a
        // recycled cell may still carry the settings of another position.
        if (position == 0) {
            if (mDateLists.get(0).isOwnVote) {
                vh.img.setImageResource(R.drawable.component_img_empty_photo);
                vh.num.setVisibility(View.VISIBLE);
                vh.num.setText(mCt.getString(R.string.voted));
                vh.rly.setEnabled(false);
            } else {
                vh.img.setImageResource(R.drawable.component_icon_heart_in_circle);
                vh.num.setVisibility(View.GONE);
                vh.rly.setEnabled(true);
            }

            // The listener is set in both cases, but a disabled cell takes no clicks, so the click
            // event is only recorded while the user has not voted.
            vh.rly.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WinStatHelper.getInstance().addClickEvent(mCt, "FC_VOTE_EVENT", mTargetId);
                }
            });
        } else if (position == 7) {
            vh.rly.setEnabled(true);
            vh.num.setVisibility(View.VISIBLE);
            vh.num.setText(String.valueOf(mDateLists.size()));
            vh.img.setImageResource(R.drawable.component_img_empty_photo);
            vh.rly.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.ID, mTargetId);
                    bundle.putString(Constants.TARGETTYPE, mTargetType);
                    bundle.putString(Constants.VOTETYPE, Constants.VOTETYPE_VOTE);
                    Intent in = new Intent(mCt, ShowInfosListFragment.class);
                    in.putExtras(bundle);
                    // mCt is cast to Activity here, so the adapter must be built with an Activity
                    // context or this click throws ClassCastException.
                    NaviEngine.doJumpForward((Activity) mCt, in);

                }
            });
        } else {
            vh.num.setVisibility(View.GONE);
            // Disabling the cell also stops any click listener left on a recycled cell from
            // positions 0 or 7.
            vh.rly.setEnabled(false);
            ImgHelper.displayImageForMmbrIcon(mDateLists.get(position).getHeader(), vh.img);
        }
        return convertView;
    }

    static class ViewHolder {

        RoundImageView img;
        TextView num;
        RelativeLayout rly;
    }

    /**
     * The list is cleared before it is copied into. Passing the adapter's own list therefore
     * leaves it empty.
     */
    public void updata(List<Vote> list) {
        mDateLists.clear();
        mDateLists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onProtocolResult(int type, final Response response, String errorMsg) {
        UtilsThread.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (response.mError == 0) {
                    if (mLister != null) {
                        mLister.onResult(mTargetId, true);
                    }
                } else {
                    if (mLister != null) {
                        mLister.onResult(mTargetId, false);
                    }
                }
            }
        });
    }

    public void setOperPraiseLister(ICallBack lister) {
        mLister = lister;
    }

    public interface ICallBack {
        /**
         * articleid receives mTargetId, which is the target id given to the constructor, whatever
         * the target type.
         */
        void onResult(String articleid, boolean operResult);
    }
}
