/*
 * Wraps an image view and a loading spinner in one relative layout inflated from a layout
 * resource. When the loading effect is enabled, setImageDrawable, setImageResource and
 * setImageBitmap record whether the new image is empty. changeVisibility then swaps the image for
 * a stepped rotating spinner, or back again. With a touch callback installed, a press shrinks the
 * image by 5% and release or a long press restores it; the callback holds the one pressed view, so
 * presses on other views sharing it are swallowed meanwhile. isClickValid can throttle clicks
 * through a static flag shared by all instances, reset CLICKGAP ms later.
 */
package net.zenvotro.component.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class ResizeableImageView extends RelativeLayout {

    /**
     * Milliseconds during which isClickValid reports false after an accepted click.
     */
    private static final int CLICKGAP = 1000;

    private static final int DURATION = 200;

    /**
     * Static, so the throttle is shared by every instance: a click accepted on one view blocks the
     * others for CLICKGAP ms too.
     */
    private static boolean mClickValid = true;

    private Object mResObj;

    private WinImageView mImageView;

    private ResizeableImageViewTouched mCallback;

    private boolean mClickEffectStarted = false;

    private boolean mProgressEffect = false;

    private boolean mNeedCheckClickValid = false;

    /**
     * Fraction the image shrinks while pressed, so its scale goes from 1.0 to 0.95.
     */
    private final static float EFFECT_LEN = 0.05f;

    private ClickValidRunnable mClickValidRunnable = new ClickValidRunnable();

    public Animation mOperatingAnim;

    public ImageView mProgress;

    private boolean mShowProgress = false;

    public ResizeableImageView(Context context) {
        super(context);
        initView(context);
    }
    
    public ResizeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context) {
        final LayoutInflater mInflater = LayoutInflater.from(context);
        final View mLayout = mInflater.inflate(
                R.layout.component_wgt_cmmn_resizeable_imageview_layout,this);
        mImageView = (WinImageView)mLayout
                .findViewById(R.id.imageview);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mProgress = (ImageView)findViewById(R.id.progress_bar);
    }
    
    public void enableLoadingEffect() {
    	mProgressEffect = true;
    }
    
    public void enableCheckClickValid() {
        mNeedCheckClickValid = true;
    }
    
    public void enableViewTouchedEffect(ResizeableImageViewTouched ifc) {
        // The callback is only stored on API 11 and above, where ValueAnimator and setScaleX used
        // by showClickEffect exist; below that it is never set, so both listeners are cleared.
        if(Build.VERSION.SDK_INT >= 11) {
            mCallback = ifc;
        }
        
        if(mCallback == null) {
            setOnLongClickListener(null);
            setOnTouchListener(null);
        } else {
            setOnLongClickListener(new OnLongClickListener() {
                
                @Override
                public boolean onLongClick(View v) {
                    // A long press ends the shrink effect so the image returns to full size;
                    // returning false leaves the long click unconsumed.
                    resumeFromClickEffect();
                    return false;
                }
            });
            setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    
                    switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        WinLog.t(ResizeableImageView.this + "");
                        
                        if(mCallback != null) {
                            final ResizeableImageView vv = mCallback.getSavedTouchedView();
                            // A view already holds the press, so the event is consumed with no
                            // effect; this keeps at most one view shrunk through a shared
                            // callback.
                            if(vv != null) {
                                return true;
                            } else {
                                mCallback.saveTouchedView(ResizeableImageView.this);
                            }
                            showClickEffect(true);
                            mClickEffectStarted = true;
                        }
                        
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        
                        WinLog.t(ResizeableImageView.this + "");
                        
                        if(mCallback != null) {
                            final ResizeableImageView vv = mCallback.getSavedTouchedView();
                            // Only the view that saved the press may release it; an up or cancel
                            // from any other view is left unconsumed.
                            if(vv == null || vv != ResizeableImageView.this) {
                                return false;
                            }
                            mCallback.saveTouchedView(null);
                            
                            if(mClickEffectStarted) {
                                showClickEffect(false);
                                mClickEffectStarted = false;
                            }
                        }
                        break;
                    }
                    
                    // Returning false lets the View's own touch handling run, so ordinary click
                    // listeners still fire.
                    return false;
                }
            });
        }
        
    }
    
    /**
     * When checking is enabled, the first call returns true and later calls return false until
     * ClickValidRunnable resets the flag CLICKGAP ms later; for example, calls at 0, 400 and 1100
     * ms give true, false, true.
     */
    public boolean isClickValid() {
        if(!mNeedCheckClickValid) {
            return true;
        } else {
            if(mClickValid) {
                mClickValid = false;
                postDelayed(mClickValidRunnable, CLICKGAP);
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Clears the saved press and, if this view started the shrink, animates it back to full scale.
     */
    public void resumeFromClickEffect() {
        WinLog.t(ResizeableImageView.this + "");
        if(mCallback != null) {
            mCallback.saveTouchedView(null);
            if(mClickEffectStarted) {
                showClickEffect(false);
                mClickEffectStarted = false;
            }
        }
    }

    @SuppressLint("NewApi")
    private void showClickEffect(boolean show) {
        
        // A press animates 1.0 to 0.95 and a release 0.95 to 1.0 over DURATION ms; the release
        // always starts from 0.95 even if the press animation had not finished.
        ValueAnimator anim = ValueAnimator.ofFloat(show?1.0f:1.0f-EFFECT_LEN,
                show?1.0f-EFFECT_LEN:1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(DURATION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                mImageView.setScaleX(value);
                mImageView.setScaleY(value);
            }
        });

        anim.start();
    }
    
    public Object getObj() {
        return mResObj;
    }
    
    public void setObj(Object obj) {
        mResObj = obj;
    }
    
    public void setScaleType(ImageView.ScaleType type) {
        mImageView.setScaleType(type);
    }
    
    /**
     * The image view's layout params object is resized and then applied to this container instead
     * of to the image.
     */
    public void setSize(int width, int height) {
        
        final ViewGroup.LayoutParams para = mImageView.getLayoutParams();
        
        para.height = height;
        para.width = width;
        
        setLayoutParams(para);
    }

    /**
     * With the loading effect on, a null drawable means still loading; otherwise mShowProgress
     * keeps its earlier value.
     */
    public void setImageDrawable(Drawable row) {
    	if(mProgressEffect) {
    		mShowProgress = row==null;
    	}
        mImageView.setImageDrawable(row);
        changeVisibility();
    }
    
    public void setImageResource(int avatar) {
    	if(mProgressEffect) {
    		// Resource id 0 counts as no image and shows the spinner.
    		mShowProgress = avatar==0;
    	}
        mImageView.setImageResource(avatar);
        changeVisibility();
    }
    
    /**
     * INVISIBLE keeps the image's space in the layout while the spinner shows; the other branch
     * uses GONE, so the spinner takes no space once an image is set.
     */
    public void changeVisibility() {
    	if(mShowProgress) {
    		mImageView.setVisibility(View.INVISIBLE);
    		mProgress.setVisibility(View.VISIBLE);
    		
    		if(mProgressEffect) {
    			// The animation is loaded once per loading period and reused if changeVisibility
    			// runs again while still loading.
    			if(mOperatingAnim == null) {
	    			mOperatingAnim = AnimationUtils.loadAnimation(WinBase.getApplicationContext(),
							R.anim.component_progress_rotate);
					// Quantize the rotation into 12 discrete steps
					LinearInterpolator lin = new LinearInterpolator() {
						@Override
						public float getInterpolation(float input) {
							// For example, input 0.30 gives int(0.30 / 0.0833) = 3, returning
							// 0.25, so the spinner holds each position until the next twelfth.
							float step = 1.0f / 12;
							int ret = (int) (input / step);
							return ret * step;
						}
					};
					mOperatingAnim.setInterpolator(lin);
    			}
				mProgress.startAnimation(mOperatingAnim);
    		}
    	} else {
    		mImageView.setVisibility(View.VISIBLE);
    		if(mProgress != null) {
    			mProgress.setVisibility(View.GONE);
    		}
    		
    		if(mProgressEffect) {
	    		if(mOperatingAnim != null) {
	    			mOperatingAnim.cancel();
	    		}
	    		if(mProgress != null) {
	    			mProgress.clearAnimation();
	    		}
	    		
	    		// Dropped so the next loading period loads a fresh animation.
	    		mOperatingAnim = null;
    		}
    	}
    }
    
    public void setImageBitmap(Bitmap bitmap) {
    	if(mProgressEffect) {
    		mShowProgress = bitmap==null;
    	}
        mImageView.setImageBitmap(bitmap);
        changeVisibility();
    }
    
    public void setImgLoading(int loading) {
        mProgress.setImageResource(loading);
    }
    
    /**
     * A null drawable hides the spinner instead of setting an empty image; a later
     * changeVisibility while loading shows it again.
     */
    public void setImgLoading(Drawable row) {
        if(row == null) {
        	mProgress.setVisibility(View.GONE);
        } else {
        	mProgress.setImageDrawable(row);
        }
    }
    
    public ImageView getImageView() {
    	return mImageView;
    }
    
    public Drawable getDrawable() {
        return mImageView.getDrawable();
    }
    
    /**
     * Implemented outside this view to store the currently pressed view; every view given the same
     * implementation shares one press lock.
     */
    public static interface ResizeableImageViewTouched {
        
        public ResizeableImageView getSavedTouchedView();

        public void saveTouchedView(ResizeableImageView view);

    }

    class ClickValidRunnable implements Runnable {

        @Override
        public void run() {
            // Re-enables clicks for all instances, since the flag is static.
            mClickValid = true;
        }
    }
    
}
