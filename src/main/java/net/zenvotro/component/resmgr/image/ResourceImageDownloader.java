/*
 * Downloads resource images to local files and reports progress to one listener, grouping each
 * request into a job whose per-file states decide when it ends. Each public download call creates
 * a new job and makes it mActiveJob. Each URL is then reported as cached, streamed to its path by
 * a worker thread, or, with no network, answered with nonetwork and the job is dropped. Results
 * are posted to the main looper, where they update the job, call the per-image listener, and
 * report finish and clear the job once no file is pending.
 */
package net.zenvotro.component.resmgr.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

public class ResourceImageDownloader {

	public final static String TAG = ResourceImageDownloader.class.getSimpleName();

	/**
	 * Passed with READ_TIMEOUT to ImageManager.downloaderImage for each download; both are public
	 * and non-final, so changes apply to threads started afterwards.
	 */
	public static int CONNECT_TIMEOUT = 10 * 1000;
	public static int READ_TIMEOUT = 30 * 1000;
	
	public static interface IImageDownloaderListener {
		void onDownloadLoadImageComplete(String imageuri, String filepath);

		void onDownloadJobComplete(ImageDownloadResult downres);
	}
	
	public static enum ImageDownloadResult {
		nonetwork,
		finish,
		failed,
		success,
	}
	
	/**
	 * Declaration order matters: isFinished treats states before failed (base, downloading) as
	 * pending, and failed or sucess as done.
	 */
	private static enum ResImageDownloadState {
		base,
		downloading,
		failed,
		sucess,
	}

	public static class ImageFileLoadRecoder {

		private String mFilePath;

		private ResImageDownloadState mStatus;

		public void setFileStatus(ResImageDownloadState status) {
			mStatus = status;
		}

		public void setDownloadLoadedFile(String file) {
			mFilePath = file;
		}

		public ResImageDownloadState getFileStatus() {
			return mStatus;
		}

		public String getLoadedImageFile() {
			return mFilePath;
		}
	}

	public static class ImageLoadJob {
		
		public static final String LOAD_ONE_IMAGE = "one";
		public static final String LOAD_ALL_IMAGE = "all";
		public static final String LOAD_ALL_CHILD_IMAGE = "all_child";
		public static final String LOAD_ALL_CHILD_ACTION_IMAGE = "all_child_action";

		/**
		 * Keyed by UtilsFile.getFileName of the URI, so two URIs with the same key share one
		 * record, and the later addRecorde resets it to downloading.
		 */
		private HashMap<String, ImageFileLoadRecoder> mLoadedRecords;
		
		public ImageLoadJob(String jobname) {
			mLoadedRecords = new HashMap<String, ImageFileLoadRecoder>();
		}

		public void addRecorde(String uri) {

			String key = UtilsFile.getFileName(uri);

			ImageFileLoadRecoder onerecoder = new ImageFileLoadRecoder();
			onerecoder.setFileStatus(ResImageDownloadState.downloading);

			WinLog.t("add record for key: " + key);
			mLoadedRecords.put(key, onerecoder);

		}

		/**
		 * Results for keys this job does not hold are ignored, which keeps late results from an
		 * earlier job out of the current one.
		 */
		public void changeStatus(String uri, ResImageDownloadState status, String filepath) {

			String key = UtilsFile.getFileName(uri);

			if (mLoadedRecords.containsKey(key) == false) {
				return;
			}
			ImageFileLoadRecoder record = mLoadedRecords.get(key);
			record.setFileStatus(status);

			if (status == ResImageDownloadState.sucess) {
				record.setDownloadLoadedFile(filepath);
			}
		}

		/**
		 * True for an empty job; otherwise false as soon as one record is base or downloading.
		 * Example: states {sucess, failed} give true, {sucess, downloading} give false.
		 */
		public boolean isFinished() {
			boolean bfinish = true;
			Iterator<String> itor = mLoadedRecords.keySet().iterator();
			while (itor.hasNext()) {

				String key = itor.next();
				ImageFileLoadRecoder record = mLoadedRecords.get(key);

				if (record.getFileStatus().compareTo(ResImageDownloadState.failed) < 0) {
					bfinish = false;
					break;
				}
			}
			return bfinish;
		}

