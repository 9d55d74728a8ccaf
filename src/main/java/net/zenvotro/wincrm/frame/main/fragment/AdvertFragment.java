/*
 * Shows a full-screen sequence of start-up adverts, then moves on to the main tab. initFragment
 * reads the cached advert list from AdvertManager. loadAdvert walks that list by mCurrentItem,
 * builds an image or video view for each entry and swaps it into the container through changeView.
 * Each view receives this fragment as its IAdvertAction, and each further loadAdvert call moves to
 * the next entry until the list runs out and jumpMainTab is called.
 */
package net.zenvotro.wincrm.frame.main.fragment;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M330Advert;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.main.IAdvertAction;
import net.zenvotro.wincrm.frame.main.IAdvertView;
import net.zenvotro.wincrm.frame.main.mgr.AdvertManager;
import net.zenvotro.wincrm.frame.main.view.AdvertImgView;
import net.zenvotro.wincrm.frame.main.view.AdvertMp4View;

/**
 * 广告展示页面
 */
@SuppressWarnings(value = {"unchecked"})
public class AdvertFragment extends WinResBaseFragment implements
        IAdvertAction {
    // Index of the next advert to show; it is advanced before the view for the current entry is
    // built.
    private int mCurrentItem;
    // Raw list of live IAdvertView objects; loadAdvert removes the old entry before changeView
    // adds a new one, so it holds at most one.
    private List mViews;
    private List<M330Advert> mAdverts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The window goes full screen with a transparent pixel format before the advert layout is
        // set as content.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.
                FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 将本窗口的背景图设置为透明
        getActivity().getWindow().setFormat(PixelFormat.TRANSPARENT);

        setContentView(R.layout.crm_frgt_cmmn_advert);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        super.initFragment();

        // Created before loadAdvert runs, because changeView adds to it.
        mViews = new ArrayList();

        mAdverts = AdvertManager.getInstance().getInitedAdFunctionView();
        // A null list means nothing is cached, so the adverts are skipped; an empty list also ends
        // at the main tab, because loadAdvert sees 0 >= 0.
        if (mAdverts == null) {
            jumpMainTab();
        } else {
            loadAdvert();
        }
    }

    @Override
    public void onDestroy() {
        // Each view gets onDestroy before the list is cleared and dropped.
        for (Object view : mViews) {
            if(view != null) {
                ((IAdvertView) view).onDestroy();
            }
        }
        mViews.clear();
        mViews = null;

        super.onDestroy();
    }

    public void jumpMainTab() {
        WinLog.t();

        Intent intent = ResourceObjBase.getMainTabIntent(mActivity);
        NaviEngine.doJumpForwardDelayFinish(mActivity, intent);
    }

    public void loadAdvert() {
        // 所有广告都已显示过
        if (mCurrentItem >= mAdverts.size()) {
            jumpMainTab();
            return;
        }

        // The view shown before is released before the next one is created.
        if (mViews != null && !mViews.isEmpty()) {
            IAdvertView view = (IAdvertView) mViews.get(0);
            if (view != null) {
                view.onDestroy();
                mViews.remove(view);
            }
        }


        M330Advert bmp = mAdverts.get(mCurrentItem);
        if (bmp == null) return;

        // time is the total duration of this advert and all that follow it; with durations 3, 5
        // and 2 it is 10 for the first, 7 for the second and 2 for the third.
        int time = 0;
        for (int i = mCurrentItem; i < mAdverts.size(); i++) {
            time += mAdverts.get(i).getDuration();
        }
        mCurrentItem++;

        WinLog.t(time);

        String advertType = bmp.getAdvertType();
        //广告显示
        if (AdvertManager.IMAGE.equals(advertType)) {
            AdvertImgView fv = new AdvertImgView();
            fv.initData(bmp, mActivity, time);
            fv.setAdvert(this);

            changeView(fv);
        } else if (AdvertManager.VIDEO.equals(advertType)) {
            AdvertMp4View fv = new AdvertMp4View();
            fv.initData(bmp, mActivity, time);
            fv.setAdvert(this);

            changeView(fv);
        } else {
            // An entry of unknown type is skipped by recursing, and mCurrentItem already points
            // past it.
            loadAdvert();
        }
    }

    private void changeView(IAdvertView subview) {
        // onCreate runs before getLayoutView is read; the four parent-alignment rules below make
        // the view fill the container.
        subview.onCreate(mActivity, null);
        mViews.add(subview);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        View view = subview.getLayoutView();
        view.setLayoutParams(lp);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.container);
        // Clearing the container first leaves only the current advert on screen.
        rl.removeAllViews();
        rl.addView(view);

        WinLog.t();
    }

    // Returns true for every back press while this fragment is shown.
    @Override
    public boolean onActivityBackPressed() {
        return true;
    }
}
