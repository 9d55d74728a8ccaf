/*
 * Scrollable host for a whole form. lsetDocumentForm builds one DocumentBaseView per item of a
 * G394DocumentForm, choosing the subclass by item type. It restores a saved draft from
 * WinBaseShared, keyed by the group string plus the form code. getValues gathers every item's JSON
 * into one payload and checks required items on request; saveResult and clearResult write or drop
 * the draft. Photo and video answers travel separately: getValues names their zip and getUploadZip
 * returns its bytes. The owner activity and both listeners must be set before lsetDocumentForm,
 * since each view receives them at construction.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsStream;
import net.zenvotro.winbase.utils.UtilsZip;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentContainer extends ScrollView {
    private Context mContext;
    private LinearLayout mContainerView;

    private LayoutInflater mInflater;
    private View mLayout;
    private Button mApplyBtn;
    private TextView mNumTxt;
    private G394DocumentForm mForm;

    /**
     * Saved draft entries keyed by itemname; rebuilt on each lsetDocumentForm and null when no
     * draft is stored.
     */
    private HashMap<String, JSONObject> mResultMap;

    private DocumentPhotoView.ITakePhotoListener mTakePhotoListener;
    private DocumentVideoView.IRecorderListener mRecorderListener;
    private List<View> mViews;
    /**
     * File paths gathered by the last getUploadZip; clearResult deletes these files.
     */
    private ArrayList<String> mUploadFilePath;
    /**
     * Set by getValues when it meets a photo or video answer; null until then.
     */
    private String mZipName;

    public DocumentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public DocumentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DocumentContainer(Context context) {
        super(context, null);
        mContext = context;
        initView();
    }

    private void initView() {
        mInflater = LayoutInflater.from(getContext());
        mLayout = mInflater.inflate(R.layout.component_wgt_dcmt_container_layout, this);
        mViews = new ArrayList<View>();
        mContainerView = (LinearLayout)mLayout.findViewById(R.id.document_container);
        mApplyBtn = (Button) mLayout.findViewById(R.id.applybtn);
        mNumTxt = (TextView) mLayout.findViewById(R.id.numtxt);
    }

    public Button getApplyBtn() {
        return mApplyBtn;
    }

    private Activity mOwnerActivity;
    public void setOwnerActivity(Activity acvt) {
        mOwnerActivity = acvt;
    }

    public void lsetDocumentForm(G394DocumentForm form) {
        mForm = form;
        mResultMap = null;

        // Same key that saveResult and clearResult use. A draft has the getValues shape, so its
        // data array holds one entry per answered item; if two entries share an itemname, the
        // later one wins.
        String string = WinBaseShared.getShared(mContext, WinBase.getGroupString() + mForm.getCode());
        if (!TextUtils.isEmpty(string)) {
            mResultMap = new HashMap<String, JSONObject>();
            try {
                JSONObject json = new JSONObject(string);
                JSONArray jsa = json.optJSONArray("data");
                if (jsa != null && jsa.length() > 0) {
                    int n = jsa.length();
                    for (int i = 0; i < n; i++) {
                        JSONObject js = jsa.getJSONObject(i);
                        mResultMap.put(js.optString("itemname"), js);
                    }
                }
            } catch (JSONException ex) {
                WinLog.e(ex);
            }
        }

        ArrayList<DocumentFormItem> itemList = mForm.getParams();
        if (!UtilsCollections.isEmpty(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                DocumentFormItem dfi = itemList.get(i);
                DocumentBaseView<?> view = null;
                // Type codes: 0 edit, 1 label, 2 radio, 3 check, 4 image, 5 rating, 6 photo, 7
                // video; unknown codes fall back to a label.
                switch (dfi.getType()) {
                    case 0:
                        view = new DocumentEditView(mOwnerActivity, dfi);
                        break;
                    case 1:
                        view = new DocumentLabelView(mOwnerActivity, dfi);
                        break;
                    case 2:
                        view = new DocumentRadioView(mOwnerActivity, dfi);
                        break;
                    case 3:
                        view = new DocumentCheckView(mOwnerActivity, dfi);
                        break;
                    case 4:
                        view = new DocumentImageView(mOwnerActivity, dfi);
                        break;
                    case 5:
                        view = new DocumentRatingBarView(mOwnerActivity, dfi);
                        break;
                    case 6:
                        view = new DocumentPhotoView(mOwnerActivity, dfi, mTakePhotoListener);
                        break;
                    case 7:
                        view = new DocumentVideoView(mOwnerActivity, dfi, mRecorderListener);
                        break;
                    default:
                        view = new DocumentLabelView(mOwnerActivity, dfi);
                        break;
                }
                // Draft values are matched by item name, not key, so an item whose name changed
                // gets no restored value.
                if (mResultMap != null) {
                    JSONObject js = mResultMap.get(dfi.getName());
                    if (js != null) {
                        view.setValue(js);
                    }
                }

                // Inserting at index i keeps the form's item order at the top of the container;
                // mViews records the views for clearAllView.
                mContainerView.addView(view, i);
                mViews.add(view);
            }
        }

        final  String number = form.getNumber();
        setNumberString(number);

        invalidate();
    }

    public void clearResult() {
        // Deletes the files listed by the last getUploadZip, then clears the draft; a form must
        // have been set, because the key uses mForm.
        if (mUploadFilePath != null && !mUploadFilePath.isEmpty()) {
            for (String file : mUploadFilePath) {
                UtilsFile.delFile(file);
            }
        }
        WinBaseShared.setShared(mContext, WinBase.getGroupString() + mForm.getCode(), null);
    }

    public void saveResult() {
        if (mForm != null) {
            // With checkRequire false, getValues never returns null, so incomplete forms are still
            // saved as drafts.
            WinBaseShared.setShared(mContext, WinBase.getGroupString() + mForm.getCode(), getValues(false).toString());
        }
    }

    public void setNumberString(String number) {
    }

    /**
     * Result holds acvtcode, acvtmode, data, userId, treecode, objId and videoid, with one data
     * entry per child view whose getValue is non-null. With checkRequire true, the first required
     * view with no value shows a toast, ends the loop and makes the result null. Optional views
     * with no value are simply left out.
     */
    public JSONObject getValues(boolean checkRequire) {
        JSONObject json = new JSONObject();
        JSONArray data = new JSONArray();
        try {
            json.put("acvtcode", mForm.getCode());
            json.put("acvtmode", mForm.getMode());

            int n = mContainerView.getChildCount();
            for (int i = 0; i < n; i++) {
                View containerView = mContainerView.getChildAt(i);
                if (containerView instanceof DocumentBaseView) {
                    @SuppressWarnings("unchecked")
                    DocumentBaseView<DocumentFormItem> view = (DocumentBaseView<DocumentFormItem>) containerView;
                    if (view.getValue() != null) {
                        int documentType = view.getDocumentType();
                        // For photo and video answers, the file list under data is replaced by an
                        // itemvalue holding the zip name, since the files themselves go in the zip
                        // built by getUploadZip.
                        if (documentType != 6 && documentType != 7) {
                            data.put(view.getValue());
                        } else {
                            // photo and video files are uploaded as a zip
                            mZipName = "documentFile.zip";
                            JSONObject jsonItem = view.getValue();
                            if(jsonItem.has("data")){
                                jsonItem.put("itemvalue", mZipName);
                                jsonItem.remove("data");
                            }
                            data.put(jsonItem);
                        }
                    } else {
                        if (view.isRequired() && checkRequire) {
                            json = null;
                            String question = view.getQuestionLable();
                            String info = mContext.getString(R.string.doc_no_required);
                            // Photo and video get upload prompts; edit, choice (types 2 and 3) and
                            // rating messages include the question label; other types keep the
                            // generic text.
                            switch (view.getDocumentType()) {
                                case 6:
                                    info = mContext.getString(R.string.doc_upload_photo);
                                    break;
                                case 7:
                                    info = mContext.getString(R.string.doc_upload_video);
                                    break;
                                case 0:
                                    info = String.format(mContext.getString(R.string.doc_no_edit), question);
                                    break;
                                case 2:
                                case 3:
                                    info = String.format(mContext.getString(R.string.doc_no_choice), question);
                                    break;
                                case 5:
                                    info = String.format(mContext.getString(R.string.doc_no_evaluate), question);
                                    break;
                                default:
                                    break;
                            }
                            WinToast.show(mOwnerActivity, info);
                            // This break leaves the for loop, not just the switch, so later items
                            // are not read.
                            break;
                        }
                    }
                }
            }
            // Skipped when a required answer was missing, so the caller receives null.
            if (json != null) {
                json.put("data", data);
                json.put("userId", getUserId());
                json.put("treecode", mForm.getTreeCode());
                json.put("objId", mForm.getObjId());
                json.put("videoid", mForm.getVideoId());
            }
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        return json;
    }

    protected String getUserId() {
        // Falls back to unknown when the user manager has no user info.
        String uid = "unknown";
        IWinUserInfo usr = WinUserManagerHelper.getUserManager(mContext)
                .getUserInfo();
        if (usr != null) {
            uid = usr.getId();
        }
        return uid;
    }

    public void clearAllView() {
        if ((mViews == null) || (mViews.size() == 0)) {
            return ;
        }
        // Removes only the views this container added, leaving any other children of the container
        // view.
        for (int i = 0; i < mViews.size(); i++) {
            mContainerView.removeView(mViews.get(i));
        }
    }

    public void lsetTakePhotoListener(DocumentPhotoView.ITakePhotoListener listener) {
        mTakePhotoListener = listener;
    }

    public void lsetRecorderListener(DocumentVideoView.IRecorderListener listner) {
        mRecorderListener = listner;
    }

    /**
     * Meaningful only after getValues has met a photo or video answer; null before that.
     */
    public String getFileName() {
        return mZipName;
    }

    /**
     * Collects the file paths in the data arrays of photo and video answers, zips them under
     * mZipName and returns the zip's bytes. It returns null when no files were gathered. It also
     * returns null when checkRequire is true and a required photo or video item has no value; the
     * loop stops there after a toast. mZipName comes from getValues, so getValues must run first.
     */
    public byte[] getUploadZip(boolean checkRequire) {
        mUploadFilePath = new ArrayList<String>();
        int n = mContainerView.getChildCount();
        for (int i = 0; i < n; i++) {
            View docView = mContainerView.getChildAt(i);
            if (docView instanceof DocumentBaseView) {
                @SuppressWarnings("unchecked")
                DocumentBaseView<DocumentFormItem> view = (DocumentBaseView<DocumentFormItem>) docView;
                if ((view.getDocumentType() == 6 ||
                        view.getDocumentType() == 7)) {
                    if (view.getValue() != null) {
                        JSONObject js = view.getValue();
                        if (js.has("data")) {
                            JSONArray jsonArray = js.optJSONArray("data");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                mUploadFilePath.add(jsonArray.optString(j));
                            }
                        }
                    } else {
                        if (view.isRequired() && checkRequire) {
                            // Emptying the list makes the zip step below skip, so the method
                            // returns null.
                            mUploadFilePath.clear();
                            String question = view.getQuestionLable();
                            String info = mContext.getString(R.string.doc_no_required);
                            switch (view.getDocumentType()) {
                                case 6:
                                    info = String.format(mContext.getString(R.string.doc_upload_photo), question);
                                    break;
                                case 7:
                                    info = String.format(mContext.getString(R.string.doc_upload_video, question));
                                    break;
                                default:
                                    break;
                            }
                            WinToast.show(mOwnerActivity, info);
                            break;
                        }
                    }
                }
            }
        }
        byte [] bs = null;
        if (mUploadFilePath != null && !mUploadFilePath.isEmpty()) {
            String zipName = mZipName;
            String [] paths = mUploadFilePath.toArray(new String[mUploadFilePath.size()]);
            // The zip is read back from UtilsDir.getImgPath() under the same name and then removed
            // with deletezip, so the caller holds only the bytes.
            UtilsZip.zipUpload(paths, mZipName);
            File zipFile = new File(UtilsDir.getImgPath(), zipName);
            bs = UtilsStream.fileToBytes(zipFile);
            UtilsZip.deletezip(zipName);
        }
        return bs;
    }
}
