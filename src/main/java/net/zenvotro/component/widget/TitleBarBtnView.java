/*
 * Title bar button text view that rescales every background image it receives to one fixed height:
 * the title bar height minus twice the vertical button margin, read from dimension resources.
 * Drawables are drawn into bitmaps, scaled with their aspect ratio kept and wrapped again. Normal
 * and pressed pairs are combined into a StateListDrawable so the pressed image shows while
 * touched.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleBarBtnView extends TextView {
	/**
	 * Cached target height in pixels; 0 means it has not been computed yet.
	 */
	private int mDftHeight = 0;
	
	public TitleBarBtnView(Context context) {
		super(context);
	}

	public TitleBarBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Deprecated
	public void setBackgroundDrawable(Drawable normal, Drawable pressed) {
		if(normal != null) {
			normal = scaleDrawable(normal);
		}
		if(pressed != null) {
			pressed = scaleDrawable(pressed);
		}
		Drawable background = initPressDrawable(normal, pressed);
		super.setBackgroundDrawable(background);
	}
	
	@Deprecated
	public void setBackgroundDrawable(String text, Drawable normal, Drawable pressed) {
		if(normal != null) {
			normal = scaleDrawable(normal);
		}
		if(pressed != null) {
			pressed = scaleDrawable(pressed);
		}
		Drawable background = initPressDrawable(normal, pressed);
		super.setBackgroundDrawable(background);
		if(text != null) {
			setText(text);
		}
	}
	
	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable background) {
		if(background != null) {
			background = scaleDrawable(background);
		}
		super.setBackgroundDrawable(background);
	}
	
	public void setBackgroundBitmap(String text, Bitmap normal, Bitmap pressed) {
		Drawable dnor = null;
		if(normal != null) {
			normal = scaleBitmap(normal);
			dnor = new BitmapDrawable(getResources(), normal);
		}
		Drawable dprs = null;
		if(pressed != null) {
			pressed = scaleBitmap(pressed);
			dprs = new BitmapDrawable(getResources(), pressed);
		}
		Drawable background = initPressDrawable(dnor, dprs);
		super.setBackgroundDrawable(background);
		if(text != null) {
			setText(text);
		}
	}

	/**
	 * The pressed state is added first because a StateListDrawable uses the first matching entry;
	 * the negated attribute matches any unpressed state. A null image leaves its state without an
	 * entry.
	 */
	private Drawable initPressDrawable(Drawable norIcon, Drawable pressedIcon) {
		StateListDrawable statelistDrawable = new StateListDrawable();
		int pressed = android.R.attr.state_pressed;

		if(pressedIcon != null) {
			statelistDrawable.addState(new int[] { pressed }, pressedIcon);
		}
		if(norIcon != null) {
			statelistDrawable.addState(new int[] { -pressed }, norIcon);
		}
		return statelistDrawable;
	}

	@Override
	public void setBackgroundResource(int resid) {
		Drawable drawable = null;
		// Resource id 0 clears the background.
		if (resid != 0) {
			drawable = getResources().getDrawable(resid);
			if(drawable != null) {
				drawable = scaleDrawable(drawable);
			}
		}
		super.setBackgroundDrawable(drawable);
	}
	
	private void initDftHeight() {
		if(mDftHeight == 0) {
			// For example, a 48 px title bar with a 6 px margin gives 48 - 12 = 36 px.
			int margin = getResources().getDimensionPixelSize(R.dimen.default_titlebar_btn_marginTB) * 2;
			int theight = getResources().getDimensionPixelSize(R.dimen.default_titlebar_height);
			mDftHeight = theight - margin;
		}
	}
	
	private Bitmap drawable2Bitmap(Drawable drawable)  
    {  
        // Drawn at intrinsic size; scaleDrawable only calls this after checking that neither
        // dimension is -1.
        int width=drawable.getIntrinsicWidth();
        int height=drawable.getIntrinsicHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(width,height,config);
        
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,width,height);
        drawable.draw(canvas);
        
        return bitmap;
    }
	
	private Drawable scaleDrawable(Drawable drawable) {
		// Drawables reporting no intrinsic size (-1) are returned unscaled.
		if(drawable != null && drawable.getIntrinsicHeight() != -1 && drawable.getIntrinsicWidth() != -1) {
			initDftHeight();
			if(drawable.getMinimumHeight() != mDftHeight) {
				// A selector is scaled state by state, so that it keeps its pressed look.
				if(drawable instanceof StateListDrawable) {
					// Setting the pressed state makes getCurrent return the pressed child, which
					// is scaled recursively; the empty state then selects the normal child, and
					// both are rebuilt into a new selector.
					drawable.setState(new int[] { android.R.attr.state_pressed });
					Drawable pressed = scaleDrawable(drawable.getCurrent());
					drawable.setState(new int[0]);
					return initPressDrawable(scaleDrawable(drawable.getCurrent()), pressed);
				}
				Bitmap bitmap = drawable2Bitmap(drawable);
				bitmap = scaleBitmap(bitmap);
				drawable = new BitmapDrawable(getResources(), bitmap);
			}
		}
		return drawable;
	}
	
	private Bitmap scaleBitmap(Bitmap bitmap) {
		initDftHeight();
		if(!bitmap.isRecycled() && bitmap.getHeight() != mDftHeight) {
			// One uniform factor keeps the aspect ratio: a 100x72 bitmap with a 36 px target gives
			// 0.5 and becomes 50x36.
			float ss = mDftHeight * 1.0f / bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(ss, ss);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}
}
