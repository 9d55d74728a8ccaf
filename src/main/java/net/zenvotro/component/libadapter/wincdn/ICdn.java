/*
 * Contract for fetching files by category code. init takes the codes to handle, and get or
 * getInSyncTask report through a WinDownloadListener. settingQloudSoFile reports through
 * ISettingFileListener.
 */
package net.zenvotro.component.libadapter.wincdn;

import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadListener;

public interface ICdn {

	/**
	 * Codes run consecutively from 0x00 to 0x0e, and FILE_TYPE_UNKOWN sits apart at 0x63 (99).
	 */
	int FILE_TYPE_APP = 0x00;
    int FILE_TYPE_VIDEO = 0x01;
    int FILE_TYPE_AUDIO = 0x02;
    int FILE_TYPE_IMAGE = 0x03;
    int FILE_TYPE_OFFICE = 0x04;
    int FILE_TYPE_PDF= 0x05;
    int FILE_TYPE_TXT = 0x06;
    int FILE_TYPE_HTML = 0x07;
    int FILE_TYPE_DATA = 0x08;
    int FILE_TYPE_SO = 0x09;
    int FILE_TYPE_FOLDER = 0x0a;
    int FILE_TYPE_RAR = 0x0b;
    int FILE_TYPE_QCLOUD = 0x0c;
    int FILE_ANDFIX = 0x0d;
    int FILE_YINLIAN = 0x0e;

    int FILE_TYPE_UNKOWN = 0x63;
	
    void init(int[] types);
	void get(int type, WinDownloadListener listener);
    void getInSyncTask(int type, WinDownloadListener listener);
    void settingQloudSoFile(int type, ISettingFileListener listener);
}
