/*
 * Picks display text for a resource's center title, action name and right title. The default comes
 * from the resource's title or action. When the device language is not Chinese and getResLongDesc
 * is present, a non-empty counterpart from it replaces the default.
 */
package net.zenvotro.component.resmgr.utils;

import android.text.TextUtils;

import java.util.Locale;

import net.zenvotro.component.resmgr.object.ResourceObject;

public class UtilsGetResTitleOrActionName {
	public static String getTitleText(ResourceObject resourceObject) {
        String titleText = resourceObject.getTitle().getCenterTitle();

        String language = Locale.getDefault().getLanguage();
        // getLanguage gives the bare language code, so every Chinese locale keeps the default
        // text. Example: under "en", a non-empty long-description name is used, while an empty one
        // falls back to the default.
        if (!Locale.CHINESE.getLanguage().equals(language) && (resourceObject.getResLongDesc() != null)) {
            String titleName = resourceObject.getResLongDesc().getTitleName();
            if (!TextUtils.isEmpty(titleName)) {
                titleText = titleName;
            }
        }

        return titleText;
    }

    public static String getActionText(ResourceObject resourceObject) {
        String name = resourceObject.getAction().getName();
        String language = Locale.getDefault().getLanguage();
        if (!Locale.CHINESE.getLanguage().equals(language) && (resourceObject.getResLongDesc() != null)) {
            String actionName = resourceObject.getResLongDesc().getActionName();
            if (!TextUtils.isEmpty(actionName)) {
                name = actionName;
            }
        }

        return name;
    }

    public static String getRinghtText(ResourceObject resourceObject) {
        String name = resourceObject.getTitle().getRightTitle();
        String language = Locale.getDefault().getLanguage();
        if (!Locale.CHINESE.getLanguage().equals(language) && (resourceObject.getResLongDesc() != null)) {
            String rightName = resourceObject.getResLongDesc().getRightName();
            if (!TextUtils.isEmpty(rightName)) {
                name = rightName;
            }
        }

        return name;
    }

}
