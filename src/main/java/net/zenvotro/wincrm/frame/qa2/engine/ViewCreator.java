/*
 * Creates the fragment for a resource. The overloads fill a Bundle from the resource and its
 * optional parent. The Bundle's fc and fv codes are then looked up through FcFvXMLManager to get a
 * fragment class name. That class is instantiated by reflection and given the resource's tree
 * code. The result is null when no class name is found or instantiation fails.
 */
package net.zenvotro.wincrm.frame.qa2.engine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.winlog.WinLog;

public class ViewCreator {

    /**
     * The shorter overloads default to no linkage key and cited set to true.
     */
    public static WinResBaseFragment create(Activity activity, ResourceObject res, ResourceObject resParent) {

        return create(activity, res, resParent, null, true);
    }

    public static WinResBaseFragment create(Activity activity, ResourceObject res, ResourceObject resParent, boolean cited) {

        return create(activity, res, resParent, null, cited);
    }

    public static WinResBaseFragment create(Activity activity, ResourceObject res, ResourceObject resParent,
            String linkageKey) {

        return create(activity, res, resParent, linkageKey, true);
    }

    public static WinResBaseFragment create(Activity activity, ResourceObject res, ResourceObject resParent,
            String linkageKey, boolean cited) {

        Bundle bundle = new Bundle();
        // The linkage key is stored only when it is non-empty, so readers find it absent rather
        // than empty.
        if (!TextUtils.isEmpty(linkageKey)) {
            bundle.putString("linkage_key", linkageKey);
        }
        bundle.putBoolean("wincrm_cited_key", cited);
        buildBundle(resParent, res, bundle);

        return create(activity, res, bundle);

    }

    public static WinResBaseFragment create(Activity activity, ResourceObject res, Bundle bundle) {

        // A missing code only raises a toast in UAT mode and a log line. The lookup below still
        // runs with it.
        String fc = bundle.getString("fccode");
        String fv = bundle.getString("fvcode");

        if (TextUtils.isEmpty(fv)) {
            if (UtilsConfigProperties.isUatCondition()) {
                WinToast.show(activity, "FV is  empty");
            }
            WinLog.t("fv is empty !");
        }

        if (TextUtils.isEmpty(fc)) {
            if (UtilsConfigProperties.isUatCondition()) {
                WinToast.show(activity, "FC is  empty");
            }

            WinLog.t("fC is empty !");
        }

        WinResBaseFragment ifvView = null;

        String fragment = FcFvXMLManager.getInstance().getFragment(fc, fv);
        try {
            if (!TextUtils.isEmpty(fragment)) {
                // The class needs a public no-argument constructor and must be a
                // WinResBaseFragment. Any failure, including a bad cast, is caught and logged, and
                // null is returned.
                Class<?> cls = Class.forName(fragment);
                if(cls != null) {
                    ifvView = (WinResBaseFragment) cls.newInstance();
                    ifvView.setTreeCode(res.getTreeCode());
                }
            }
        } catch (Exception ex) {
            WinLog.e(ex);
        }

        return ifvView;

    }

    private static void buildBundle(ResourceObject resParent, ResourceObject res, Bundle bundle) {
        bundle.putString("treecode", res.getTreeCode());
        bundle.putString("title", res.getTitle().getCenterTitle());
        bundle.putString("fccode", res.getFCCode());
        bundle.putString("fvcode", res.getFVCode());
        // The value is "0" when the local cache comes first and "1" otherwise.
        bundle.putString("cache", res.isLocalCacheFirst() ? "0" : "1");
        // The action type is stored as its enum ordinal, so reordering that enum changes the
        // stored number.
        bundle.putInt("action", res.getAction().getType().ordinal());
        // The parent keys are left out entirely when there is no parent.
        if (resParent != null) {
            bundle.putString("ptreecode", resParent.getTreeCode());
            bundle.putString("pfc", resParent.getFCCode());
        }
    }
}
