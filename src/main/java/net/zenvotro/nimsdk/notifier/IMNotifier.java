/*
 * Turns incoming IM message batches into status-bar notifications plus a vibration and sound cue.
 * onNewMesg picks the large icon: the launcher icon for admin messages, or an avatar or team icon
 * loaded on the single-thread executor otherwise. It then calls sendNotification and
 * viberateAndPlayTone for each message it posts. sendNotification builds the text with
 * getMsgContent, attaches a broadcast PendingIntent aimed at DispatchLanchIntentReceiver, and
 * posts under one of two rising ID counters. viberateAndPlayTone allows at most one cue per second
 * and tries an admin audio URL, then text-to-speech, then the default notification ringtone.
 */
package net.zenvotro.nimsdk.notifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.framework.NimSingleThreadExecutor;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import net.zenvotro.component.audio.AudioPlayManager;
import net.zenvotro.component.libadapter.msc.WinMSCHelper;
import net.zenvotro.nimsdk.ParseExtMsg;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.receiver.DispatchLanchIntentReceiver;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class IMNotifier {

    private Context mContext;
    private NotificationManager mNotifiMgr;
    private final AudioManager mAudioMgr;
    private final Vibrator mVibrator;
    /**
     * Next ID for admin notifications; it starts at 0 and rises by one per admin post, so each
     * admin notification stays on the status bar separately.
     */
    private int mNotifyID = 0;
    private DefaultUserInfoProvider mUserInfoProvider;
    /**
     * Wall-clock time of the last cue that passed the one-second throttle in viberateAndPlayTone;
     * it starts at 0, so the first call passes.
     */
    private long mLastNotifiyTime;
    /**
     * Default notification ringtone, looked up on first need and then reused, so isPlaying can
     * tell whether an earlier cue is still sounding.
     */
    private Ringtone mRingtone;
    /**
     * Next ID for chat (non-admin) notifications, counted apart from mNotifyID from 566 upward.
     */
    private int mChatNotifyID = 566;

    /**
     * Looks up the notification, audio and vibrator services once; the context is kept for
     * resources, intents and the ringtone lookup.
     */
    public IMNotifier(Context context) {
        mContext = context;
        mNotifiMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        mUserInfoProvider = new DefaultUserInfoProvider(context);
    }

    /**
     * The list must not be empty, because get(size-1) throws on an empty list. Admin batches post
     * one notification per message. Other batches post each admin message they hold, then only the
     * last message, after its icon loads on the single-thread executor.
     */
    public synchronized void onNewMesg(List<IMMessage> messages) {
        WinLog.t("msg size = " + messages.size());
        final IMMessage sImLastMsg = messages.get(messages.size()-1);

        // The sender of the last message alone picks the branch, so a batch that ends with a
        // non-admin message takes the chat path as a whole.
        if ("admin".equals(sImLastMsg.getFromAccount())) {
            // IM系统消息
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
            for (IMMessage msg : messages) {
                sendNotification(msg, bm);
                viberateAndPlayTone(msg);
            }
        } else {
            // 群聊或者个人聊天消息
            // Admin messages earlier in the batch still get their own notification and cue.
            for (IMMessage msg : messages) {
                if ("admin".equals(msg.getFromAccount())) {
                    sendNotification(msg, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
                    viberateAndPlayTone(msg);
                }
            }
            // The avatar or team icon may need loading, so it is fetched in runInBackground;
            // onCompleted then posts with whatever bitmap came back.
            NimSingleThreadExecutor.getInstance().execute(new NimSingleThreadExecutor.INimTask<Bitmap>(){

                @Override
                public Bitmap runInBackground() {
                    // Stays null for session types other than P2P and Team, so such a message is
                    // posted with no large icon.
                    final Bitmap bm = null;
                    final String sessionId = sImLastMsg.getSessionId();
                    final String fromAccount = sImLastMsg.getFromAccount();
                    final SessionTypeEnum sessionType = sImLastMsg.getSessionType();
                    if (SessionTypeEnum.P2P == sessionType) {
                        return mUserInfoProvider.getAvatarForMessageNotifier(fromAccount);
                    } else if (SessionTypeEnum.Team == sessionType) {
                        return mUserInfoProvider.getTeamIcon(sessionId);
                    }
                    return bm;
                }

                @Override
                public void onCompleted(Bitmap result) {
                    sendNotification(sImLastMsg, result);
                    viberateAndPlayTone(sImLastMsg);
                }

            });
        }
    }


    /**
     * send notification
     */
    private void sendNotification(IMMessage msg, Bitmap largeIcon) {
        final String sessionId = msg.getSessionId();
        final String fromAccount = msg.getFromAccount();
        final SessionTypeEnum sessionType = msg.getSessionType();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        // Display name of the sender in this session; it is the P2P title and is also substituted
        // into the media-type content strings.
        String msgTitle = mUserInfoProvider.getDisplayNameForMessageNotifier(
                fromAccount, sessionId, sessionType);
        if (sessionType == SessionTypeEnum.P2P) {
            builder.setContentTitle(msgTitle);
        } else if (sessionType == SessionTypeEnum.Team) {
            // Team notifications are titled with the cached team name rather than the sender;
            // other session types get no title at all.
            String teamName = TeamDataCache.getInstance().getTeamName(sessionId);
            builder.setContentTitle(teamName);
        }
        builder.setLargeIcon(largeIcon);
        // 拼接内容
        String msgContent = getMsgContent(msg, msgTitle);
        builder.setContentText(msgContent);
        builder.setSmallIcon(R.drawable.ic_launcher);

        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        // The explicit class makes the tap reach DispatchLanchIntentReceiver, whose onReceive
        // checks this same action string.
        Intent intent = new Intent("net.zenvotro.im.notificationaction");
        intent.setClass(mContext, DispatchLanchIntentReceiver.class);
        // The message goes in as a Serializable extra; the receiver reads it back with
        // getSerializableExtra.
        intent.putExtra("message", msg);
        // The request code is the ID this notification is posted under, so each notification
        // keeps its own PendingIntent and "message" extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                "admin".equalsIgnoreCase(fromAccount) ? mNotifyID : mChatNotifyID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        // send notification
        if("admin".equalsIgnoreCase(fromAccount)) {
            // The local broadcast gets the same ID that notify uses next, because the increment
            // happens only after notify reads it.
            sendBroadCast(msg, mNotifyID);
            // Post-increment: the current ID is used and then advanced, so the first admin post
            // uses 0, the second 1, and so on.
            this.mNotifiMgr.notify(mNotifyID++, notification);
        } else {
            this.mNotifiMgr.notify(mChatNotifyID++, notification);
        }
    }

    /**
     * get msgcontent
     */
    private String getMsgContent(IMMessage msg, String msgTitle) {
        // Fallback text, kept for order attachments in projects that match neither project check.
        String notifyMsg = mContext.getString(R.string.nim_status_bar_hidden_msg_content);
        switch (msg.getMsgType()) {
            case text:
                // Text messages show their body unchanged.
                notifyMsg = msg.getContent();
                break;
            case image:
                notifyMsg = mContext.getResources().getString(R.string.nim_status_bar_image_message);
                // Media strings are format templates filled with the sender's display name.
                notifyMsg = String.format(notifyMsg, msgTitle);
                break;
            case video:
                notifyMsg = mContext.getResources().getString(R.string.nim_status_bar_video_message);
                notifyMsg = String.format(notifyMsg, msgTitle);
                break;
            case audio:
                notifyMsg = mContext.getResources().getString(R.string.nim_status_bar_audio_message);
                notifyMsg = String.format(notifyMsg, msgTitle);
                break;
            case location:
                notifyMsg = mContext.getResources().getString(R.string.nim_status_bar_location_message);
                notifyMsg = String.format(notifyMsg, msgTitle);
                break;
            case file:
                notifyMsg = mContext.getResources().getString(R.string.nim_status_bar_file_message);
                notifyMsg = String.format(notifyMsg, msgTitle);
                break;
            case tip:
                notifyMsg = mContext.getResources().getString(R.string.nim_status_bar_ticker_text);
                notifyMsg = String.format(notifyMsg, msgTitle);
                break;
            case notification:
                // Team notification messages use a fixed string with no sender name.
                notifyMsg = mContext.getResources().getString(R.string.nim_team_notifi_msg);
                break;
            default:
                // Custom messages: the attachment's JSON field "type" picks a fixed string; any
                // other value, a missing type or a parse error falls through to the message
                // content.
                MsgAttachment attachment = msg.getAttachment();
                if (attachment != null) {
                    String result = attachment.toJson(false);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            String type = jb.optString("type");
                            if (!TextUtils.isEmpty(type)) {
                                // For types 1 and 2 the project decides; if both checks hold the
                                // dealer string wins, and if neither holds the fallback set above
                                // is kept.
                                if (type.equals("1") || type.equals("2")) {
                                    if (Project.isFenvitra()) {
                                        notifyMsg = mContext.getResources().getString(R.string.nim_status_bar_order_receiver_message);
                                    }
                                    if (Project.isWinretaildealer()) {
                                        notifyMsg = mContext.getResources().getString(R.string.nim_status_bar_order_message);
                                    }
                                    // This break leaves the whole switch, skipping the content
                                    // assignment below.
                                    break;
                                } else if (type.equals("3")) {
                                    notifyMsg = mContext.getResources().getString(R.string.nim_status_bar_coupon_content);
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                    }
                }
                notifyMsg = msg.getContent();
                break;
        }
        return notifyMsg;
    }

    /**
     * 发送广播
     */
    private void sendBroadCast(IMMessage msg, int notifyID) {
        // Only messages whose extension page type is 9 are announced in-process, carrying the
        // message and the ID its notification is posted under.
        ParseExtMsg extMsg = new ParseExtMsg(msg);
        int pageType = extMsg.getPageType();
        if(pageType == 9) {
            Intent intent = new Intent();
            intent.setAction("net.zenvotro.im.notificationaction");
            intent.putExtra("message", msg);
            intent.putExtra("notifyID", notifyID);
            // LocalBroadcastManager delivers only to receivers registered with it in this process,
            // not to the manifest receiver the PendingIntent targets.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            WinLog.t("send broadcast");
        }
    }

    /**
     * 震动和声音处理
     */
    private void viberateAndPlayTone(IMMessage message) {
        // Throttle: a cue within 1000 ms of the last one is dropped; for messages at t=0 and t=600
        // ms only the first cues, and a third at t=1200 ms cues again.
        if(System.currentTimeMillis() - mLastNotifiyTime < 1000) {
            // received new messages within 1 second, skip play ringtone
            return;
        }

        try {
            // Stamped before the ringer check, so a cue skipped for silent mode still starts a new
            // one-second window.
            mLastNotifiyTime = System.currentTimeMillis();
            // 判断是否处于静音模式
            if (mAudioMgr.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                WinLog.e("in slient mode now");
            } else {
                // 震动
                long[] pattern = {0, 180, 80, 120};
                mVibrator.vibrate(pattern, -1);

                // Sound sources in order, and the first match wins: admin audio URL, then
                // text-to-speech, then the ringtone.
                if(playAudioUrl(message)) {
                    return;
                }
                if (text2Speech(message)) {
                    return;
                }

                if (mRingtone == null) {
                    Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mRingtone = RingtoneManager.getRingtone(mContext, notificationUri);
                    if (mRingtone == null) {
                        WinLog.t("cant find mRingtone at:" + notificationUri.getPath());
                        return;
                    }
                }
                // A ringtone still sounding from an earlier cue is not restarted.
                if (!mRingtone.isPlaying()) {
                    String vendor = Build.MANUFACTURER;

                    mRingtone.play();

                    // on samsung devices, stop the ringtone after 3s if it
                    // is still playing
                    if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                        // The stop check runs on a new thread, so the 3-second wait does not block
                        // the caller.
                        Thread ctlThread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (mRingtone.isPlaying()) {
                                        mRingtone.stop();
                                    }
                                } catch (Exception e) {
                                    WinLog.e(e);
                                }
                            }
                        };
                        ctlThread.start();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the cue is logged here and does not reach the caller.
            WinLog.e(e);
        }
    }

    /**
     * text to audio
     */
    private boolean text2Speech(IMMessage message) {
        // text to audio
        if (message != null && message.getMsgType() == MsgTypeEnum.text) {
            final String messageContent = message.getContent();
            // Only text messages whose extension flag transferaudio is exactly "1" are spoken;
            // returning true makes the caller skip the ringtone.
            ParseExtMsg extMsg = new ParseExtMsg(message);
            String transferaudio = extMsg.getTransferaudio();
            if (!TextUtils.isEmpty(transferaudio) && transferaudio.equals("1")) {
                WinMSCHelper.tts(messageContent);
                return true;
            }
        }
        return false;
    }

    /**
     * play audio url
     */
    private boolean playAudioUrl(IMMessage message) {
        // Non-admin messages return false at once, which leaves text2Speech and the ringtone to
        // run.
        if (message == null
          || !message.getFromAccount().equalsIgnoreCase("admin")) {
            return false;
        }
        ParseExtMsg extMsg = new ParseExtMsg(message);
        int pageType = extMsg.getPageType();
        String audiourl = extMsg.getAudiourl();
        // Page type 3 with a non-empty audiourl plays that URL in place of the ringtone.
        if (3 == pageType && !TextUtils.isEmpty(audiourl)) {
            AudioPlayManager.getInstance(mContext).play(audiourl);
            return true;
        }
        return false;
    }
}
