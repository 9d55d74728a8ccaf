/*
 * Renders a list of TV users, each with avatar, nickname, sex icon, city, fan and video counts,
 * and a follow button. setData replaces the list, optionally together with a search keyword whose
 * first occurrence in each nickname is colored. On bind, the signed-in user's storeid is compared
 * with each user's code. The user's own row gets no follow button and no row click. Other rows
 * show a follow state taken from the follow flag and report row taps to the item listener. Only
 * the not-yet-followed state reports follow button taps.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.huitv.model.UserPojo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.utils.UtilsStringSpannable;

import fenvitra.net.zenvotro.wincrm.R;

public class TvUserListAdapter extends RecyclerView.Adapter<TvUserListAdapter.UserListViewHolder> {
    private Context mContext;
    private List<UserPojo> mUsers;
    private IClickFollowListener mListener;
    private IClickItemListener mItemClickListener;
    private ImageOptions mImageOptions;
    /**
     * Keyword to highlight. It keeps its value from the last two-argument setData, since the
     * one-argument form leaves it unchanged.
     */
    private String mKeyWord;

    public interface IClickFollowListener{
        void onClickFollowBtn(UserPojo user);
    }

    public interface IClickItemListener{
        void onClickItem(UserPojo user);
    }

    public TvUserListAdapter(Context context){
        this.mContext = context;
        // The options are built once and shared by every avatar load.
        mImageOptions = getHeadImageOptions();
    }

    public void setData(List<UserPojo> users){
        this.mUsers = users;
        this.notifyDataSetChanged();
    }

    public void setData(List<UserPojo> users, String keyword){
        this.mUsers = users;
        this.mKeyWord = keyword;
        this.notifyDataSetChanged();
    }

    public void setClickFollowListener(IClickFollowListener listener){
        this.mListener = listener;
    }

    public void setonItemClickListener(IClickItemListener listener){
        this.mItemClickListener = listener;
    }

    /**
     * Reads directly from the current list, so the index must be below getItemCount.
     */
    public UserPojo getItem(int pos){
        return mUsers.get(pos);
    }

    static class UserListViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout containerRl;
        public ImageView headImg;
        public TextView nickTex;
        public ImageView sexImg;
        public TextView addressTex;
        public TextView fansTex;
        public TextView worksTex;
        public Button followBtn;
        public View lineView;

        public UserListViewHolder(View itemView) {
            super(itemView);
            containerRl = (RelativeLayout) itemView.findViewById(R.id.container);
            headImg = (ImageView)itemView.findViewById(R.id.user_photo);
            nickTex = (TextView)itemView.findViewById(R.id.nick);
            sexImg = (ImageView)itemView.findViewById(R.id.sex);
            addressTex = (TextView)itemView.findViewById(R.id.address);
            fansTex = (TextView)itemView.findViewById(R.id.fans);
            worksTex = (TextView)itemView.findViewById(R.id.works);
            followBtn = (Button) itemView.findViewById(R.id.follow);
            lineView = itemView.findViewById(R.id.line);
        }
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.saler_item_tv_user_list,parent,false);
        return new UserListViewHolder(view);
    }

    /**
     * Returns null for empty text. Otherwise it wraps the text and colors only the first
     * occurrence of the keyword. Example: keyword "an" in "Dana" is colored from index 1 to 3.
     */
    private SpannableStringBuilder setStringKeyWord(String str){
        SpannableStringBuilder mSpannableString = null;
        if (TextUtils.isEmpty(str)){
            return mSpannableString;
        }
        if (!TextUtils.isEmpty(mKeyWord) && str.contains(mKeyWord)) {
            int startIndex = str.indexOf(mKeyWord);
            int endIndex = startIndex + mKeyWord.length();
            mSpannableString = UtilsStringSpannable.setStrCorlor(str, mContext.getResources().getColor(R.color.C0), startIndex, endIndex);
        } else {
            mSpannableString = new SpannableStringBuilder(str);
        }
        return mSpannableString;
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {
        final UserPojo sUserPojo = mUsers.get(position);
        final String headPath = sUserPojo.getHeadImg();
        // An empty path sets the placeholder directly, which also replaces any image left from a
        // recycled row.
        if (!TextUtils.isEmpty(headPath)) {
            ImageManager.getInstance().displayImage(headPath, holder.headImg, mImageOptions, 360);
        } else {
            holder.headImg.setImageResource(R.drawable.saler_img_tv_list_head);
        }
        holder.nickTex.setText(setStringKeyWord(sUserPojo.getUserNickName()));

        String sexType = sUserPojo.getSex();
        // Codes "1" and "2" choose the male and female icons; any other code gets the neutral
        // icon.
        switch (sexType){
            case "1":
                holder.sexImg.setImageResource(R.drawable.saler_img_tv_sex_male);
                break;
            case "2":
                holder.sexImg.setImageResource(R.drawable.saler_img_tv_sex_female);
                break;
            default:
                holder.sexImg.setImageResource(R.drawable.saler_icon_tv_sex);
                break;
        }

        String address = sUserPojo.getCityName();
        holder.addressTex.setText(address);

        String fansCount = sUserPojo.getFansNum();
        // The fan count string is inserted into the localized format as it is.
        holder.fansTex.setText(String.format(mContext.getResources().getString(R.string.hui_tv_fans), fansCount));

        String worksCount = sUserPojo.getVideoNum();
        holder.worksTex.setText(String.format(mContext.getResources().getString(R.string.hui_tv_achievement), worksCount));

        String followFlag = sUserPojo.getFollowFlag();
        // Looked up on every bind. A match between this storeid and the row's user code marks the
        // signed-in user's own row.
        String userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("storeid");
        if(!TextUtils.equals(sUserPojo.getUserCode(), userCode)){
            holder.followBtn.setVisibility(View.VISIBLE);
            // Flag "0" is the only state with a click action. Flags "1" and "2" clear the listener
            // so a recycled button cannot fire a follow for an earlier row. Any other flag changes
            // neither the text, the background nor the listener.
            switch (followFlag) {
                case "0":
                    holder.followBtn.setText(mContext.getString(R.string.hui_tv_add_atteintion));
                    holder.followBtn.setBackgroundResource(R.drawable.saler_bg_tv_attention);
                    // The closure captures this row's user, so the listener receives the object
                    // bound here.
                    holder.followBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onClickFollowBtn(sUserPojo);
                            }
                        }
                    });
                    break;
                case "1":
                    holder.followBtn.setText(mContext.getString(R.string.hui_tv_yi_atteintion));
                    holder.followBtn.setBackgroundResource(R.drawable.saler_bg_tv_attention_gray);
                    holder.followBtn.setOnClickListener(null);
                    break;
                case "2":
                    holder.followBtn.setText(mContext.getString(R.string.hui_tv_hx_atteintion));
                    holder.followBtn.setOnClickListener(null);
                    holder.followBtn.setBackgroundResource(R.drawable.saler_bg_tv_attention_gray);
                    break;
            }
            // Other users' rows report taps on the whole container to the item listener, if one is
            // set.
            holder.containerRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onClickItem(sUserPojo);
                    }
                }
            });
        }else {
            // On the own row, the button is hidden and the row click is dropped so a recycled
            // holder keeps no handler.
            holder.followBtn.setVisibility(View.GONE);
            holder.containerRl.setOnClickListener(null);
        }

        // Only the first row shows the line view; every other row hides it, which also resets
        // recycled holders.
        if (position == 0) {
            holder.lineView.setVisibility(View.VISIBLE);
        }else {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero before any setData call, since the list starts as null.
        return mUsers == null ? 0 : mUsers.size();
    }

    private ImageOptions getHeadImageOptions(){
        // The same default head drawable is used while loading, for an empty URI and on failure.
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
        ImageOptions options = new ImageOptions.Builder()
                .showImageOnLoading(R.drawable.saler_img_tv_list_head) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.saler_img_tv_list_head) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.saler_img_tv_list_head) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
        return options;
    }
}
