/*
 * Lists the user's saved items from one of two lists chosen by mTargetType: type 0 uses articles,
 * and types 1 and 2 use UGC goods. The host activity sets the type through initViewByType. Result
 * type 193 then replaces the matching list, and result type 194 removes the row whose delete
 * button was tapped last. onProtocolResult applies both changes on the UI thread and then
 * refreshes the inner Adapter. Tapping a row opens the web details screen with the row's Article
 * or UgcGoods as an extra.
 */
package net.zenvotro.wincrm.frame.article.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.Article;
import net.zenvotro.component.protocol.datamodle.M187Result;
import net.zenvotro.component.protocol.datamodle.M187ResultForUgc;
import net.zenvotro.component.protocol.datamodle.UgcGoods;
import net.zenvotro.component.widget.ScaleImageView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.ImgHelper;
import net.zenvotro.wincrm.frame.article.LoginHelper;
import net.zenvotro.wincrm.frame.article.constant.Constants;

public class CollectionFragment extends Fragment implements IOnResultCallback, AdapterView.OnItemClickListener {

    /**
     * Created in onCreate and never replaced. Result handlers clear and refill them in place, so
     * the adapter always reads the current contents.
     */
    private List<Article> mArticles;
    private List<UgcGoods> mUgcGoodss;
    private LayoutInflater mInflater;
    private Adapter mAdapter;
    private Context mContext;
    // 0:文章 1,2:UGC
    private int mTargetType;
    /**
     * Set from the row whose delete button was tapped, then sent as the value of the click event.
     */
    private String mTargetId;
    private ListView mLv;
    /**
     * Index of the row whose delete button was tapped last. It must still point at the same row
     * when a 194 result arrives, because that result removes this index without checking it.
     */
    private int mDellocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context. Later code casts it to Activity for the login
        // check and for navigation.
        mContext = getActivity();
        mArticles = new ArrayList<Article>();
        mUgcGoodss = new ArrayList<UgcGoods>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = mInflater.inflate(R.layout.crm_frgt_mmbr_collection, container, false);

