/*
 * Opens screens of a separate video module and passes publish operations to it without
 * compile-time links. Screens are named by class-name strings in Intents, and publish calls go
 * through reflection to static methods of WinQCloudPushHelper. The toPlayerActivity overloads
 * differ in which extras they put and in how they pick the player screen: by Project.isFenvitra()
 * and, in one case, by a user setting. Reflection failures are logged and swallowed, so with the
 * module missing the publish methods fail silently and getPublishVideo returns null.
 */
package net.zenvotro.component.libadapter.qcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.List;

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviEngineBase;
import net.zenvotro.component.protocol.p2xx.modle.M286Response;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class WinQCloudHelper {
    /**
     * 封装静态方法参数表
     * @param vod
     * @param recordId
     * @param isReward
     * @param act
     */
    public static void toPlayerActivity(M286Response vod, String recordId, String isReward, Activity act) {
        Intent i = new Intent();
        // Project.isFenvitra() selects the player with barrage support; other projects get the
        // plain player. The overloads below repeat the same choice.
        if (!Project.isFenvitra()) {
            i.setClassName(act, "net.zenvotro.qcloudsdk.qvodplayer.QVodPlayerFragment");
        } else {
            i.setClassName(act, "net.zenvotro.qcloudsdk.qvodplayer.QVodPlayerWithBarrageFragment");
        }
        Bundle data = new Bundle();
        // The whole response object goes in as a Parcelable. This overload puts no
        // isNeed287Request or isShowNickName extra.
        data.putParcelable("videoItem", vod);
        data.putString("playRecordId",recordId);
        data.putString("isReward",isReward);
        i.putExtras(data);
        NaviEngine.doJumpForward(act, i);
    }

    /**
     * 封装静态方法参数表 带有是否需要发送请求到服务器的参数
     * @param vod
     * @param recordId
     * @param isReward
     * @param act
     * @param isNeed287Request  是否发送287请求到服务器
     */
    public static void toPlayerActivity(M286Response vod, String recordId, String isReward, Activity act, boolean isNeed287Request,boolean isShowNickName) {
        // Makes the same screen choice as the first overload, but here the caller sets both
        // isNeed287Request and isShowNickName.
        Intent i = new Intent();
        if (!Project.isFenvitra()) {
            i.setClassName(act, "net.zenvotro.qcloudsdk.qvodplayer.QVodPlayerFragment");
        } else {
            i.setClassName(act, "net.zenvotro.qcloudsdk.qvodplayer.QVodPlayerWithBarrageFragment");
        }
        Bundle data = new Bundle();
        data.putParcelable("videoItem", vod);
        data.putString("playRecordId",recordId);
        data.putString("isReward",isReward);
        data.putBoolean("isNeed287Request",isNeed287Request);
        data.putBoolean("isShowNickName",isShowNickName);

        i.putExtras(data);
        NaviEngine.doJumpForward(act, i);
    }

    public static void toPlayerActivity(M286Response vod, String recordId, String isReward, Activity act, boolean isShowNickName) {
        Intent i = new Intent();
        if (!Project.isFenvitra()) {
            i.setClassName(act, "net.zenvotro.qcloudsdk.qvodplayer.QVodPlayerFragment");
        } else {
            i.setClassName(act, "net.zenvotro.qcloudsdk.qvodplayer.QVodPlayerWithBarrageFragment");
        }
        Bundle data = new Bundle();
        data.putParcelable("videoItem", vod);
        data.putString("playRecordId",recordId);
        data.putString("isReward",isReward);

        data.putBoolean("isShowNickName",isShowNickName);

        // This overload always requests the 287 call, unlike the six-argument overload, where the
        // caller chooses.
        data.putBoolean("isNeed287Request",true);
        i.putExtras(data);
        NaviEngine.doJumpForward(act, i);
    }

    public static void toPlayerActivity(M286Response vod, String recordId, Activity act) {
        Intent i = new Intent();
        // Always opens the plain player whatever the project. Only videoItem and playRecordId are
        // set, so no reward flag is passed.
        i.setClassName(act, "net.zenvotro.qcloudsdk.qvodplayer.QVodPlayerFragment");
        Bundle data = new Bundle();
        data.putParcelable("videoItem", vod);
        data.putString("playRecordId",recordId);
        i.putExtras(data);
        NaviEngine.doJumpForward(act, i);
    }

    /**
     * 启动播放视频页面
     * @param vodId 视频ID
     * @param context 上下文context
     * @param isFromTv 是否以新任务方式启动
     */
    public static void toPlayerActivity(String vodId, Context context, boolean isFromTv) {
        // Unlike the other overloads, this one sends only a video ID, accepts any Context, and
        // starts the activity directly instead of through NaviEngine.doJumpForward.
        Intent intent = new Intent();
        if (!Project.isFenvitra()) {
            intent.setClassName(context, "net.zenvotro.qcloudsdk.qvodplayer.QVodPlayerFragment");
        } else {
            // A htvnew value of "1" in the current user's info selects the newer barrage player.
            // Because the check is "1".equals, a missing value falls back to the older one.
            if ("1".equals(WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo().getString("htvnew"))) {
                intent.setClassName(context, "net.zenvotro.qcloudsdk.activity.QVodNewPlayerWithBarrageFragment");
            } else {
                intent.setClassName(context, "net.zenvotro.qcloudsdk.qvodplayer.QVodPlayerWithBarrageFragment");
            }
        }
        Bundle data = new Bundle();
        // 要播放的视频ID
        data.putString("videoId", vodId);
        // 告诉播放器需要发送287请求
        data.putBoolean("isNeed287Request", true);
        intent.putExtras(data);
        // 需要时添加FLAG_ACTIVITY_NEW_TASK
        if (isFromTv) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context. setFlags replaces any flags already on the intent rather than
            // adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 修改Intent.
        NaviEngineBase.changeIntent(context, intent);
        // 启动播放页面.
        context.startActivity(intent);
    }

    public static void openPlayerVideoActivity(Activity context,String videoId){
        Intent intent = new Intent();
        intent.setClassName(context, "net.zenvotro.qcloudsdk.activity.QVodNewPlayerWithBarrageFragment");
        Bundle data = new Bundle();
        data.putString(WinCRMConstant.PLAYER_VIDEO_ID, videoId);
        intent.putExtras(data);
        // Request code 2 lets the calling activity identify this player's result in
        // onActivityResult.
        NaviEngine.doJumpForwardWithResult(context, intent, 2);
    }

    /**
     * 打开视频 他人主页面
     * @param activity
     */
    public static void openTvMainOtherActivity(Activity activity,String userCode) {
        Intent i = new Intent();
        String packageName=activity.getPackageName();
        // The class name is built from the running app's package name, so the screen class must
        // exist under that package.
        i.setClassName(activity, packageName+".frame.fragment.tv.HuiTvMineOtherFragment");
        Bundle data = new Bundle();
        data.putString(WinCRMConstant.USER_CODE, userCode);
        i.putExtras(data);
        NaviEngine.doJumpForward(activity, i);
    }

    /**
     * 打开视频 视频录制页面
     * @param activity
     */
    public static void openRecordingActivity(Activity activity) {
        Intent i = new Intent();
        i.setClassName(activity, "net.zenvotro.qcloudsdk.activity.QVodRecordFragment");
        // The notitle flag goes into shared TempData rather than into the intent, so it has to be
        // stored before the jump.
        TempData.put("notitle", true);
        NaviEngine.doJumpForward(activity, i);
    }

    /**
     * 打开视频录制主页面
     * @param activity
     */
    public static void openRecordingHome(Activity activity) {
        Intent i = new Intent();
        i.setClassName(activity, "net.zenvotro.component.common.MainTabFragmentActivity");
        NaviEngine.doJumpForward(activity, i);
    }

    /**
     * 注册视频发布监听接口，监听成功，进度，失败
     *
     * @param listener 上传监听接口
     */
    public static void addListener(IVideoPublishListener listener) {
        // Each call looks up the push helper class and method again. Any failure, including an
        // exception thrown by addListener itself, is caught as Exception and only logged.
        String clsName = "net.zenvotro.qcloudsdk.WinQCloudPushHelper";
        try {
            Class<?> clazz = Class.forName(clsName);
            Method addLis = clazz.getMethod("addListener", IVideoPublishListener.class);
            addLis.invoke(null, listener);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * 注销视频发布监听接口
     *
     * @param listener 上传监听接口
     */
    public static void removeListener(IVideoPublishListener listener) {
        String clsName = "net.zenvotro.qcloudsdk.WinQCloudPushHelper";
        try {
            Class<?> clazz = Class.forName(clsName);
            Method removeLis = clazz.getMethod("removeListener", IVideoPublishListener.class);
            removeLis.invoke(null, listener);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * Cancels the given upload through the push helper's static cancelVideo. If the module is
     * missing, this only logs and does nothing else.
     */
    public static void cancelPublishVideo(WinVideoInfo item) {
        String clsName = "net.zenvotro.qcloudsdk.WinQCloudPushHelper";
        try {
            Class<?> clazz = Class.forName(clsName);
            Method addLis = clazz.getMethod("cancelVideo", WinVideoInfo.class);
            addLis.invoke(null, item);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    public static List<WinVideoInfo> getPublishVideo() {
        List<WinVideoInfo> infos = null;
        String clsName = "net.zenvotro.qcloudsdk.WinQCloudPushHelper";
        try {
            Class<?> clazz = Class.forName(clsName);
            Method addLis = clazz.getMethod("getPublishVideo");
            // This is an unchecked cast: element types are not checked here, so a wrong element
            // type would only fail later, where an element is used.
            infos = (List<WinVideoInfo>) addLis.invoke(null);
        } catch (Exception e) {
            WinLog.e(e);
        }
        // Returns null, not an empty list, when the module or method is missing, so callers must
        // check before iterating.
        return infos;
    }

}
