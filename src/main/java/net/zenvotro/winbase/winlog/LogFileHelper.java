/*
 * Writes log lines to a pair of files in a directory, alternating between them, and packs logs
 * into a zip that is reported as an error event. initLogfileHelper must run first: it sets the
 * directory and opens the writer that logtofile, finishLog and the rotation in switchToNextFile
 * share. saveLogToFile chooses the source. If system logging is off, it zips the two rotation
 * files straight away. If system logging is on, it starts logcat, and after a delay the output is
 * filtered to this process, zipped and reported.
 */
package net.zenvotro.winbase.winlog;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsZip;

/**
 *
 *
 * log to file and zip the logs for error event reports.
 *
 */
public class LogFileHelper
{
	private static LogFileHelper sInstance;
	/**
	 * Delay in milliseconds before the logcat output file is filtered and zipped.
	 */
	private final static int HANDLER_TIME = 1000;
	/**
	 * Rotation threshold of 30720 bytes per file.
	 */
	private static final int FILE_LEN = 1024 * 30;
	private static final String FRONT_FILE = "log_front.txt";
    private static final String BACKGROUND_FILE = "log_background.txt";
    private File mLogDir;
    private String mTmpLogFile;
    private String mTmpZipFile;
    private long mLogTimeStamp = 0;
    /**
     * Holds the front file at index 0 and the background file at index 1, matching the values of
     * mFileIndex.
     */
    private ArrayList<File> mLogFileList;

	/**
	 * Bytes written to the current file since it was opened, counted from each line's
	 * default-charset encoding.
	 */
	private long mBufferedSize;
	private int mFileIndex;
	private BufferedWriter mBufWriter;

	private LogFileHelper()
	{
	}

	public static LogFileHelper getInstance()
	{
		if (null == sInstance)
			sInstance = new LogFileHelper();
		return sInstance;
	}

    /**
     * Both files are deleted, so each init starts with empty logs. The front file is opened in
     * append mode, but because it was just removed it starts empty too.
     */
    public void initLogfileHelper(File logDir) {
    	mLogDir = logDir;
    	mLogFileList = new ArrayList<File>();
    	File front = new File(mLogDir, FRONT_FILE);
        File background = new File(mLogDir, BACKGROUND_FILE);
        mLogFileList.add(front);
        mLogFileList.add(background);

    	mBufferedSize = 0;
        if (front.exists())
        	front.delete();
        if (background.exists())
        	background.delete();

		try {
			mBufWriter = new BufferedWriter(new FileWriter(front, true));
			mFileIndex = 0;
		} catch (Exception e) {
			WinLog.e(e);
		}
    }

    void finishLog() {
    	try {
			mBufWriter.flush();
		} catch (Exception e) {
			WinLog.e(e);
		}
    }

    /**
     * Each line is timestamp, tag and message separated by two spaces and ending in CRLF. Any
     * exception is caught and the line is dropped.
     */
    void logtofile(String tag, String message) {
    	try {
    		String s = UtilsDate.getTimeStamps() + "  " + tag + "  " + message + "\r\n";
			mBufWriter.write(s);
			mBufferedSize += s.getBytes().length;

			// Suppose lines totalling 30721 bytes have been written: that exceeds 30720, so the
			// file is closed and writing moves to the other file. Only the latest two chunks of
			// about 30 KB each are kept.
			if (mBufferedSize > FILE_LEN) {
				mBufWriter.flush();
				mBufWriter.close();
				// If the next file cannot be opened, the writer stays null. Later writes then
				// throw inside the try and are dropped.
				mBufWriter = null;
                switchToNextFile();
			}
		} catch (Exception e) {
		}
    }

    /**
     * Alternates 0 -> 1 -> 0. The writer truncates the file it opens, so a reopened file starts
     * empty.
     */
    private void switchToNextFile() {
    	mFileIndex++;
    	if (mFileIndex > 1)
    		mFileIndex = 0;

    	try {
			mBufWriter = new BufferedWriter(new FileWriter(mLogFileList.get(mFileIndex), false));
		} catch (Exception e) {
			WinLog.e(e);
		}

    	// Resetting the count gives the newly opened file a full 30 KB budget.
    	mBufferedSize = 0;
    }