        mLv = (ListView) view.findViewById(R.id.collection_lv);
        mAdapter = new Adapter();
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
        return view;
    }


    /**
     * Only stores the type and does not refresh the adapter. The activity calls it right after
     * committing the fragment, before any result arrives.
     */
    public void initViewByType(int targettype) {
        mTargetType = targettype;
        // 未登录且不是UGC收藏时提示无数据
        UtilsThread.getUIHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!LoginHelper.loginState((Activity) mContext))
                    if (mTargetType != 1) {
                        WinToast.show(mContext, R.string.no_login_no_data);
                    }
            }
        }, 200);

    }

    @Override
    public void onProtocolResult(int type, final Response response, String errorMsg) {
        switch (type) {
            case 193:
                // A failed load changes nothing and shows no message. Only a successful one is
                // parsed, on the UI thread.
                if (response.mError == 0) {
                    UtilsThread.getUIHandler().post(new Runnable() {

                        @Override
                        public void run() {

                            // A type outside 0 to 2 leaves both lists unchanged, but the adapter
                            // is still told to refresh.
                            switch (mTargetType) {
                                case 0:
                                    M187Result d = new M187Result(response.mContent);

                                    mArticles.clear();
                                    mArticles.addAll(d.getArticles());
                                    break;
                                case 1:
                                case 2:
                                    M187ResultForUgc m187ResultForUgc = new M187ResultForUgc(response.mContent);
                                    mUgcGoodss.clear();
                                    mUgcGoodss.addAll(m187ResultForUgc.getUgcGoods());
                                    break;
                            }

                            mAdapter.notifyDataSetChanged();

                        }
                    });
                }
                break;

            case 194:
                UtilsThread.getUIHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // Both outcomes show a toast joined from two strings. On success the
                        // stored index is removed from the list that matches the current type.
                        if (response.mError == 0) {
                            WinToast.show(mContext, String.format("%s%s", getString(R.string.del), getString(R.string.success)));
                            switch (mTargetType) {
                                case 0:
                                    mArticles.remove(mDellocation);
                                    break;
                                case 1:
                                case 2:
                                    mUgcGoodss.remove(mDellocation);
                                    break;
                            }

                            mAdapter.notifyDataSetChanged();
                        } else {
                            WinToast.show(mContext, String.format("%s%s", getString(R.string.del), getString(R.string.fail)));
                        }
                    }
                });
                break;
        }
    }

    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Types 1 and 2 share the UGC list. Any other type gives zero rows, so the ListView
            // shows nothing.
            int size = 0;
            switch (mTargetType) {
                case 0:
                    size = mArticles.size();
                    break;
                case 1:
                case 2:
                    size = mUgcGoodss.size();
                    break;
                default:
                    size = 0;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Always returns null. onItemClick and the delete listener read the lists directly by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = mInflater.inflate(R.layout.crm_item_mmbr_collection, null);
                vh.header = (ImageView) convertView.findViewById(R.id.collet_head);
                vh.name = (TextView) convertView.findViewById(R.id.collet_name);
                vh.desc = (TextView) convertView.findViewById(R.id.collet_desc);
                vh.time = (TextView) convertView.findViewById(R.id.collet_time);
                vh.img = (ScaleImageView) convertView.findViewById(R.id.collet_img);
                vh.del = convertView.findViewById(R.id.collet_del);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // The switch mirrors getCount, so a type whose list is empty never reaches this point
            // through the ListView. The default branch fills placeholder text and images.
            switch (mTargetType) {

                case 0:
                    Article article = mArticles.get(position);
                    ImgHelper.displayImageForMmbrIcon(article.getHeader(), vh.header);
                    // An empty or null user name shows "---" instead of a blank line.
                    vh.name.setText(TextUtils.isEmpty(article.getUsername()) ? "---" : article.getUsername());
                    vh.desc.setText(article.getSummury());
                    vh.time.setText(article.getTime());
                    ImgHelper.displayImage(article.getLarge_icon(), vh.img);

                    break;

                case 1:
                case 2:
                    UgcGoods ugcGoods = mUgcGoodss.get(position);
                    ImgHelper.displayImageForMmbrIcon(ugcGoods.getHeader(), vh.header);
                    vh.name.setText(TextUtils.isEmpty(ugcGoods.getUsername()) ? "---" : ugcGoods.getUsername());
                    vh.desc.setText(ugcGoods.getContent());
                    vh.time.setText(ugcGoods.getTime());
                    ImgHelper.displayImage(ugcGoods.getLarge_icon(), vh.img);
                    break;
                default:
                    vh.header.setImageResource(R.drawable.component_img_mmbr_avatar_user);// 默认头像
                    vh.name.setText("---");
                    vh.desc.setText("---");
                    vh.time.setText("---");
                    vh.img.setImageResource(R.drawable.crm_bg_cont_gridview_sample);
            }

            // A new listener is set on every bind, so a recycled row always captures its current
            // position and not the one it was first built for.
            vh.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before the id lookup, so a later 194 result removes the
                    // same row whose id was recorded.
                    mDellocation = position;
                    switch (mTargetType) {
                        case 0:
                            mTargetId = mArticles.get(position).getId();
                            break;
                        case 1:
                        case 2:
                            mTargetId = mUgcGoodss.get(position).getId();
                            break;

                    }
                    WinStatHelper.getInstance().addClickEvent(mContext, "FC_DECOLLECTION_EVENT", mTargetId);

                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView header;
            TextView name;
            TextView desc;
            TextView time;
            ScaleImageView img;
            View del;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // When no details activity class is available, the tap does nothing.
        Class<?> clazz = WinCordovaHelper.getWebActionArticleDetailsActivity();
        if (clazz != null) {
            Intent i = new Intent(mContext, clazz);
            // Types 1 and 2 are both sent as TARGET_UGC. Any other type still starts the screen,
            // but without a target extra.
            switch (mTargetType) {
                case 0:
                    i.putExtra(Constants.TARGETTYPE, Constants.TARGET_ARTICLE);
                    i.putExtra(Constants.ARTICLE, mArticles.get(position));
                    break;
                case 1:
                case 2:
                    i.putExtra(Constants.TARGETTYPE, Constants.TARGET_UGC);
                    i.putExtra(Constants.UGCGOODS, mUgcGoodss.get(position));
                    break;

            }
            NaviEngine.doJumpForward((Activity) mContext, i);

        }

    }

}
