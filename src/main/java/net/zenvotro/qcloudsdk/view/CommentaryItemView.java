/*
 * A list item that shows one comment with its author and lists each reply underneath as a TextView
 * with a colored author prefix. Only the constructor taking a CommentPojo inflates the layout and
 * sets the context and reply container that addReplyView depends on. Clicking the item reports the
 * comment, plus the integer stored in this view's tag, to the registered listener.
 */
package net.zenvotro.qcloudsdk.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.winbase.p.CommentPojo;
import net.zenvotro.winbase.p.CommentReplyPojo;
import net.zenvotro.winbase.utils.UtilsCollections;

/**
 * 直播评论部分 item
 * 主要实现评论与评论回复部分的评论内容
 */

public class CommentaryItemView extends RelativeLayout {

    private LinearLayout mReplyContainer;
    private IReplyClickListener mListener;
    private Context mContext;

    public CommentaryItemView(Context context){
        super(context);
    }

    public CommentaryItemView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public CommentaryItemView(Context context, final CommentPojo pojo){
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.qcloud_commentary_item_layout,this);
        TextView sItemBossNameTv = (TextView) view.findViewById(R.id.tv_item_boss_name);
        TextView sItemCommentaryTv = (TextView) view.findViewById(R.id.tv_item_commentary);

        RelativeLayout rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);

        rlContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller stores the item's position as an Integer tag on this view before it
                // can be clicked; the value is unboxed here and passed on as the position.
                int index = (int) getTag();
                if (mListener != null && pojo != null) {
                    mListener.replyClick(pojo, index);
                }
            }
        });

        mReplyContainer = (LinearLayout) view.findViewById(R.id.reply_ll_container);
        // Names of two or more characters are shown as they are. A one-character name gets the
        // string resource appended after it.
        if (pojo.getUserNickName().length() >= 2){
            sItemBossNameTv.setText(pojo.getUserNickName());
        } else {
            sItemBossNameTv.setText(pojo.getUserNickName()+getResources().getString(R.string.qcloud_commentary_item_boss));
        }
        sItemCommentaryTv.setText(pojo.getContent());
        // Replies come from the pojo's list and are appended in list order.
        if (!UtilsCollections.isEmpty(pojo.getReplyCommentList())){
            for(int i = 0; i < pojo.getReplyCommentList().size(); i++){
                CommentReplyPojo mCommentReplyPojo = pojo.getReplyCommentList().get(i);
                addReplyView(mCommentReplyPojo.getReplyPeople(),mCommentReplyPojo.getReplyComment());
            }
        }
    }
    /**
     * Each call adds one more line and makes the container visible, so a reply can also be added
     * after construction.
     */
    public void addReplyView(String replyer, String replyContent){
        mReplyContainer.setVisibility(View.VISIBLE);
        TextView replyTv = new TextView(mContext);
        replyTv.setTextSize(13);
        // Padding is in raw pixels and the text size is in scaled pixels.
        replyTv.setPadding(15,10,8,4);
        replyTv.setTextColor(getResources().getColor(R.color.C11));
        //拼接回复人与回复内容
        String replayContent = replyer + ": " + replyContent;
        //创建一个 SpannableString对象

        SpannableStringBuilder spannableString = new SpannableStringBuilder(replayContent);
        //设置评论姓名的字体颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.C3));
        /**
         *public void setSpan(Object what, int start, int end, int flags) {
         * 主要是起到对JAVADOC的一个说明
         * Mark the specified range of text with the specified object.
         * The flags determine how the span will behave when text is
         * inserted at the start or end of the span's range.
         */
        spannableString.setSpan(foregroundColorSpan, 0, replyer.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The span covers exactly the replyer's characters, for example 0 to 3 in "Tom: hi", so
        // the colon and content keep C11. Because the span end is inclusive, text inserted right
        // after the name would take the name color too.
        replyTv.setText(spannableString);
        mReplyContainer.addView(replyTv);
    }

    public void lsetClickListener(IReplyClickListener listener){
        mListener = listener;
    }
    public interface IReplyClickListener{
        public void replyClick(CommentPojo pojo, int position);
    }
}
