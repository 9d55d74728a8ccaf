/*
 * Base list adapter whose rows are the children of a ResourceObject. The count is the child count,
 * each item is a child's tree code, and each id is its position. It is built either from an
 * explicit resource, image loader and image type, or from a WinResBaseFragment, taking all three
 * from it. getLoadedImage and getItemTitle look each child up by tree code to get its cached image
 * or name, and subclasses supply getView.
 */
package net.zenvotro.component.common;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

public abstract class ResourceBaseAdapter extends BaseAdapter {

    protected ResourceObject mResObj;
    private ResourceImageLoader mImageLoader;
    private WinResBaseFragment mActivity;
    private ResourceImageHelper.ResourceImageType mLoadType;


    public ResourceBaseAdapter(ResourceObject resobj, ResourceImageLoader imageloader,
            ResourceImageHelper.ResourceImageType loadtype) {
        mImageLoader = imageloader;
        mResObj = resobj;
        mLoadType = loadtype;
    }

    public ResourceBaseAdapter(WinResBaseFragment activity) {
        mActivity = activity;
        // Without a fragment or its content, the loader and image type stay null, while the
        // resource is still taken from the fragment below.
        if (mActivity != null && mActivity.mWinResContent != null) {
            mImageLoader = mActivity.mWinResContent.getResourceImageLoader();
            mLoadType = mActivity.mWinResContent.getLoadImageType();
        }

        // Takes the fragment's resource as it is now; later changes there are seen only through
        // setDataSource.
        mResObj = mActivity != null ? mActivity.mResObj : null;
    }

    public void setDataSource(ResourceObject resobj) {
        mResObj = resobj;
        // Notifies the list so that it redraws with the new child list.
        notifyDataSetChanged();
    }

    public void setLoadImageType(ResourceImageHelper.ResourceImageType loadType) {
        mLoadType = loadType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mResObj != null ? mResObj.getChildCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the child's tree code, or null when there is no resource or no child list.
        return mResObj != null && mResObj.getAllChilds() != null ? mResObj.getChild(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever the child order changes.
        return position;
    }

    public Bitmap getLoadedImage(int pos) {
        WinLog.t();

        // The image type is re-read from the fragment on each call, so a change made there applies
        // without calling setLoadImageType.
        if (null != mActivity && null != mActivity.mWinResContent) {
            mLoadType = mActivity.mWinResContent.getLoadImageType();
        }

        if (mResObj != null) {
            String tc = mResObj.getChild(pos);
            try {
                ResourceObject ro = ResourceObject.get(tc);
                String uri = mImageLoader.getImageUrl(ro, mLoadType);
                WinLog.t(uri);
                return mImageLoader.getLoadedImage(uri);
            } catch (NotExistInDBException e) {
                // A child missing from the database or with malformed data falls through and
                // returns null.
                WinLog.e(e);
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }

        WinLog.t();
        return null;
    }

    protected String getItemTitle(int index) {
        // An index past the end returns null, while a failed lookup returns "", so callers can
        // tell the two apart.
        if (index >= getCount()) {
            return null;
        }

        if (mResObj != null) {
            String tc = mResObj.getChild(index);
            try {
                ResourceObject ro = ResourceObject.get(tc);
                return ro.getResData().getName();
            } catch (NotExistInDBException e) {
                WinLog.e(e);
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }

        // Also returned when no resource is set.
        return "";
    }

}
