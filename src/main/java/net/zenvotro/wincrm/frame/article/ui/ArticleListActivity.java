/*
 * Hosts one of four article-list views inside a frame container, choosing the view from the
 * "articlestyle" intent extra and passing it this fragment with the title and type extras. A
 * single protocol 187 object, with this fragment as its callback, is created before the view so
 * that reqForSer can send page requests at any time. Protocol results and activity results are
 * handed to the hosted view through DataInteractive. On destroy it frees the style-two view's
 * memory, clears the image cache and detaches the protocol callback.
 */
package net.zenvotro.wincrm.frame.article.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.protocol.p1xx.WinProtocol187;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.ImgHelper;
import net.zenvotro.wincrm.frame.article.LoginHelper;
import net.zenvotro.wincrm.frame.article.view.ArticleListFour;
import net.zenvotro.wincrm.frame.article.view.ArticleListOne;
import net.zenvotro.wincrm.frame.article.view.ArticleListThree;
import net.zenvotro.wincrm.frame.article.view.ArticleListTwo;
import net.zenvotro.wincrm.frame.article.view.DataInteractive;

// 文章列表
public class ArticleListActivity extends WinResBaseFragment implements IOnResultCallback {
    // 列表样式

    private static final String ARTICLE_LIST_ONE = "1";
    /**
     * Style codes are compared with equals against the extra, so any other value or a missing
     * extra matches none of them and leaves mContentView null.
     */
    private static final String ARTICLE_LIST_TWO = "2";
    private static final String ARTICLE_LIST_THREE = "3";
    private static final String ARTICLE_LIST_FOUR = "4";

    private FrameLayout mContainerView;
    private View mContentView;// 显示样式

    private String mArticleTitle;//标题
    private String mArticleType;//类型
    private String mStyle;/*列表样式*/
    private WinProtocol187 mWp187;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.setContentView(R.layout.crm_frgt_goddess_circle_article_list);
        // Created before the style view is built, so the view can call reqForSer as soon as it
        // exists.
        mWp187 = new WinProtocol187(mActivity);
        mWp187.setCallback(this);

        final Intent intent = this.getIntent();
        mArticleTitle = intent.getStringExtra("articletitle");
        mArticleType = intent.getStringExtra("articletype");
        // 列表样式
        mStyle = intent.getStringExtra("articlestyle");
        mContainerView = (FrameLayout) findViewById(R.id.article_list_container);
        // 根据列表样式显示不同列表
        if (ARTICLE_LIST_ONE.equals(mStyle)) {
            // 文章列表-头部样式1
            mContentView = new ArticleListOne(this, mArticleTitle, mArticleType);
        } else if (ARTICLE_LIST_TWO.equals(mStyle)) {
            // 文章列表-头部样式2
            mContentView = new ArticleListTwo(this, mArticleTitle, mArticleType);
        } else if (ARTICLE_LIST_THREE.equals(mStyle)) {
            // 文章列表-头部样式3
            mContentView = new ArticleListThree(this, mArticleTitle, mArticleType);
        } else if (ARTICLE_LIST_FOUR.equals(mStyle)) {
            // 文章列表-头部样式4
            mContentView = new ArticleListFour(this, mArticleTitle, mArticleType);
        }
        // Null when the style matched nothing, and then the container stays empty.
        if (mContentView != null) {
            mContainerView.addView(mContentView);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 文章列表请求
     *
     * @param type 列表类型
     * @param page 页码
     */
    public void reqForSer(String type, int page) {
        // The user id is set only when the login check passes and user info is loaded; otherwise
        // the request keeps whatever id this object last had.
        if (LoginHelper.loginState(mActivity) && mUserInfo != null) {
            mWp187.setmUserid(mUserInfo.getId());
        }
        mWp187.setType(type);
        // The page goes out as a decimal string, e.g. 2 becomes "2".
        mWp187.setPage(String.valueOf(page));
        mWp187.sendRequest(true);
        // The dialog opened here is closed in onProtocolResult.
        showProgressDialog();
    }


    // 接收业务返回
    @Override
    public void onProtocolResult(int protocolID, Response res, String resJson) {
        // Closes the dialog from reqForSer, then passes the protocol id, parsed response and raw
        // JSON to the current list view.
        hideProgressDialog();
        ((DataInteractive) mContentView).onProtocolResult(protocolID, res, resJson);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The instanceof test also fails for null, so activity results are dropped when no style
        // view exists.
        if (mContentView instanceof DataInteractive) {
            // 结果转交给当前列表视图处理
            ((DataInteractive) mContentView).onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        // Of the four styles, clearMemory is called here only on ArticleListTwo.
        if (mContentView instanceof ArticleListTwo) {
            ((ArticleListTwo) mContentView).clearMemory();
        }
        ImgHelper.imgDownloaderClearCache();
        if (mWp187 != null) {
            // With the callback removed, a response arriving after destruction is not delivered to
            // this fragment.
            mWp187.removeCallback();
        }
        super.onDestroy();
    }

}
