/*
 * Sends one text to each given number through the default SmsManager. Each number gets its own
 * sent PendingIntent carrying that number under "phone", while all sends share one delivery
 * PendingIntent without extras. An empty number list sends nothing.
 */
package net.zenvotro.winbase.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.ArrayList;

public class UtilsSMS {
    
    // 发送短信
    public static void sendSMS(String sms, Context context,
            String... phonenumbers) {
        SmsManager smsManager = SmsManager.getDefault();
        Intent deliverIntent = new Intent("net.zenvotro.winmdm.receiver.SMSReceiver.RECEIVER_RECEIVER");
        // Request code 0 and no flags, so this one delivery intent serves every number and part,
        // and its broadcast does not say which number it came from.
        PendingIntent deliveryPI = PendingIntent.getBroadcast(context, 0,
                deliverIntent, 0);
        // Text over 70 characters, the single-part limit for UCS-2 messages, is split by
        // divideMessage. The parts are then sent as one multipart message to every number.
        if (sms.length() > 70) {// 短信过长需要拆开发送
            ArrayList<String> contents = smsManager.divideMessage(sms);
            for (int index = 0; index < phonenumbers.length; index++) {
                Intent sentIntent = new Intent("net.zenvotro.winmdm.receiver.SMSReceiver.SEND_RECEIVER");
                sentIntent.putExtra("phone", phonenumbers[index]);
                // 每个号码使用不同的请求码，保证各自携带自己的号码
                PendingIntent sendPI = PendingIntent.getBroadcast(context, index,
                        sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The lists hold one entry per part, all the same PendingIntent, so a three-part
                // text yields up to three sent broadcasts with the same phone extra.
                ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
                ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
                for (int i = 0; i < contents.size(); i++) {
                    sentIntents.add(sendPI);
                    deliveryIntents.add(deliveryPI);
                }
                smsManager.sendMultipartTextMessage(phonenumbers[index], null,
                        contents, sentIntents, deliveryIntents);

            }
        } else {// 正常发送短信
            for (int index = 0; index < phonenumbers.length; index++) {
                Intent sentIntent = new Intent("net.zenvotro.winmdm.receiver.SMSReceiver.SEND_RECEIVER");
                sentIntent.putExtra("phone", phonenumbers[index]);
                // With FLAG_UPDATE_CURRENT a later call that reuses this index replaces the phone
                // extra on the existing PendingIntent.
                PendingIntent sendPI = PendingIntent.getBroadcast(context, index,
                        sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                smsManager.sendTextMessage(phonenumbers[index], null, sms,
                        sendPI, deliveryPI);
            }
        }
    }
}
