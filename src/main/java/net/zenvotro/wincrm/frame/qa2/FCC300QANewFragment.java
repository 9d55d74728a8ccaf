/*
 * Shows a form for asking a new question: a title field, a detail field, a submit button and a
 * bottom image. When the resource download succeeds, the resource's short and long descriptions
 * become the field hints, and image loading for its children starts using the parameter's load
 * image type. updateCurrentView later fetches the first child's bitmap with that same type, shows
 * it, and makes a tap on it navigate to that child.
 */
package net.zenvotro.wincrm.frame.qa2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObjParameter;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

import org.json.JSONException;

public class FCC300QANewFragment extends WinResBaseFragment {
  
	private EditText mQstTitleV;
	private EditText mQstContV;
	private Button mSubmitButton;
	private ImageView mBtmImg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    setContentView(R.layout.crm_frgt_qa2_new_question);
		mQstTitleV = (EditText) findViewById(R.id.inputTitle);
		mQstContV = (EditText) findViewById(R.id.inputDetail);
		mSubmitButton = (Button) findViewById(R.id.buttonSubmit);
		mSubmitButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		mBtmImg = (ImageView) findViewById(R.id.acvt_qa2_new_qst_btm_img);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	private void submit()
	{
		// Both fields are trimmed, so whitespace-only input such as "   " becomes "" and gets the
		// toast below.
		String title  = mQstTitleV.getText().toString().trim();
		String detail = mQstContV.getText().toString().trim();
		
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detail)) {
			WinToast.show(mActivity, R.string.qa_input_full);
		} else {
			// Only the title goes into the click event; the detail text is checked for emptiness
			// but not passed.
			addClickEvent(mActivity, "FC_C300_SUBMIT", title);
		}
	}
	
	@Override
	public void updateCurrentView() {
		if (null != mResObj) {
			if (mResObj.getChildCount() > 0) {
				try {
				    // Only child 0 feeds the bottom image. If its lookup throws, the exception is
				    // logged and the image is left as it was.
				    final ResourceObject sRo =  ResourceObject.get(mResObj.getChild(0));
				    if (mWinResContent != null) {
				        // The type read back here is the one onResourceDownloadSuccess set. If the
				        // bitmap is not loaded yet (null), the view gets neither an image nor a
				        // click handler.
				        Bitmap bitmap = mWinResContent.getLoadedBitmap(sRo, mWinResContent.getLoadImageType());
				        if (bitmap != null) {
				            mBtmImg.setImageBitmap(bitmap);
				            mBtmImg.setOnClickListener(new View.OnClickListener() {
				                @Override
				                public void onClick(View v) {
				                    NaviEngine navi = new NaviEngine(mResObj, sRo, mActivity);
				                    navi.doAction();
				                }
				            });
				        }
				    }
				} catch (NotExistInDBException e) {
				    WinLog.e(e);
				} catch (JSONException e) {
				    WinLog.e(e);
				}
			}
		}
	}
	
	@Override
	protected void onResourceDownloadSuccess()
	{
		mActivity.hideProgressDialog();
		if (null != mResObj) {
			// A hint is replaced only when the resource text is non-empty; otherwise the layout's
			// own hint stays.
			if (!TextUtils.isEmpty( mResObj.getResData().getDesc())) {
				mQstTitleV.setHint(mResObj.getResData().getDesc());
			}
			if (!TextUtils.isEmpty( mResObj.getResData().getLongDesc())) {
				mQstContV.setHint(mResObj.getResData().getLongDesc());
			}
			// Image loading starts only when there is a child to show, a parameter object and an
			// image content helper.
			if (mResObj.getChildCount() > 0) {
                ResourceObjParameter rp = mResObj.getParam();
                if (rp != null) {
                    if (mWinResContent != null) {
                        mWinResContent.setImageWidth(mScreenWidth);
                        mWinResContent.setLoadImageType(rp.getLoadImageType());
                        mWinResContent.loadAllChildsImage();
                    }
                }
			}
		}
	}
}
