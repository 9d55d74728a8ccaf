/*
 * Form field for attaching photos, shown as a grid whose first cell is an "add" tile followed by
 * the photos, newest first. Tapping the tile asks an ITakePhotoListener to capture a picture, and
 * tapping a photo opens it full screen. addPhoto takes a photo file, stamps a watermark, the
 * current date and an area text onto it, rewrites the file in place and lists it. getValue turns
 * the stored paths into the form's JSON, and clearValue resets the grid to just the tile.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

import net.zenvotro.component.activity.ShowImagePageFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsBitmap;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentPhotoView extends DocumentBaseView<DocumentFormItem> implements AdapterView.OnItemClickListener{

	/**
	 * Path value of the sentinel Photo that stands for the add tile; every check for that tile
	 * compares mPath against it.
	 */
	private static final String ADDITEM = "addItem";

	private static final String TAG = DocumentPhotoView.class.getSimpleName();
		
	//拍照类型，0：拍照 1：相册 2：全部
	public static final String PHOTOFROM_PHOTO = "0";
	public static final String PHOTOFROM_GALLERY = "1";
	public static final String PHOTOFROM_ALL = "2";	
	
	private GridView mGvPhotos;
	/**
	 * Backing list shared by reference with mPhotoAdapter. Index 0 holds the add tile, so the size
	 * is the photo count plus one, and the adapter must be notified after each change.
	 */
	private LinkedList<Photo> mListPhotos;
	private PhotoAdapter mPhotoAdapter;
	private ITakePhotoListener mTakePhotoListener; 
	
    public DocumentPhotoView(Activity context, DocumentFormItem item, ITakePhotoListener appCamera) {
        super(context, item);
        mTakePhotoListener = appCamera;
    }
	
	@Override
	protected void initView() {
		mInflater = LayoutInflater.from(this.getContext());
		mLayoutView = mInflater.inflate(R.layout.component_wgt_dcmt_photo_layout, this);
		
		mGvPhotos = (GridView) findViewById(R.id.gv_photos);
		mListPhotos = new LinkedList<DocumentPhotoView.Photo>();
		mListPhotos.add(new Photo(ADDITEM));
		mPhotoAdapter = new PhotoAdapter(getContext(), mListPhotos);
		mGvPhotos.setAdapter(mPhotoAdapter);
		mGvPhotos.setOnItemClickListener(this);
	}
	
	@Override
	protected JSONObject getValue() {
		// Returns null when the list holds only the add tile. Otherwise it returns the item's key,
		// name, type and data type, plus a "data" array of photo paths in list order (newest
		// first).
		JSONObject json = null;
		// 只有“添加”项时没有照片，返回null
		if (mListPhotos.size() < 2) {
		} else {
			json = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			try {
				for (Photo photo : mListPhotos) {
					if (!ADDITEM.equals(photo.mPath)) {
						jsonArray.put(photo.mPath);
					}
				}
				if (jsonArray.length() > 0) {
					json.put("data", jsonArray);
				}
				
				json.put("itemkey", mObj.getKey());
				json.put("itemname", mObj.getName());
				json.put("itemtype", mObj.getTypeString(mObj.getType()));
				json.put("itemdatatype", mObj.getDataTypeString(mObj.getDatatype()));
				
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}
		return json;
	}

	@Override
	protected void setValue(JSONObject js) {
		
	}

	@Override
	protected boolean isRequired() {
		return mObj.getRequired();
	}

	@Override
	protected void clearValue() {
		mListPhotos.clear();
		mListPhotos.add(new Photo(ADDITEM));
		mPhotoAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The item's value length serves as the photo limit; onItemClick compares it against the list
	 * size, which counts the add tile.
	 */
	public int getMaxPhotoCount() {
		
		return mObj.getValueLen();
	}
	
	public String getPhotoFrom() {
		
		return mObj.getValue();
	}
	
	/**
	 * Decodes the file, draws the watermark, then the date and area text, and replaces the file on
	 * disk with the result. The path is then listed at index 1, just after the add tile. If
	 * decoding fails, both helpers pass null along, the file is left untouched, and the path is
	 * still listed.
	 */
	public void addPhoto(String photoPath, String areaDesc) {
		
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
		Bitmap mark = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.component_winretail_watermark);
        bitmap = createWaterMaskImage(bitmap, mark);
        bitmap = drawTextToBitmap(getContext(), bitmap, UtilsDate.getNow(), areaDesc);
        if (bitmap != null) {
        	
        	// The old file is deleted first so the stamped bitmap is saved under the same path
        	// that gets listed.
        	UtilsFile.delFile(photoPath);
        	UtilsBitmap.saveBitmap(bitmap, photoPath, null);
        
        	// The bitmap is recycled right after saving; the grid later decodes the file again
        	// from its path.
        	bitmap.recycle();
        }
		
		mListPhotos.add(1, new Photo(photoPath));
		mPhotoAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getQuestionLable() {
		return "photo";
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		Photo photo = mListPhotos.get(position);
		if (ADDITEM.equals(photo.mPath)) {
			// The size includes the add tile. With a limit of 3, the list [add, p1, p2, p3] has
			// size 4 > 3 and shows the limit toast, while [add, p1, p2] (size 3) goes on to the
			// listener.
			if (mListPhotos.size() > getMaxPhotoCount()) {
				
				WinToast.show(getContext(), R.string.doc_photo_maxcount);
			}
			else {
				
				// Without a listener, a tap on the add tile does nothing.
				if (mTakePhotoListener != null) {
				
					mTakePhotoListener.takePhoto(DocumentPhotoView.this);
				}
			}
		}
		else {
			// Any other cell opens the full-screen viewer, passing the photo's path under the
			// "bitmapPath" extra.
			Intent intent = new Intent(getContext(), ShowImagePageFragment.class);
			intent.putExtra("bitmapPath", photo.mPath);
			NaviEngine.doJumpForward((Activity) getContext(), intent);
		}
	}
	
	public String getImageName() {
		
		// The name is built from the current time in milliseconds, so two calls within the same
		// millisecond give the same name.
		return "photo" + System.currentTimeMillis() + ".jpg";
	}
	
	public interface ITakePhotoListener {
		void takePhoto(DocumentPhotoView caller);
	}
	
	/**
	 * Adapter over the very list the view mutates; getCount and getItem read it live, so callers
	 * only need notifyDataSetChanged after changing the list.
	 */
	static class PhotoAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<Photo> mPhotoList;
		
		public PhotoAdapter(Context context, List<Photo> cards) {
			mInflater = LayoutInflater.from(context);
			mPhotoList = cards;
		}
		
		@Override
		public int getCount() {
			return mPhotoList.size();
		}

		@Override
		public Photo getItem(int position) {
			return mPhotoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoHolder holder;
			if (convertView == null) {
				// Recycled cells keep their PhotoHolder in the tag, so the ImageView lookup
				// happens once per inflated cell.
				convertView = mInflater.inflate(R.layout.component_wgt_dcmt_photo_item_layout, null);
				holder = new PhotoHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (PhotoHolder) convertView.getTag();
			}
			Photo photo = getItem(position);
			if (ADDITEM.equals(photo.mPath)) {
				holder.mImageView.setImageResource(R.drawable.component_bg_addphoto);
			}
			else {
				// Each bind decodes the photo file again from its path.
				Bitmap bitmap = UtilsBitmap.createBitmap(photo.mPath, 0);
				holder.mImageView.setImageBitmap(bitmap);
			}
			
			return convertView;
		}
		
	}
	
	static class PhotoHolder {
		public ImageView mImageView;
		public PhotoHolder(View itemView) {
			mImageView = (ImageView)itemView.findViewById(R.id.iv_photo);
		}
	}
	
	static class Photo {

		public String mPath;
		
		public Photo(String path) {
			mPath = path;
		}
			
	}

    // 创建水印图片  
    private Bitmap createWaterMaskImage(Bitmap src, Bitmap watermark) {  
		Bitmap newb = null;
		if (src == null) {
			return null;
		}

        int w = src.getWidth();  
        int h = src.getHeight();  
          
        // 水印位置：宽度的33%，高度的83%，按float计算
        float ww = w * 33 / 100.0F;    
        float wh = h * 83 / 100.0F;     
        // Drawing goes into a fresh ARGB_8888 bitmap of the same size, so src itself is not drawn
        // on.
        newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//新建一个内存中的图片
  
        Canvas cv = new Canvas(newb);  
        //从0,0开始画原图
        cv.drawBitmap(src, 0, 0, null);  
        //在指定位置画水印
        cv.drawBitmap(watermark, ww, wh, null);  
        cv.save(Canvas.ALL_SAVE_FLAG);  
        cv.restore();  
          
        return newb;  
    } 
    
    /**
     * 在图片中绘制文字
     * @param context
     * @param bitmap
     * @param txt1 时间文字
     * @param txt2 区域文字，可为空
     * @return
     */
    private Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String txt1, String txt2) {
		// Returns null when given null, so a failed decode passes straight through addPhoto.
		if (bitmap == null) {
			return null;
		}
		Resources resources = context.getResources();
		float scale = resources.getDisplayMetrics().scaledDensity;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Bitmap.Config bitmapConfig = bitmap.getConfig();

		if(bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}

		// A Canvas needs a mutable bitmap, hence the mutable copy; when the source reports no
		// config, ARGB_8888 is used.
		bitmap = bitmap.copy(bitmapConfig, true);

		Canvas canvas = new Canvas(bitmap);
		// Text size is 8 × scaledDensity, so it follows the user's font scale: a scaledDensity of
		// 2.0 gives 16 px text.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// 水印文字颜色
		paint.setColor(Color.parseColor("#e5e1da")); 

		// 水印文字大小
		paint.setTextSize(8 * scale); 
		paint.setDither(true); 
		paint.setFilterBitmap(true); 

		Rect bounds = new Rect();
		paint.getTextBounds(txt1, 0, txt1.length(), bounds); 
		// 文字显示位置: 宽度50%, 高度86%
		canvas.drawText(txt1, width * 50 / 100.0F, height * 86 / 100.0F, paint); 
		
		// Both lines start at the horizontal middle, and drawText takes the given y as the
		// baseline. On a 1000x800 image, the date sits at (500.0, 688.0) and the area text, drawn
		// only when non-empty, at (500.0, 720.0).
		if (!TextUtils.isEmpty(txt2)) {
			
			paint.getTextBounds(txt2, 0, txt2.length(), bounds);
			// 文字显示位置: 宽度50%, 高度90%
			canvas.drawText(txt2, width * 50 / 100.0F, height * 90 / 100.0F, paint); 
		}

		return bitmap;
	}
}
