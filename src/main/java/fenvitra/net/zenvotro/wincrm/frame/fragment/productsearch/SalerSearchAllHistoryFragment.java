/*
 * Lists up to ten saved search keywords and starts a product search for one of them. initFragment
 * loads the keywords from the singleton history database into mDatas and hands them to the
 * adapter. A tapped row or a keyword confirmed on the keyboard is first written to history, then
 * the search screen is opened for a result. When that screen returns with REQUEST_CODE, the list
 * is reloaded. The clear link is hidden whenever initFragment finds no history and after a
 * confirmed clear.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.productsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.wingui.winlistview.WinRecyclerView;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.view.SalerSearchView;

public class SalerSearchAllHistoryFragment extends WinResBaseFragment implements View.OnClickListener,
        SalerSearchAllHistoryAdapter.IOnItemClickListener, SalerSearchView.IDoneSearchListener {

    private SalerSearchAllHistoryDBManager mManager;

    private SalerSearchAllHistoryAdapter mAdapter;

    private WinRecyclerView mRecycleView;

    private TextView mClearTex;

    /**
     * After initFragment this list object is only changed in place (clear, addAll), and each
     * change is followed by notifyDataSetChanged on the adapter.
     */
    private List<String> mDatas;

    private static final int LIMIT_NUM = 10;// 查询的历史记录个数

    /**
     * jumpToSearch sends this code, and onActivityResult reloads the history only when it comes
     * back.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * 初始化界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound here, before super.onCreateView, because initFragment later uses
        // mRecycleView and mClearTex.
        setContentView(R.layout.saler_frgt_all_search);
        mRecycleView =  (WinRecyclerView)findViewById(R.id.data_list);
        mClearTex = (TextView) findViewById(R.id.clear_all);
        mClearTex.setOnClickListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * 初始化各种列表
     */
    @Override
    protected void initFragment() {
        mAdapter = new SalerSearchAllHistoryAdapter(mActivity);
        mRecycleView.setPullRefreshEnable(false);
        mRecycleView.setPullLoadEnable(false);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setListener(this);

        mManager = SalerSearchAllHistoryDBManager.getInstance();
        // Reads at most LIMIT_NUM entries.
        mDatas = mManager.queryStringHistory(LIMIT_NUM);

        // The clear link stays visible only while there is history to delete.
        if (UtilsCollections.isEmpty(mDatas)) {
            mClearTex.setVisibility(View.GONE);

        } else {
            mClearTex.setVisibility(View.VISIBLE);
        }
        mAdapter.setDataSrc(mDatas);
    }

    /**
     * 初始化titleBar
     */
    @Override
    public void onInitTitleBar() {
    }

    /**
     * 资源加载成功后回调
     */
    @Override
    protected void onResourceDownloadSuccess() {
        // Replaces the title bar with a search box, so a keyword confirmed on the keyboard arrives
        // in imeDoneSearch.
        SalerSearchView search = new SalerSearchView(mActivity);
        search.lsetDoneSearchListener(this);
        mTitleBarView.replaceView(search);
    }

    /**
     * 总点击回调
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_all:
                // With an empty list no confirmation dialog is shown.
                if (!UtilsCollections.isEmpty(mDatas)) {
                    createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL).setMsgTxt(getString(R.string.search_clear_history_tips)).setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            // Deletes the stored rows first, then empties the in-memory list and
                            // hides the link before redrawing.
                            mManager.deleteAllHistory();
                            mDatas.clear();
                            mClearTex.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }
                    })).show();
                }
                break;
        }
    }
    /**
     * 历史记录字点击回调
     */
    @Override
    public void onItemClick(int pos, String searchKey) {
        // 实时添加这个点击key到历史记录表中
        mManager.addHistory(searchKey);
        // 添加成功后再跳
        jumpToSearch(searchKey);
    }

    /**
     * 输入完成模块处理，也是添加 添加完成后再跳
     */
    @Override
    public void imeDoneSearch(String keyword) {

        // A null or empty keyword is neither saved nor searched.
        if (!TextUtils.isEmpty(keyword)) {
            mManager.addHistory(keyword);
            jumpToSearch(keyword);
        }
    }
    /**
     * 操作完成之后回调刷新数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen may have recorded new keywords, so the list is refilled from the
        // database.
        if (requestCode == REQUEST_CODE) {
            mDatas.clear();
            mDatas.addAll(mManager.queryStringHistory(LIMIT_NUM));
            mClearTex.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void jumpToSearch(String key) {
        Intent toSearch = new Intent(mActivity, RetailSalerProdSearchMainFragment.class);
        toSearch.putExtra("keyword", key);
        // The sapCode comes from the loaded resource data and goes to the search screen with the
        // keyword.
        toSearch.putExtra("sapCode",mResObj.getResData().getSapCode());
        NaviEngine.doJumpForwardWithResult(mActivity, toSearch, REQUEST_CODE);
    }
}
