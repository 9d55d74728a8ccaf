/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served). A platform hands the share
 * to its target on this device through an Intent and reports to its PlatformActionListener what
 * happened: handed over, target app not installed, or no app to take it.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    protected final Context context;
    private PlatformActionListener mListener;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** The package of the client app, null for a platform of the system. */
    protected abstract String getClientPackage();

    /** The Intent that carries the share to the target. */
    protected abstract Intent buildIntent(ShareParams params);

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Whether the client app is installed (always true for system platforms). */
    public boolean isClientValid() {
        String pkg = getClientPackage();
        if (pkg == null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the target with the params. The listener hears onComplete with the params once the
     * target has them, onError when no app can take them.
     */
    public void share(ShareParams params) {
        Intent intent = buildIntent(params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (mListener != null) {
                mListener.onComplete(this, ACTION_SHARE, params.toMap());
            }
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(this, ACTION_SHARE, e);
            }
        }
    }

    /** Text followed by the link, as apps without link fields show them. */
    protected static String textWithUrl(ShareParams params) {
        String text = params.getText() == null ? "" : params.getText();
        String url = params.getUrl();
        return TextUtils.isEmpty(url) || text.contains(url) ? text : (text + " " + url).trim();
    }

    /**
     * The content of one share, under the keys OnekeyShare uses ("text", "title", "url",
     * "imagePath", ...).
     */
    public static class ShareParams {

        private final HashMap<String, Object> mParams;

        public ShareParams(HashMap<String, Object> params) {
            mParams = new HashMap<>(params);
        }

        public void setText(String text) {
            mParams.put("text", text);
        }

        public String getText() {
            return (String) mParams.get("text");
        }

        public void setTitle(String title) {
            mParams.put("title", title);
        }

        public String getTitle() {
            return (String) mParams.get("title");
        }

        public String getUrl() {
            return (String) mParams.get("url");
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(mParams);
        }
    }
}
