/*
 * Shows a read-only image in a document form. The item's value is taken as the image URL, which is
 * loaded through ImageManager at screen width and drawn when loading completes. The view collects
 * no answer, so the value, label and required overrides return null, false or nothing.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import net.zenvotro.component.widget.LoadProgressImageView;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;

import org.json.JSONObject;

public class DocumentImageView extends DocumentBaseView<DocumentFormItem> implements IImageLoadingListener {

	private LoadProgressImageView mImageView;
	private String mImageUrl;

	public DocumentImageView(Activity context,
							 DocumentFormItem obj) {
		super(context, obj);
	}

	@Override
	protected void initView() {
		mInflater = LayoutInflater.from(getContext());
		mImageView= new LoadProgressImageView(getContext());
		addView(mImageView);
		mLayoutView = mImageView;
		mImageUrl = mObj.getValue();
		// The width is the screen width in pixels; the height is passed as 0.
		ImageSize size = new ImageSize(getResources().getDisplayMetrics().widthPixels, 0);
		ImageManager.getInstance().loadImage(mImageUrl, size, this);

	}

	@Override
	protected JSONObject getValue() {
		return null;
	}

	@Override
	protected boolean isRequired() {
		return false;
	}

	@Override
	protected void clearValue() {

	}

	@Override
	protected void setValue(JSONObject js) {

	}

	@Override
	protected String getQuestionLable() {
		return null;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap leaves the view unchanged, and failures and cancellations are likewise
		// ignored.
		if (loadedImage!=null){
			mImageView.displayImage(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