		public HashMap<String, ImageFileLoadRecoder> getLoadedRecords() {
			return mLoadedRecords;
		}

		public boolean isValidJob() {
			return !mLoadedRecords.isEmpty();
		}
	}

	public Context mContext;
	
	/**
	 * Each job created is stored under its number, but only mActiveJob receives status updates.
	 */
	private HashMap<String, ImageLoadJob> mLoadJobs;
	/**
	 * Cleared when its job finishes, turns out empty, or meets a missing network.
	 */
	private ImageLoadJob mActiveJob;
	private IImageDownloaderListener mImageDownloaderListener;

	private int mJobNumer;

	public ResourceImageDownloader(Context context) {

		mContext = context;
		mJobNumer = 0;

		mLoadJobs = new HashMap<String, ImageLoadJob>();
	}

	public void setListener(IImageDownloaderListener listener) {
		mImageDownloaderListener = listener;
	}
	
	public void removeListener() {
		mImageDownloaderListener = null;
	}

	/**
	 * Job names are "1", "2", … in creation order; the counter is not reset.
	 */
	private String getJobName() {
		mJobNumer++;
		return String.valueOf(mJobNumer);
	}

	private boolean createImageLoadJob(String onefile) {
		boolean result = true;
		String jobname = getJobName();
		ImageLoadJob loadjob = new ImageLoadJob(jobname);
		mActiveJob = loadjob;
		mActiveJob.addRecorde(onefile);

		mLoadJobs.put(jobname, loadjob);
		return result;
	}

	private boolean createImageLoadJob(ArrayList<String> files) {
		boolean result = true;
		String jobname = getJobName();
		ImageLoadJob loadjob = new ImageLoadJob(jobname);
		mActiveJob = loadjob;
		for (int i = 0; i < files.size(); i++) {
			mActiveJob.addRecorde(files.get(i));
		}

		mLoadJobs.put(jobname, loadjob);
		return result;
	}

	/**
	 * Returns true and reports finish when the new active job has no records, so callers can stop
	 * before downloading; false leaves the job active.
	 */
	private boolean completeEmptyJob() {
		if (mActiveJob.isValidJob()) {
			return false;
		}
		if (mImageDownloaderListener != null) {
			mImageDownloaderListener.onDownloadJobComplete(ImageDownloadResult.finish);
		}
		mActiveJob = null;
		return true;
	}

	public void downloadOneImageFile(String oneuri) {

		createImageLoadJob(oneuri);
		downloadImageFile(oneuri);
	}

