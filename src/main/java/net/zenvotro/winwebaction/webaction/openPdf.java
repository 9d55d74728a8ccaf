/*
 * Opens a PDF bundled under the app's pdfs assets folder. The JSBridge entry copies the named
 * asset into the app's files directory, or into the cache directory when that is null, then opens
 * the copy with the PDF helper. The target path is checked with isInsideDir before copying. The
 * Cordova entry does nothing and returns true.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winpdf.WinpdfHelper;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winwebaction.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class openPdf extends BaseWebAction {

    @Override
    public boolean jsbridge(String json, CallBackFunction jsbridgecallback) throws Exception {
      JSONObject joData = new JSONObject(json);
        JSONArray jaValue = joData.getJSONArray("getInterfaceInfo");
        String pdfName = jaValue.getString(0);
        String  oldPath = "pdfs/" + pdfName;
        String  newPath;
        if(mActivity.getFilesDir() == null) {
            newPath = mActivity.getCacheDir() + "/" + pdfName;
        }else{
            newPath = mActivity.getFilesDir() + "/" + pdfName;
        }
        File baseDir = mActivity.getFilesDir() == null ? mActivity.getCacheDir() : mActivity.getFilesDir();
        // A name that resolves outside the base directory, such as "../a.pdf", is dropped without
        // copying, and the call still returns true.
        if (!isInsideDir(baseDir, newPath)) {
            return true;
        }
        UtilsFile.copyFilesFassets(mActivity, oldPath, newPath);
        final String finalNewPath = newPath;
        // The viewer opens on the UI handler 500 ms after the copy call returns, titled with the
        // pdf_title string.
        UtilsThread.getUIHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                WinpdfHelper.openPdfPathWithTitle(mActivity, finalNewPath,mActivity.getResources().getString(R.string.pdf_title));
            }
        },500);
        return true;
    }


    private static boolean isInsideDir(File baseDir, String path) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = new File(path).getCanonicalPath();
        // Comparing canonical paths resolves ".", ".." and symbolic links. Appending the separator
        // stops a sibling such as "filesX/a.pdf" from matching "files", and the base directory
        // itself never counts as inside.
        return targetPath.startsWith(basePath + File.separator);
    }

    @Override
    public boolean cordova(JSONArray jsonObject, CordovaCallback cordovacallback) throws JSONException {
        return true;
    }
}
