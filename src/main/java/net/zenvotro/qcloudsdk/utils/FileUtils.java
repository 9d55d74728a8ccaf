/*
 * Handles files for video and music: output and thumbnail paths, existence checks and deletion. It
 * also copies bundled music from assets to storage. copyMusic fills the music directory that
 * getMusicPath later lists, and ModelUtils reads that list. Until the copy has finished, the list
 * can be empty or incomplete.
 */
package net.zenvotro.qcloudsdk.utils;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.winlog.WinLog;

public class FileUtils {

    /**
     * 获取录制视频的路径
     * @return
     */
    public static String getVideoPath(){
        // Makes sure the video directory exists, then builds a file name from the current time to
        // the second. Two calls in the same second return the same path.
        String path = UtilsDir.getVideoPath();
        File outputVideo = new File(path);
        if (!outputVideo.exists()) {
            outputVideo.mkdirs();
        }
        String time = UtilsDate.getCurrDate("yyyyMMdd_HHmmss");
        String coverPath;
        String mp4Name;
        coverPath = outputVideo.getPath();
        //mp4
        mp4Name = String.format("TXVideo_%s.mp4", time);
        coverPath = coverPath + "/" + mp4Name;
        return coverPath;
    }

    /**
     * 获取视频截图路径
     * @param mediaFileName
     * @return
     */
    public static File getVideoImgPath(String mediaFileName){
        //去掉扩展名
        if(mediaFileName.lastIndexOf(".")!=-1){
            // Strips everything from the last dot onward, so "/x/a.mp4" becomes the directory
            // "/x/a". A name with no dot is used whole.
            mediaFileName= mediaFileName.substring(0,mediaFileName.lastIndexOf("."));
        }
        File appDir = new File(mediaFileName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "thumbnail.jpg";
        // Only the directory is created here. thumbnail.jpg inside it is returned as a path, and
        // the file itself is not written.
        File file = new File(appDir, fileName);
        return file;
    }

    /**
     * 删除指定path的文件
     * @param path
     * @return
     */
    public static boolean deletePath(String path){
        boolean deleteSuc = false;
        File file = new File(path);
        if (file != null && file.exists()){
            // The result is true whenever the path existed. The return value of delete() is not
            // checked.
            deleteSuc = true;
            file.delete();
        }
        return deleteSuc;
    }


    /**
     * 判断文件是否存在
     * @param path
     * @return
     */
    public static boolean isExists(String path){
        File file = new File(path);
        return file.exists();
    }

    /**
     * 拷贝音乐到sd卡上
     * @param activity
     */
    public static void copyMusic(final Activity activity){
        final String[] musicArray;
        try {
            // The asset listing runs on the caller's thread. An IOException here is logged and
            // nothing is copied.
            musicArray = activity.getAssets().list(UtilsDir.getMusicOldPath());
            // Each asset name is sent on a new thread, so the method returns before any file is
            // copied.
            Observable<String> observable = Observable.fromArray(musicArray);
            observable.subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The destination directory is created when the subscription starts,
                            // before the first file is copied.
                            File file = new File(UtilsDir.getMusicNewPath());
                            file.mkdirs();
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String value) {
                            try {
                                // A failed copy is logged and skipped, and the remaining files are
                                // still copied.
                                UtilsFile.copyFilesFassets(activity, UtilsDir.getMusicOldPath() +File.separator+ value, UtilsDir.getMusicNewPath() +File.separator+ value);
                            } catch (Exception e) {
                                WinLog.e(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (IOException e) {
            WinLog.e(e);
        }
    }

    /**
     * 获取音乐路径
     * @return
     */
    public static List<String> getMusicPath(){
        // Returns bare file names, not full paths. If the directory is missing or cannot be read,
        // listFiles gives null and the list is empty.
        List<String> pathList = new ArrayList<>();
        File file = new File(UtilsDir.getMusicNewPath());
        File[] files = file.listFiles();
        if (files != null){
            for (int i = 0; i < files.length; i++)
                pathList.add(files[i].getName());
        }
        return pathList;
    }

}
