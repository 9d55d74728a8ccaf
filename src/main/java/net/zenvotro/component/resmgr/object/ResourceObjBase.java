package net.zenvotro.component.resmgr.object;

import android.content.Context;
import android.content.Intent;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

/**
 * Base of the resource tree objects: keeps the context and knows the root node, whose children are
 * the tabs of the main activity.
 */
public class ResourceObjBase {

    /** 资源树根节点的树码 */
    public static final String ROOT_NODE = "root";

    protected Context mContext;

    public ResourceObjBase(Context context) {
        mContext = context;
    }

    public static String getRootTreeCode() {
        return ROOT_NODE;
    }

    /**
     * 打开主界面（各个tab）的intent
     */
    public static Intent getMainTabIntent(Context context) {
        return new Intent(context, MainTabFragmentActivity.class);
    }

    public static boolean isRootTreeCodeExistedInDB() {
        return new TreeCodeRecord().isExist(getRootTreeCode());
    }

    /**
     * True when the stored root lists at least one child that is stored too.
     */
    public static boolean isRootTreeCodeHasChildInDB() {
        boolean ret = false;
        try {
            ret = ResourceObject.get(getRootTreeCode()).hasChilds();
        } catch (NotExistInDBException ex) {
            WinLog.e(ex);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        return ret;
    }
}