    public void saveLogToFile(long timeStamp) {
        // Kept so that zipLog can report the event with this time, including when it runs later
        // from the handler.
        mLogTimeStamp = timeStamp;
        if (WinLog.isLogToSystem()) {
            saveLogcatToFile(timeStamp);
        } else {
            // In file mode there is no temporary log file; the zip is built directly from the two
            // rotation files.
            mTmpZipFile = "zip" + UtilsDate.getyyyyMMddHHmmss_f1(timeStamp) + ".zip";
            zipLog(true);
        }
    }

    /*
     * save the logcat output to a file and zip it
     */
    private void saveLogcatToFile(long timeStamp) {
    	
        String currentTime = UtilsDate.getyyyyMMddHHmmss_f1(timeStamp);
        mTmpLogFile = "log" + currentTime + ".txt";
        mTmpZipFile = "zip" + currentTime + ".zip";

        ArrayList<String> cmdList = new ArrayList<String>();
        cmdList.add("logcat");
        cmdList.add("-f");
        cmdList.add(mTmpLogFile);
        cmdList.add("-v");
        cmdList.add("time");
        try {
            // The working directory is mLogDir, so logcat's relative -f path lands there. "-v
            // time" prefixes each line with date and time.
            Process process = Runtime.getRuntime().exec(cmdList.toArray(new String[cmdList.size()]), null, mLogDir);
            // The no-argument Handler binds to the calling thread's Looper, so this method must
            // run on a thread that has one. The message is handled there after HANDLER_TIME.
            Handler logHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Keep only the lines of the current process id.
                    clearLogFireByPid();
                    // zip the log file
                    zipLog(false);
                    // stop the logcat process
                    process.destroy();
                }
            };
            logHandler.sendEmptyMessageDelayed(0, HANDLER_TIME);
        } catch (IOException ex) {
        	WinLog.e(ex);
        }
    }

    /**
     * With onlyZip false, the temporary logcat file is zipped and then deleted. With onlyZip true,
     * the front and background files are zipped and kept, so logging can continue into them.
     */
    private void zipLog(boolean onlyZip) {
    	File zipFile;

    	if (!onlyZip) {
    		zipFile = new File(mLogDir, mTmpZipFile);
    		File logFile = new File(mLogDir, mTmpLogFile);
	        try {
	            UtilsZip.zipFiles(zipFile, null, logFile);
                logFile.delete();
	        } catch (Exception ex) {
	        	WinLog.e(ex);
	        }
    	} else {
    		zipFile = new File(mLogDir, mTmpZipFile);
    		File front = new File(mLogDir, FRONT_FILE);
            File background = new File(mLogDir, BACKGROUND_FILE);
	        try {
	            UtilsZip.zipFiles(zipFile, null, front, background);
	        } catch (Exception ex) {
	        	WinLog.e(ex);
	        }
    	}

        // Report event
    	WinStatHelper.getInstance().updateErrorEventWithLogFile(mLogTimeStamp, zipFile.getAbsolutePath());
    }

    /**
     * remove the log lines that do not belong to the current process
     */
    private void clearLogFireByPid()
    {
        WinLog.t("begin clear the log file");
        int pid = android.os.Process.myPid();
        File logFile = new File(mLogDir, mTmpLogFile);
        if (logFile.exists()) {
            WinLog.t("log file size before reduce: " + logFile.length() / 1024 + "KB");
            // Matching lines go to a side file, which then replaces the original.
            File tmpFile = new File(mLogDir, mTmpLogFile + ".tmp");
            try {
                BufferedReader bufferReader = new BufferedReader(new FileReader(logFile));
                BufferedWriter bufferWriter = new BufferedWriter(new FileWriter(tmpFile, true));
                String data = bufferReader.readLine();
                while (data != null) {
                    // A line is kept when its text contains the process id digits anywhere.
                    if (data.contains(String.valueOf(pid))) {
                        bufferWriter.write(data);
                        bufferWriter.write("\r\n");
                        bufferWriter.flush();
                    }
                    data = bufferReader.readLine();
                }
                bufferWriter.close();
                bufferReader.close();
            } catch (Exception ex) {
            	WinLog.e(ex);
            }
            // The original is deleted first so that the rename has a free target name.
            logFile.delete();
            tmpFile.renameTo(logFile);
        }
    }
}