	/**
	 * Children are resolved twice, first to collect non-empty image URLs for the job and then to
	 * start the downloads; a child whose lookup throws is logged and skipped in both passes.
	 */
	public void downloadAllChildImage(ResourceObject resobj,
			ResourceImageHelper.ResourceImageType smalltype) {
		int nchilds = resobj.getAllChilds().size();
		ArrayList<String> allchildimages = new ArrayList<String>();

		for (int i = 0; i < nchilds; i++) {
			String rc = resobj.getChild(i);
			try {
				ResourceObject ro = ResourceObject.get(rc);
				String childfilename = ResourceImageHelper.getImageUrl(ro,
						smalltype);
				if (childfilename != null
						&& childfilename.equals("") == false) {
					allchildimages.add(childfilename);
				}

			} catch (NotExistInDBException e) {
				WinLog.e(e);
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}

		// The job must exist before any download starts, because results are recorded through
		// mActiveJob.
		createImageLoadJob(allchildimages);
		if (completeEmptyJob()) {
			return;
		}

		for (int i = 0; i < nchilds; i++) {
			String rc = resobj.getChild(i);
			try {
				ResourceObject ro = ResourceObject.get(rc);
				String childfilename = ResourceImageHelper.getImageUrl(ro,
						smalltype);
				if (!TextUtils.isEmpty(childfilename)) {
					downloadImageFile(childfilename);
				}
			} catch (NotExistInDBException e) {
				WinLog.e(e);
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}
	}

	public void downloadAllImages(ArrayList<String> urls) {
		createImageLoadJob(urls);
		// The result is not used; an empty list reports finish here, and the loop then does
		// nothing.
		completeEmptyJob();

		for (int i = 0; i < urls.size(); i++) {
			String uri = urls.get(i);
			downloadImageFile(uri);
		}
	}

	/**
	 * A non-empty cached path is reported as a success at once. A missing network reports
	 * nonetwork and drops the active job. Otherwise a worker thread downloads the image.
	 */
	private void downloadImageFile(String imageuri) {
		String imagePath = ResourceImageHelper.getCachedImagePath(imageuri);

		if (TextUtils.isEmpty(imagePath)) {

			if (!UtilsNetwork.isNetworkConnected(mContext.getApplicationContext())) {
				// Reported once per job: after mActiveJob is cleared, later uncached URIs in the
				// same loop skip this callback.
				if (mActiveJob != null && mImageDownloaderListener != null) {
					mImageDownloaderListener.onDownloadJobComplete(ImageDownloadResult.nonetwork);
				}
				mActiveJob = null;
			} else {

				ImageDownloadThread thread = new ImageDownloadThread(imageuri);
				thread.start();
			}
		} else {
			this.sendDownloadSuccessMessage(imageuri);
		}
	}

	public class ImageDownloadThread extends Thread {

		private String mUri = null;

		public ImageDownloadThread(String imageuri) {
			this.mUri = imageuri;
		}

		@Override
		public void run() {
			InputStream is = null;
			OutputStream os = null;

			try {
				is = ImageManager.getInstance().downloaderImage(mContext, mUri, CONNECT_TIMEOUT, READ_TIMEOUT);
				// Writes to ResourceImageHelper.getImagePath(mUri), copying in 4096-byte chunks
				// until read returns -1.
				File file = new File(ResourceImageHelper.getImagePath(mUri));
				os = new FileOutputStream(file);

				byte[] data = new byte[1024 * 4];
				int readcount = 0;

				while (true) {
					readcount = is.read(data);
					if (readcount == -1)
						break;

					os.write(data, 0, readcount);
				}

				os.flush();

				WinLog.t("save file: " + ResourceImageHelper.getImagePath(mUri) + " success !!");

				// Posted only after the whole stream is copied and flushed; any exception,
				// including one from opening the file, posts a failure instead.
				sendDownloadSuccessMessage(mUri);
			} catch (Exception e) {
				sendDownloadFailedMessage(mUri);
				WinLog.e(e);
			} finally {
				UtilsClose.close(os);
				UtilsClose.close(is);
			}
		}
	}

	private void sendDownloadFailedMessage(String imageuri) {

		// The status update and listener calls are posted to the main looper.
		Handler handle = new Handler(Looper.getMainLooper());
		// The Runnable reads mActiveJob when it runs, not when it is posted, so a late result goes
		// to whichever job is then active, and changeStatus ignores it if that job lacks the key.
		handle.post(new Runnable() {
			@Override
			public void run() {
				if (mActiveJob != null) {
					mActiveJob.changeStatus(imageuri, ResImageDownloadState.failed, null);
				}
				if (mImageDownloaderListener != null) {
					// On failure the per-image callback still receives the target path, as on
					// success.
					mImageDownloaderListener.onDownloadLoadImageComplete(imageuri, ResourceImageHelper.getImagePath(imageuri));
				}

				// Finish is reported once per job because the job is cleared right after.
				if (mActiveJob != null && mActiveJob.isFinished()) {
					if (mImageDownloaderListener != null) {
						mImageDownloaderListener.onDownloadJobComplete(ImageDownloadResult.finish);
					}
					mActiveJob = null;
				}
			}
		});
	}

	private void sendDownloadSuccessMessage(String imageuri) {

		Handler handle = new Handler(Looper.getMainLooper());
		handle.post(new Runnable() {
			@Override
			public void run() {
				if (mActiveJob != null) {
					mActiveJob.changeStatus(imageuri, ResImageDownloadState.sucess, ResourceImageHelper.getImagePath(imageuri));
				}
				if (mImageDownloaderListener != null) {
					mImageDownloaderListener.onDownloadLoadImageComplete(imageuri, ResourceImageHelper.getImagePath(imageuri));
				}

				if (mActiveJob != null && mActiveJob.isFinished()) {
					if (mImageDownloaderListener != null) {
						mImageDownloaderListener.onDownloadJobComplete(ImageDownloadResult.finish);
					}
					mActiveJob = null;
				}
			}
		});
	}

}
