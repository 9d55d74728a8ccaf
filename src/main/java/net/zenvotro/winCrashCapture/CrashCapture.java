/*
 * Captures uncaught exceptions for the whole process. initCrashCapture installs this object as the
 * default handler, keeps the previous handler and records the mode and log directory. On a crash
 * it formats up to 100 stack frames. It then either only logs them, or writes them to a
 * timestamped crash file, zips that file with the front and background log files, and reports the
 * zip path and time to WinStatHelper. In both modes the crash is then passed on to the previous
 * handler.
 */
package net.zenvotro.winCrashCapture;

import android.support.annotation.Keep;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsZip;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 用于捕获App Crash日志工具类
 *
 *
 */
@Keep
public class CrashCapture implements Thread.UncaughtExceptionHandler {

    /**
     * Upper bound on the frames written per crash. Deeper traces are cut off after the 100th
     * frame.
     */
    private static final int STACK_DEEPTH = 100;

    /**
     * These names are rebuilt on every crash from one timestamp, so the crash, log and zip names
     * share the same time suffix.
     */
    private String mCrashFileName;
    private String mLogFileName;
    private String mCrashZipLogName;

    private File mLogDir;
    private long mLogTimeStamp;
    /**
     * Set by initCrashCapture. True writes files and zips them; false only prints through WinLog.
     */
    private boolean mZipToFile;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     *
     * @param islogtofile 日志打印方式，true:日志写入文件；false:文件打印日志
     * */
    public void initCrashCapture(boolean islogtofile,File logdir){
        // Replaces the process-wide default handler; the previous one is stored and called after capture.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init call would store this handler as its own predecessor,
        // and forwarding at the end of uncaughtException would call itself without end.
        if (previous != this) {
            mDefaultHandler = previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.mZipToFile = islogtofile;
        this.mLogDir = logdir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable is ignored completely and is not forwarded to the previous handler.
        if(ex==null)
            return;
        if (!mZipToFile){
            String crashString = printException(ex);
            WinLog.t("crash:");
            WinLog.t(crashString);
        }else {
            try {
                // The timestamp is taken once, so mLogTimeStamp and the three file names all
                // describe the same moment.
                mLogTimeStamp = System.currentTimeMillis();
                String time = UtilsDate.getyyyyMMddHHmmss_f1(mLogTimeStamp);
                mLogFileName = "LOG"+time+".txt";
                mCrashFileName = "crash"+time+".txt";
                mCrashZipLogName = "zip"+time+".zip";
                File file = new File(mLogDir,mCrashFileName);
                //打印错误报告
                String crashString = printException(ex);
                WinLog.t(crashString); //强制写入日志
                //写文件
                BufferedWriter buffWriter = null;
                try {
                    // Opened in append mode, so an existing file with the same name is extended
                    // instead of replaced.
                    buffWriter = new BufferedWriter(new FileWriter(file,true));
                    buffWriter.write(crashString);
                    buffWriter.flush();
                }
                catch (Exception e){
                    WinLog.e(e);
                }finally {
                    UtilsClose.close(buffWriter);
                }
                WinLog.finishLog();
                // Passes true, which selects the branch that bundles log_front.txt and
                // log_background.txt. mLogFileName is not used on that path.
                zipCrashLog(true);

            }
            catch (Exception e){
                WinLog.e(e);
            }
        }

        // Reached in both modes and after any file errors, which are caught above, so the previous
        // handler still receives every non-null crash.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 错误报告
     * @param ex
     * @return
     */
    private String printException(Throwable ex) {
        // An empty stack trace gives a depth of 0. The report then holds only the Begin and End
        // lines, and ex.toString() is not included.
        StackTraceElement[] elements = ex.getStackTrace();
        int deepth = elements.length;
        if (deepth > STACK_DEEPTH) {
            deepth = STACK_DEEPTH;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("Crash Begin: \r\n");
        for (int i = 0; i < deepth; i++) {
            // The first frame produces a header line with its class and method, followed by
            // ex.toString(). Every later frame produces "  at:Class.method(File:line)".
            if (i == 0) {
                builder.append("Exception in ").append(elements[i].getClassName()).append(" in ").
                        append(elements[i].getMethodName()).append("\r\n");
                builder.append(ex.toString());


                //捕获debug信息
                Pattern pattern = Pattern.compile("(\\{[^{}]*\\})+");
                Matcher m = pattern.matcher(ex.toString());
                while(m.find()){
                    String result = m.group(1);
                    WinBaseShared.setShared(WinBase.getApplicationContext(), "crashclass", result);
                }
            } else {
                builder.append("  at:").append(elements[i].getClassName()).append(".").append(elements[i].getMethodName()).append("(").append(elements[i].getFileName()).append(":").append(elements[i].getLineNumber()).append(")");
            }
            builder.append("\r\n");
        }
        builder.append("Crash End. \r\n");

        return builder.toString();
    }

    /**
     * 把Log写入zip压缩包
     * */
    private synchronized void zipCrashLog(boolean islogtofile){
        File zipfile;
        if(!islogtofile) {
            zipfile = new File(mLogDir, mCrashZipLogName);
            File crashfile = new File(mLogDir, mCrashFileName);
            File logfile = new File(mLogDir, mLogFileName);
            try {
                UtilsZip.zipFiles(zipfile, null, crashfile, logfile);
                crashfile.delete(); //保证zip成功了，再删除crash日志
                logfile.delete();
            } catch (Exception e) {
                WinLog.e(e);
            }
        }else{
            zipfile = new File(mLogDir, mCrashZipLogName);
            File crashfile = new File(mLogDir, mCrashFileName);
            File logfront = new File(mLogDir, "log_front.txt");
            File logback = new File(mLogDir, "log_background.txt");
            try {
                UtilsZip.zipFiles(zipfile, null, crashfile, logfront,logback);
                crashfile.delete(); //保证zip成功了，再删除crash日志
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
        // Runs whether or not zipping succeeded, and reports the zip's absolute path together with
        // the crash timestamp.
        WinStatHelper.getInstance().addCrashEvent(WinBase.getApplicationContext(), zipfile.getAbsolutePath(), mLogTimeStamp);
    }
}
