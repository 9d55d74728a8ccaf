/*
 * Stand-in for ShareSDK's cn.sharesdk.system.text.ShortMessage (not served): opens the system
 * SMS editor with the text as the message body.
 */
package cn.sharesdk.system.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    public ShortMessage(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return null;
    }

    /** The text goes as it is; ShareEntrance has already put the link after it. */
    @Override
    protected Intent buildIntent(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", params.getText());
        return intent;
    }
}
