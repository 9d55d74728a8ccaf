/*
 * Keeps the video search history in the shared ProductHistoryManager store under one group key,
 * and blends two ARGB colors for the view. The constructor initializes the manager with the
 * application context, so the history methods rely on the presenter being built first.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.presenter;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;

import net.zenvotro.winbase.WinBase;

import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IHuiTvSearchImpl;
import fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb.ProductHistoryEntity;
import fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb.ProductHistoryManager;

public class TvSearchPresent extends fenvitra.net.zenvotro.wincrm.frame.activity.presenter.BasePresenter {
    //视频搜索历史记录的分组标识
    private static final String HUI_TV_SEARCH_KEY = "hui_tv_search_key";

    private IHuiTvSearchImpl mImpl;

    public TvSearchPresent(IHuiTvSearchImpl impl){
        mImpl = impl;
        ProductHistoryManager.getInstance().init(WinBase.getApplicationContext());
    }

    public void getHistoryFromDb() {
        // Reads at most 10 entries of this group and hands them to the view.
        mImpl.showHistoryFromDb(ProductHistoryManager.getInstance().searchHistory(HUI_TV_SEARCH_KEY, 10));
    }

    public void addHistoryToDb(String data) {
        final ProductHistoryEntity hisEntity = new ProductHistoryEntity();
        hisEntity.setmName(data);
        hisEntity.setmDealerId(HUI_TV_SEARCH_KEY);
        hisEntity.setmUpdatetime(String.valueOf(System.currentTimeMillis()));
        // The id joins the group key and the keyword, so searching the same word again gives the
        // same id.
        hisEntity.setDataId(HUI_TV_SEARCH_KEY + "_" + data);
        ProductHistoryManager.getInstance().addHistory(hisEntity);
    }
    public long delHistoryFromDb() {
        return ProductHistoryManager.getInstance().deleteHistory(HUI_TV_SEARCH_KEY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 计算出两个颜色之间的颜色
     */
    public int blendARGB(@ColorInt final int cApha, @ColorInt final int cBeta,
                                @FloatRange(from = 0.0,to = 1.0)final float progress){
        // Each channel is mixed linearly and truncated by the int cast: blending red 100 into 200
        // at progress 0.25 gives 100*0.75 + 200*0.25 = 125; progress 0 returns the first color
        // unchanged.
        final float sInverseRatio = 1f - progress;
        final float a = Color.alpha(cApha)*sInverseRatio + Color.alpha(cBeta)*progress;
        final float r = Color.red(cApha)*sInverseRatio + Color.red(cBeta)*progress;
        final float g = Color.green(cApha)*sInverseRatio + Color.green(cBeta)*progress;
        final float b = Color.blue(cApha)*sInverseRatio + Color.blue(cBeta)*progress;

        return Color.argb((int)a,(int)r,(int)g,(int)b);
    }
}
