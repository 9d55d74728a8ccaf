/*
 * Maps an image slot of a resource object to a URL, then turns that URL into a local file path,
 * looking first in the prebuilt resource directory and then in the business resource directory.
 * getImageUrl picks the URL for each enum value. The path helpers keep only the URL's last path
 * segment and append it to a directory from UtilsDir. getCachedImagePath chains these steps and
 * returns a path only when a file is found there; the raw-URL variants follow the same order.
 */
package net.zenvotro.component.resmgr.image;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import net.zenvotro.component.resmgr.object.ResourceObjAction;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.utils.UtilsDir;

public class ResourceImageHelper
{
    /**
     * notype and all give no URL in getImageUrl, show2 reads the guide URL, and the two action
     * values read from the object's action and give null when it has none.
     */
    public enum ResourceImageType
    {
        notype,
        res,
        ressub,
        show,
        show2,
        all,
        action_normal,
        action_pressed
    }

    /**
     * Returns null for a null object, for notype and all, and for an action type on an object
     * without an action; the four resource-data types call getResData() without checking it.
     */
    public static String getImageUrl(ResourceObject resobj, ResourceImageType resImagetype)
    {
        String imageUrl = null;

        if (resobj == null)
        {
            return null;
        }

        switch (resImagetype)
        {
        case notype:
            break;
        case res:
            imageUrl = resobj.getResData().getResUrl();
            break;
        case ressub:
            imageUrl = resobj.getResData().getResSubUrl();
            break;
        case show:
            imageUrl = resobj.getResData().getShowUrl();
            break;
        case show2:
            imageUrl = resobj.getResData().getGuideUrl();
            break;
        case all:
            break;
        case action_normal:
            ResourceObjAction act1 = resobj.getAction();
            if (act1 != null)
            {
                imageUrl = act1.getNormalUrl();
            }
            break;
        case action_pressed:
            ResourceObjAction act2 = resobj.getAction();
            if (act2 != null)
            {
                imageUrl = act2.getPressedUrl();
            }
            break;
        }
        
        return imageUrl;
    }

    /**
     * Example: a URL ending in "/img/banner.png" gives the prebuilt directory followed by
     * "banner.png"; the query and earlier segments are dropped, so two URLs with the same file
     * name map to the same path. Null when there is no URL or no last segment.
     */
    private static String getPreImagePath(ResourceObject resobj, ResourceImageType resImagetype)
    {
        String imageUrl = getImageUrl(resobj, resImagetype);
        if (imageUrl == null)
        {
            return null;
        }
        Uri uri = Uri.parse(imageUrl);
        String lastSegment = uri.getLastPathSegment();
        if (lastSegment == null)
        {
            return null;
        }

        return UtilsDir.getPrebuildBizresPath() + lastSegment;
    }

    private static String getPreImagePath(String imageUrl)
    {
        Uri uri = Uri.parse(imageUrl);
        String lastSegment = uri.getLastPathSegment();
        if (lastSegment == null)
        {
            return null;
        }

        return UtilsDir.getPrebuildBizresPath() + lastSegment;
    }

    /**
     * Same derivation as getPreImagePath but under the business resource directory, which is where
     * SingleImageLoader writes the files it downloads.
     */
    private static String getImagePath(ResourceObject resobj, ResourceImageType resImagetype)
    {
        String imageUrl = getImageUrl(resobj, resImagetype);
        if (imageUrl == null)
        {
            return null;
        }
        Uri uri = Uri.parse(imageUrl);
        String lastSegment = uri.getLastPathSegment();
        if (lastSegment == null)
        {
            return null;
        }

        return UtilsDir.getBusinessResPath() + lastSegment;
    }
    
    /**
     * SingleImageLoader uses this both to name the file it downloads into and to load that file
     * afterwards.
     */
    public static String getImagePath(String imageUrl)
    {
        Uri uri = Uri.parse(imageUrl);
        String lastSegment = uri.getLastPathSegment();
        if (lastSegment == null)
        {
            return null;
        }

        return UtilsDir.getBusinessResPath() + lastSegment;
    }

    /**
     * The prebuilt copy wins: if FileHelper reports it exists, that path is returned as built.
     * Otherwise the business path is checked with File.exists and returned in absolute form. Null
     * when neither file exists or no file name can be derived.
     */
    public static String getCachedImagePath(ResourceObject resobj, ResourceImageType resImagetype)
    {
        String activeImgPath = null;

        // find in prebuild folder first
        activeImgPath = ResourceImageHelper.getPreImagePath(resobj, resImagetype);

        if (!FileHelper.isFileExist(WinBase.getApplicationContext(), activeImgPath))
        {
            // Get business path
            activeImgPath = ResourceImageHelper.getImagePath(resobj, resImagetype);
            if (TextUtils.isEmpty(activeImgPath))
            {
                return null;
            }

            File file = new File(activeImgPath);
            if (file.exists())
            {
                return file.getAbsolutePath();
            }
            else
            {
                return null;
            }
        }

        return activeImgPath;
    }
    
    /**
     * SingleImageLoader uses this raw-URL form to choose between a local load and a download.
     */
    static String getCachedImagePath(String imageUrl)
    {
        String activeImgPath = null;
        
        // find in prebuild folder first
        activeImgPath = ResourceImageHelper.getPreImagePath(imageUrl);

        if (!FileHelper.isFileExist(WinBase.getApplicationContext(), activeImgPath))
        {
            // Get business path
            activeImgPath = ResourceImageHelper.getImagePath(imageUrl);
            if (TextUtils.isEmpty(activeImgPath))
            {
                return null;
            }

            File file = new File(activeImgPath);
            if (file.exists())
            {
                return file.getAbsolutePath();
            }
            else
            {
                return null;
            }
        }

        return activeImgPath;
    }
}
