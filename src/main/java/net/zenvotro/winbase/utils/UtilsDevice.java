/*
 * Produces two device identifiers and manages one screen wake lock, all held in static fields.
 * getUniquePsuedoID returns a generated ID that it stores, transformed with a fixed key through
 * UtilsCrypto, in a file under the external storage Android folder, so later runs read it back
 * instead of generating again. getEmulatorID runs a sequence of /proc, telephony and
 * build-property checks and keeps the first non-empty match. acquireWakeLock and releaseWakeLock
 * share sWakeLock, so a release must come before a new lock can be taken.
 */
package net.zenvotro.winbase.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class UtilsDevice {    
    private static String sdfilename = "vgvht";
    /**
     * Resolved once when the class is initialised, from Environment.getExternalStorageDirectory at
     * that moment.
     */
    private static String sdfiledir = Environment.getExternalStorageDirectory() + File.separator + "Android";
    private static String fullsdfile = sdfiledir + File.separator + sdfilename;
    
    /**
     * 获取设备的唯一ID，保存至SD卡内。
     */
    public static String getUniquePsuedoID() {
        // did is cached for the life of the process, so the file is consulted only until one call
        // has produced a non-empty ID.
        if (!TextUtils.isEmpty(did)) {
            return did;
        }

        final String key = "www.vendor.example";
        
        if (UtilsFile.isExist(fullsdfile)) {
            // The same UtilsCrypto function and key used when writing are applied to the file
            // content to get the ID back; an empty result falls through to generating a new one.
            String didtmp = UtilsFile.getString(WinBase.getApplicationContext(), 
                    fullsdfile, "UTF-8");
            did = UtilsCrypto.xorEncryptString(
                    didtmp,
                    key);
            if (!TextUtils.isEmpty(did)) {
                return did;
            }
        } 

        did = generateDeviceID();
        
        // Reached only when the file was missing or turned back into an empty string, so any
        // leftover file is removed before the new value is written.
        UtilsFile.delFile(fullsdfile);
        
        String didtmp = UtilsCrypto.xorEncryptString(
                did,
                key);
        
        UtilsFile.writeToSDCardAsc(
                didtmp, sdfiledir, sdfilename, false);
        return did;
    }
    
    public static String getEmulatorID() {
        // Every check returns "" or a non-null string, so after the first call EmulatorID is never
        // null and later calls return the cached result, "" when nothing matched, without
        // re-running checks. The first non-empty result wins; a qemu driver hit returns "goldfish"
        // without touching TelephonyManager.
        if (null == EmulatorID) {

            Context context = WinBase.getApplicationContext();

            if (!TextUtils.isEmpty(EmulatorID = checkQEmuDriverFile())) {
                return EmulatorID;
            }
            if (!TextUtils.isEmpty(EmulatorID = checkPhoneNumber(context))) {
                return EmulatorID;
            }
            if (!TextUtils.isEmpty(EmulatorID = checkDeviceIDS(context))) {
                return EmulatorID;
            }
            if (!TextUtils.isEmpty(EmulatorID = checkImsiIDS(context))) {
                return EmulatorID;
            }
            if (!TextUtils.isEmpty(EmulatorID = checkEmulatorBuild(context))) {
                return EmulatorID;
            }
            if (!TextUtils.isEmpty(EmulatorID = checkOperatorNameAndroid(context))) {
                return EmulatorID;
            }
        }
        return EmulatorID;
    }

    /**
     * 通过/proc/tty/drivers中的qemu驱动检测模拟器
     */
    private static String checkQEmuDriverFile() {
        // it must have read permission
        File driverFile = new File("/proc/tty/drivers");
        if (driverFile.exists() && driverFile.canRead()) {
            // Starts empty so that a failed open, or an IOException part way through, leaves data
            // empty and the method returns "".
            byte[] data = new byte[0];
            try {
                InputStream inStream = new FileInputStream(driverFile);
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = inStream.read(buf)) != -1) {
                    outStream.write(buf, 0, n);
                }
                inStream.close();
                data = outStream.toByteArray();
            } catch (FileNotFoundException e) {
                WinLog.e(e);
            } catch (IOException e) {
                WinLog.e(e);
            }
            String[] known_qemu_drivers = { "goldfish" };
            // Decoded with the platform default charset; a substring match is enough, so the
            // drivers file is not parsed line by line.
            String driverData = new String(data);
            for (String knownQemuDriver : known_qemu_drivers) {
                if (driverData.contains(knownQemuDriver)) {
                    return knownQemuDriver;
                }
            }
        }
        return "";
    }

    /**
     * 检查常用的电话号码
     */
    private static String checkPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phonenumber = null;
        if (null != telephonyManager) {
            phonenumber = telephonyManager.getLine1Number();
        }
        String[] known_numbers = { "15555215554", "15555215556", "15555215558",
                "15555215560", "15555215562", "15555215564", "15555215566",
                "15555215568", "15555215570", "15555215572", "15555215574",
                "15555215576", "15555215578", "15555215580", "15555215582",
                "15555215584" };
        // equalsIgnoreCase is called on the list entry, so a null line number from a missing
        // TelephonyManager matches nothing and "" is returned.
        for (String number : known_numbers) {
            if (number.equalsIgnoreCase(phonenumber)) {
                return number;
            }
        }
        return "";
    }

    /**
     * 检查DeviceIDS
     */
    private static String checkDeviceIDS(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceIds = null;
        if (null != telephonyManager) {
            deviceIds = telephonyManager.getDeviceId();
        }
        String[] known_device_ids = { "000000000000000" };
        // Same null-tolerant comparison as checkPhoneNumber; checkImsiIDS below follows the
        // identical pattern with the subscriber ID.
        for (String deviceId : known_device_ids) {
            if (deviceId.equalsIgnoreCase(deviceIds)) {
                return deviceId;
            }
        }
        return "";
    }

    /**
     * 检查IMSI
     */
    private static String checkImsiIDS(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsiIds = null;
        if (null != telephonyManager) {
            imsiIds = telephonyManager.getSubscriberId();
        }
        String[] known_imsi_ids = { "310260000000000" };
        for (String imsiId : known_imsi_ids) {
            if (imsiId.equalsIgnoreCase(imsiIds)) {
                return imsiId;
            }
        }
        return "";
    }

    /**
     * 以属性的形式判断是否是模拟器
     */
    private static String checkEmulatorBuild(final Context context) {
        final String board = Build.BOARD;
        final String bootloader = Build.BOOTLOADER;
        final String brand = Build.BRAND;
        final String device = Build.DEVICE;
        final String hardware = Build.HARDWARE;
        final String model = Build.MODEL;
        final String product = Build.PRODUCT;
        // Any one of the seven comparisons is enough; for example, hardware "goldfish" alone
        // returns "EmulatorBuild:" followed by board, bootloader, brand, device, hardware, model
        // and product joined by colons, in that order.
        if (TextUtils.equals(board, "unknown") || TextUtils.equals(bootloader, "unknown") ||
                TextUtils.equals(brand, "generic") || TextUtils.equals(device, "generic") ||
                TextUtils.equals(model, "sdk") || TextUtils.equals(product, "sdk") ||
                TextUtils.equals(hardware, "goldfish") ) {
            return "EmulatorBuild:" + board + ":" + bootloader + ":"
                    + brand + ":"
                    + device + ":"
                    + hardware + ":"
                    + model + ":"
                    + product;
        }
        return "";
    }

    /**
     * 判断运营商名称是否是android
     */
    private static String checkOperatorNameAndroid(final Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String szOperatorName = null;  
        if (null != tm) {
          szOperatorName = tm.getNetworkOperatorName();  
        }
        if (null != szOperatorName) { 
            // Lowercasing makes the match case-insensitive, so "Android" or "ANDROID" also returns
            // "OperatorName:android".
            if (szOperatorName.toLowerCase().equals("android")) { 
                return "OperatorName:android";
            } 
        } 
        return "";
    }
    
    /**
     * 生成一个设备id。
     */
    private static String generateDeviceID() {
        // Concatenation is string-based from the first literal, so each length % 10 appends one
        // digit instead of being summed: thirteen digits follow "35", then whatever
        // UtilsDate.getNow() returns, which ties each generated ID to the moment it was made. A
        // BOARD of length 8 and a BRAND of length 13 contribute "8" and "3".
        String szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10 + UtilsDate.getNow();

        String szAndroidID = null;
        try {
            szAndroidID = Build.class.getField("SERIAL").get(null).toString();
            // Each int hashCode is widened to long for the UUID's most and least significant
            // halves, so the string is built from just two 32-bit values.
            UUID uuid = new UUID(szDevIDShort.hashCode(), szAndroidID.hashCode());
            return uuid.toString();
        } catch (Exception e) {
            WinLog.e(e);
            // Any failure, including a missing SERIAL field or a null value whose toString throws,
            // uses the literal "serial" for the low half instead.
            szAndroidID = "serial";
            UUID uuid = new UUID(szDevIDShort.hashCode(), szAndroidID.hashCode());
            return uuid.toString();
        }
    }
    
    // 设备唯一标识
    private static String did = null;
    
    public static void acquireWakeLock(Context context, String tag) {
        
        // Only a call made while the field is null creates and acquires a lock; later calls are
        // ignored, tag included.
        if (sWakeLock == null) {
            PowerManager powerManager = null;
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                sWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, tag);
            }
            if (sWakeLock != null) {
                sWakeLock.acquire();
            }
        }
    }
    
    public static void releaseWakeLock() {
        
        // The field is cleared only after an actual release, so the next acquireWakeLock builds a
        // fresh lock.
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
            sWakeLock = null;
        }
    }

    private static String EmulatorID = null;
    
    private static PowerManager.WakeLock sWakeLock = null;

}
