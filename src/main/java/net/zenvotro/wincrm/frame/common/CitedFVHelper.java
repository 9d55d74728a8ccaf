/*
 * Chooses the fragment for a cited resource. For FC_3100 with one of four FV codes it builds a
 * cited-image fragment; for anything else it delegates to ViewCreator. getCitedView maps each FV
 * code to a concrete class, loading some reflectively through WinRetailHelper. It returns null for
 * an unrecognized code or when instantiation fails.
 */
package net.zenvotro.wincrm.frame.common;

import android.app.Activity;
import android.os.Bundle;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.qa2.engine.ViewCreator;

public class CitedFVHelper {

    public static WinResBaseFragment getCitedFVView(Activity activity,
                                                    ResourceObject resobj,
                                                    ResourceObject parentResObj) {
        String fccode = resobj.getFCCode();
        String fvcode = resobj.getFVCode();

        WinResBaseFragment fvview;
        // Both the FC code and the FV code must match; any other combination goes to ViewCreator
        // with false as its last argument.
        if ("FC_3100".equals(fccode) && ("FV_5000".equals(fvcode) || "FV_1000".equals(fvcode)
                || "FV_SALER_INFO".equals(fvcode) || "FV_1N00".equals(fvcode))) {
            fvview = getCitedView(activity, resobj, parentResObj);
        } else {
            fvview = ViewCreator.create(activity, resobj, parentResObj, false);
        }
        return fvview;
    }

    public static CitedImageBaseFragment getCitedView(Activity activity,
                                                      ResourceObject resobj,
                                                      ResourceObject parentResObj) {
        Bundle bundle = new Bundle();
        bundle.putString("treecode", resobj.getTreeCode());
        bundle.putString("ptreecode", parentResObj.getTreeCode());
        bundle.putString("cache", resobj.isLocalCacheFirst() ? "0" : "1");

        CitedImageBaseFragment fvview = null;
        if ("FV_5000".equals(resobj.getFVCode())) {
            fvview = new CitedFV5000Fragment();
        } else if ("FV_1000".equals(resobj.getFVCode())) {
            fvview = new CitedFV1000Fragment();
        } else if ("FV_1N00".equals(resobj.getFVCode())) {
            try {
                // In the express build the class is looked up at runtime; a null class leaves the
                // result null.
                if (!Project.isWinretailexpress()) {
                    fvview = new FV_1N00Fragment();
                } else {
                    Class<?> cls = WinRetailHelper.getExpressFV_1N00Fragment(activity);
                    if (cls != null) {
                        // newInstance needs an accessible no-argument constructor; any exception
                        // is logged and null is returned.
                        fvview = (CitedImageBaseFragment)cls.newInstance();
                    }
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        } else if ("FV_SALER_INFO".equals(resobj.getFVCode())) {
            try {
                // Same reflective path as above: a failure is logged and leaves the result null.
                fvview = (CitedImageBaseFragment)WinRetailHelper.salerUserInfoFrgt().newInstance();
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
        return fvview;
    }

}
