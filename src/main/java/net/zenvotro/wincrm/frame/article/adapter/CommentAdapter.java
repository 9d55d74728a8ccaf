/*
 * Binds a caller-owned list of comments to rows that show picture, nickname, formatted time and
 * text, reusing rows through a view holder.
 */
package net.zenvotro.wincrm.frame.article.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.datamodle.Comment;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.DateHelper;
import net.zenvotro.wincrm.frame.article.ImgHelper;

/**
 * 评论列表的适配器: each comment with the writer's picture and name, how long ago it was written,
 * and its text. The list is the caller's own; it notifies after changing it.
 */
public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<Comment> mDatas;

    public CommentAdapter(Context context, List<Comment> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not called for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Comment getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout parameters from the XML are
            // not applied. The holder keeps the four child views, so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.crm_item_article_comment, null);
            vh = new ViewHolder();
            vh.mHeadImg = (ImageView) convertView.findViewById(R.id.comment_head_img);
            vh.mName = (TextView) convertView.findViewById(R.id.comment_name);
            vh.mTime = (TextView) convertView.findViewById(R.id.comment_time);
            vh.mContent = (TextView) convertView.findViewById(R.id.comment_content);
            convertView.setTag(vh);
        } else {
            // Any recycled row came from this method, so its tag is always a ViewHolder.
            vh = (ViewHolder) convertView.getTag();
        }
        Comment comment = mDatas.get(position);
        // Every field is set on every call, because a recycled row still shows the previous
        // comment.
        ImgHelper.displayImageForMmbrIcon(comment.getHeadPic(), vh.mHeadImg);
        vh.mName.setText(comment.getNickName());
        String time = comment.getTime();
        try {
            vh.mTime.setText(DateHelper.format(time));
        } catch (Exception e) {
            // not a date the helper reads: shown as sent
            WinLog.e(e);
            vh.mTime.setText(time);
        }
        vh.mContent.setText(comment.getContent());
        return convertView;
    }

    /**
     * Holds the child views found once, when the row is inflated.
     */
    static class ViewHolder {
        ImageView mHeadImg;
        TextView mName;
        TextView mTime;
        TextView mContent;
    }
}
