/*
 * Rebuilds a vertical stack of child fragments, one per child resource of mResObj, each time the
 * resource download succeeds. It keeps the created children in a list. When a refresh returns
 * unchanged data, it re-delivers each child's cached resource from the local store instead of
 * rebuilding. The title bar's background bitmap is copied and shared with the scroll view, which
 * controls its transparency. The copy is recycled in onDestroy.
 */
package net.zenvotro.wincrm.frame.common.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.TranslucentScrollView;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.common.CitedFVHelper;

import org.json.JSONException;

/**
 * <p>
 * 画布子View的基类
 * </p>
 */
public class FV_CanvasSubViewFragment extends WinResBaseFragment
{
    /**
     * Child fragments in the order of the child resources. They are kept so that refreshes can be
     * forwarded to them.
     */
    private List<WinResBaseFragment> mResBaseFragments;
    /**
     * Container that receives every child fragment added in onResourceDownloadSuccess.
     */
    protected LinearLayout mContentView;
    private TranslucentScrollView mScrollView;
    /**
     * Mutable copy owned by this fragment, used as the title background and recycled in onDestroy.
     */
    private Bitmap mTitleBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.crm_frgt_cmmn_fv_canvas_subview, null);
        this.mTitleBarView.setRightBackground(R.color.transparent);
        mContentView = (LinearLayout) findViewById(R.id.acvt_fv_canvas_content);
        mScrollView = (TranslucentScrollView) findViewById(R.id.slv);

        // 复制标题栏背景位图，交给滚动视图控制其透明度
        Drawable titleDrawable = mTitleBarView.getContainer().getBackground();
        // The cast requires the title container's background to be a BitmapDrawable.
        Bitmap srcBmp = ((BitmapDrawable) titleDrawable).getBitmap();
        mTitleBitmap = srcBmp.copy(srcBmp.getConfig(), true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), mTitleBitmap);
        mTitleBarView.setBackground(bitmapDrawable);
        mScrollView.setTransView(bitmapDrawable);
        // Created here because onDestroy and both refresh paths iterate it without a null check.
        mResBaseFragments = new ArrayList<>();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar(ResourceObjTitle resobj)
    {
        super.onInitTitleBar(resobj);
        mTitleBarView.getTitleCenterView().setVisibility(View.GONE);

    }

    /**
     * Inverts the parent's result. When super reports true, each live child gets its resource
     * again from the local store and this returns false. Otherwise it returns true.
     */
    @Override
    protected boolean compareChildDiff(ResourceObject result)
    {
        boolean flag = super.compareChildDiff(result);
        if (flag)
        {
            // 说明此次刷新拿到的数据没有改变, 需要将子对象重新弄一遍, 用到缓存数据构造出来
            WinLog.t();
            ResourceObject resObj = null;
            for (WinResBaseFragment fragment : mResBaseFragments)
            {
                // Skips children that are null or no longer attached to this fragment.
                if (fragment == null || !fragment.isAdded())
                {
                    continue;
                }
                try
                {
                    // Looks the child up by the tree code set at creation. A failed lookup skips
                    // only that child.
                    resObj = ResourceObject.get(fragment.getTreeCode());
                } catch (NotExistInDBException e)
                {
                    WinLog.e(e);
                    continue;
                } catch (JSONException e)
                {
                    WinLog.e(e);
                    continue;
                }
                fragment.onResourceDownloadSuccess(resObj);
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onResourceDownloadSuccess()
    {
        // Removes every previous child fragment and view before creating the new set, so repeated
        // downloads do not stack duplicates.
        mActivity.hideProgressDialog();
        for (WinResBaseFragment old : mResBaseFragments)
        {
            if (null != old)
            {
                // commitAllowingStateLoss lets the removal proceed even after the activity has
                // saved its state.
                getChildFragmentManager().beginTransaction().remove(old).commitAllowingStateLoss();
            }
        }
        mResBaseFragments.clear();
        mContentView.removeAllViews();
        for (int index = 0, sz2 = mResObj.getChildCount(); index < sz2; ++index)
        {
            ResourceObject res;
            try
            {
                // Each child is looked up separately. Failures are logged and skipped, so the list
                // can hold fewer entries than getChildCount.
                res = ResourceObject.get(mResObj.getChild(index));
                WinResBaseFragment fvview = CitedFVHelper.getCitedFVView(mActivity, res, mResObj);
                if (fvview != null)
                {
                    // The tree code recorded here is what compareChildDiff uses to reload the
                    // child later.
                    fvview.setTreeCode(res.getTreeCode());
                    getChildFragmentManager().beginTransaction().add(R.id.acvt_fv_canvas_content, fvview).show(fvview).commitAllowingStateLoss();
                    mResBaseFragments.add(fvview);
                }
            } catch (NotExistInDBException e)
            {
                WinLog.e(e);
            } catch (JSONException e)
            {
                WinLog.e(e);
            }
        }
        if (null != mScrollView)
        {
            // Posted to the UI handler, so the scroll to y=1 happens on the main thread one second
            // later, independent of when the child transactions execute.
            UtilsThread.getUIHandler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mScrollView.scrollTo(0, 1);
                }
            }, 1000);
        }
        WinLog.s();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Children are resumed by the child fragment manager.
    }

    @Override
    public void onDestroy()
    {
        // Clears the list and views before releasing the title bitmap copy.
        mResBaseFragments.clear();
        mContentView.removeAllViews();
        // The isRecycled check keeps a second onDestroy pass from recycling twice.
        if (mTitleBitmap != null && !mTitleBitmap.isRecycled())
        {
            mTitleBitmap.recycle();
        }
        super.onDestroy();
    }
}
