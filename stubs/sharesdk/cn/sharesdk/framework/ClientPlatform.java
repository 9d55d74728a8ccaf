/*
 * Part of the ShareSDK stand-in (not served): a platform whose share goes to its client app as a
 * plain ACTION_SEND of the title and the text with its link.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

public abstract class ClientPlatform extends Platform {

    protected ClientPlatform(Context context) {
        super(context);
    }

    @Override
    protected Intent buildIntent(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(getClientPackage());
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, textWithUrl(params));
        return intent;
    }
}
