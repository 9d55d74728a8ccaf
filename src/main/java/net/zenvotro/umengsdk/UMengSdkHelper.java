/*
 * Implements the IWinAnalytics adapter on Umeng MobclickAgent. It turns on encryption, starts the
 * agent with the given app key and the WinBase source string as channel, and selects the normal
 * scenario type.
 */
package net.zenvotro.umengsdk;

import android.content.Context;
import android.support.annotation.Keep;

import com.umeng.analytics.MobclickAgent;

import net.zenvotro.component.libadapter.winumengsdk.IWinAnalytics;
import net.zenvotro.winbase.WinBase;

@Keep
public class UMengSdkHelper implements IWinAnalytics {

    @Override
    public void configUmengSdk(Context con, String appkey) {

        MobclickAgent.enableEncrypt(true);
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(con, appkey, WinBase.getSrcString());
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.setScenarioType(con, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Calling onResume and then onPause right away opens and closes one session during
        // configuration.
        MobclickAgent.onResume(con);
        MobclickAgent.onPause(con);
    }
}
