/*
 * Shows video cards in a grid: each card gets a cover, author head picture, title, nickname, like
 * and collection counts, a status badge and, for some lists, a delete button. The isFrom value
 * decides whether that delete button appears, and its taps go to the listener set through
 * setDvListener, while a tap on the card opens the player for the video id. ViewHolder sizes each
 * cover to a square of half the screen width when the row is created, so binding only fills in
 * data. setDataSource swaps the whole list and redraws every row.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.tv;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.utils.ImageOptionUtils;

public class NewTvListAdapter extends BaseRecyclerAdapter {

    private ImageOptions mHeadImgOptions;
    private ImageOptions mImageOptions;
    private Activity mActivity;
    /**
     * Both layout-params fields are written by each ViewHolder constructor and read only there, so
     * every new holder overwrites what the previous one left.
     */
    private ViewGroup.LayoutParams mLayoutItemParams;
    private RelativeLayout.LayoutParams mLayoutParams;
    public static final String IS_RECOMMEND = "1"; //是否是推荐视频
    public static final String IS_EXAMINE = "1";   //正常审核通过
    public static final String IS_NO_EXAMINE = "0";  //审核中
    public static final String IS_NO_SHELF = "2";   //下架
    public static final String IS_DEL_VIDEO = "4";  //删除视频
    /**
     * The two-argument constructor leaves this at 0, which hides the delete button on every row.
     */
    private Integer mIsFrom = 0; //1,是用于自己发过的视频，2，是待审核的视频
    private IClickDvListener mListener = null;

    public interface IClickDvListener {
        void onClickDelVideoBtn(ITvListAdapterIml listGuy);
    }
    public NewTvListAdapter(Activity act, List<ITvListAdapterIml> dataList) {
        super(dataList);
        this.mActivity = act;
        this.mHeadImgOptions = ImageOptionUtils.getTvListImOp(true);
        this.mImageOptions = ImageOptionUtils.getTvListImOp(false);
    }

    public NewTvListAdapter(Activity act, List<ITvListAdapterIml> dataList, Integer isFrom) {
        super(dataList);
        this.mActivity = act;
        this.mIsFrom = isFrom;
        this.mHeadImgOptions = ImageOptionUtils.getTvListImOp(true);
        this.mImageOptions = ImageOptionUtils.getTvListImOp(false);
    }

    /**
     * Keeps the caller's list reference itself rather than a copy, then refreshes all rows, so
     * later changes to that list show after the next notify.
     */
    public void setDataSource(List<ITvListAdapterIml> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, Object type) {
        final ITvListAdapterIml sTvListItemModel = (ITvListAdapterIml) mDataList.get(position);
        ViewHolder vhoder = (ViewHolder) holder;
        ImageManager.getInstance().displayImage(sTvListItemModel.getVideoImg(), vhoder.mTvListImage, this.mImageOptions, 16);
        ImageManager.getInstance().displayImage(sTvListItemModel.getAuthorHeadImg(),
                vhoder.mHeadPic, this.mHeadImgOptions, 360);
        vhoder.mTittle.setText(sTvListItemModel.getVideoName());
        vhoder.mNickName.setText(sTvListItemModel.getUserNickName());
        // A null or empty count shows "0", so a recycled row never keeps an older number.
        if (!TextUtils.isEmpty(sTvListItemModel.getVideoLikeNum()))
            vhoder.mItemFabulousNum.setText(sTvListItemModel.getVideoLikeNum());
        else
            vhoder.mItemFabulousNum.setText("0");
        if (!TextUtils.isEmpty(sTvListItemModel.getVideoCollectionNum()))
            vhoder.mItemCollectionNum.setText(sTvListItemModel.getVideoCollectionNum());
        else
            vhoder.mItemCollectionNum.setText("0");

        // Badge by status: "1" shows the recommend badge only when the recommend flag is also "1",
        // "0" shows the in-audit badge, "2" or "4" show the off-shelf badge, and any other value,
        // null included, hides it. Each branch sets visibility because holders are reused.
        if(IS_EXAMINE.equals(sTvListItemModel.getVideoStatus())) {
            if (IS_RECOMMEND.equals(sTvListItemModel.getListRecommend())) {
                vhoder.mNewTvRecommend.setImageResource(R.drawable.saler_img_tv_recommend);
                vhoder.mNewTvRecommend.setVisibility(View.VISIBLE);
            } else {
                vhoder.mNewTvRecommend.setVisibility(View.GONE);
            }
        } else if(IS_NO_EXAMINE.equals(sTvListItemModel.getVideoStatus())) {
            vhoder.mNewTvRecommend.setImageResource(R.drawable.saler_bg_tv_in_audit);
            vhoder.mNewTvRecommend.setVisibility(View.VISIBLE);
        }
        else if(IS_NO_SHELF.equals(sTvListItemModel.getVideoStatus())
                || IS_DEL_VIDEO.equals(sTvListItemModel.getVideoStatus())) {
            vhoder.mNewTvRecommend.setImageResource(R.drawable.saler_bg_tv_off_shelf);
            vhoder.mNewTvRecommend.setVisibility(View.VISIBLE);
        }
        else{
            vhoder.mNewTvRecommend.setVisibility(View.GONE);
        }
        // The delete listener is set only when the button is shown; a hidden button keeps any old
        // listener but cannot be tapped while gone.
        if (mIsFrom == 1 || mIsFrom == 2) {
            vhoder.mVideoDelBtn.setVisibility(View.VISIBLE);
            vhoder.mVideoDelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // With no listener set, taps on the delete button do nothing.
                   if (mListener != null) {
                       mListener.onClickDelVideoBtn(sTvListItemModel);
                   }
                }
            });
        } else {
            vhoder.mVideoDelBtn.setVisibility(View.GONE);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model captured at bind time supplies the video id, so the tap plays the
                // video this row last showed.
                WinQCloudHelper.openPlayerVideoActivity(mActivity, sTvListItemModel.getVideoId());
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Inflated from the activity, ignoring the passed inflater, with attachToRoot false so
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.saler_item_newtv_list_vew, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    public class ViewHolder extends BaseRecyclerViewHolder {
        /**
         * These field initializers run after super(itemView) returns and before the rest of the
         * constructor body, so the body can already read mTvListImage and mLayoutView.
         */
        private ImageView mTvListImage = (ImageView) findView(R.id.new_tv_item_image);
        private LinearLayout mLayoutView = (LinearLayout) findView(R.id.mitem_view);
        private ImageView mHeadPic = (ImageView) findView(R.id.new_tv_item_head_pic);
        private TextView mItemFabulousNum = (TextView) findView(R.id.tv_item_fabulous);
        private TextView mItemCollectionNum = (TextView) findView(R.id.tv_item_collection);
        private TextView mTittle = (TextView) findView(R.id.new_tv_item_tittle);
        private TextView mNickName = (TextView) findView(R.id.new_tv_item_nickname);
        private ImageView mNewTvRecommend = (ImageView) findView(R.id.new_tv_recommend);
        private ImageView mVideoDelBtn;

        @Override
        protected View findView(int id) {
            return super.findView(id);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutParams = (RelativeLayout.LayoutParams) this.mTvListImage.getLayoutParams();
            // Two columns with 32 pixels kept for spacing: a 1080-pixel-wide screen gives (1080 -
            // 32) / 2 = 524 pixels for both width and height. The cast above requires the cover's
            // parent to be a RelativeLayout.
            mLayoutParams.width = (UtilsScreen.getScreenWidth(mActivity) - 32) / 2;
            mLayoutParams.height = (UtilsScreen.getScreenWidth(mActivity) - 32) / 2;
            mTvListImage.setLayoutParams(mLayoutParams);
            mLayoutItemParams = this.mLayoutView.getLayoutParams();
            // The 8-pixel left margin applies only when the row's params belong to a staggered or
            // plain grid manager; other params are set back unchanged.
            if (mLayoutItemParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) mLayoutItemParams).leftMargin = 8;
            } else if (mLayoutItemParams instanceof GridLayoutManager.LayoutParams){
                ((GridLayoutManager.LayoutParams) mLayoutItemParams).leftMargin = 8;
            }
            this.mLayoutView.setLayoutParams(mLayoutItemParams);
            mVideoDelBtn = (ImageView)findView(R.id.tv_video_del);
        }
    }

    /**
     * True only for position 0, whatever the list holds.
     */
    public boolean isHeader(int position){
        return position == 0;
    }

    public void setDvListener(IClickDvListener listener) {
        mListener = listener;
    }

}
