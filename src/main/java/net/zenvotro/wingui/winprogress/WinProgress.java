/*
 * Wraps one progress implementation inside a LinearLayout. The type comes from the winProgressType
 * attribute or from a constructor argument, and it picks which child view init creates and adds;
 * that choice then stays fixed. The IWinProgress methods forward straight to the child, while the
 * type-specific methods check the child's class and do nothing when it does not match. A type with
 * no matching case leaves no child and hides the wrapper.
 */
package net.zenvotro.wingui.winprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import net.zenvotro.wingui.R;

/**
 * <p>
 *      WinProgress提供进度条相关的显示
 *      分为: Horizontal,Status,Load以及带dex安装的水平进度条.
 *      可以通过xml文件中winProgressType属性来设置类型。
 *      其中:
 *      - Status进度条，通过调用updateProgress(status, bitmapList, textList)
 *                  可以更新进度条状态
 *      - 其他进度条，通过调用setCurProgress(progress)进行进度的显示
 *
 * </p>
 */
public class WinProgress extends LinearLayout implements IWinProgress {

    public static final String TAG = WinProgress.class.getSimpleName();
    /** 默认进度条 */
    public static final int DEFAUTL_TYPE        = 0X0;
    //水平进度条
    public static final int TYPE_HORIZONTAL     = 0;
    //图文进度条
    public static final int TYPE_STAUTS         = 1;
    //加载进度条
    public static final int TYPE_LOAD           = 2;
    //水平的带dex安装的进度条(动画)
    public static final int TYPE_HORIZONTAL_DEXINSTALL_ANIM = 4;
    //水平的带dex安装的进度条
    public static final int TYPE_HORIZONTAL_DEXINSTALL        = 3;
    private Context         mContext;
    /**
     * Child chosen in init. It stays null for an unknown type, and each forwarding IWinProgress
     * method then throws NullPointerException.
     */
    private IWinProgress    mProgress;
    /** 属性 */
    private int             mType = DEFAUTL_TYPE;
    /**
     * Assigned only after init, which receives the attributes as a parameter.
     */
    private AttributeSet    mAttrs;
    /**
     *  - 构造器
     * @param context
     */
    public WinProgress(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public WinProgress (Context context, int type) {
        super(context);
        this.mContext = context;
        // Must be set before init, which switches on mType; with no attributes init keeps this
        // value.
        this.mType = type;
        init(context, null);
    }

    public WinProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The attribute constructors overwrite mType from winProgressType, defaulting to
        // DEFAUTL_TYPE, which equals TYPE_HORIZONTAL.
        init(context, attrs);
        this.mAttrs = attrs;
    }

    public WinProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
        this.mAttrs = attrs;
    }

    /**
     * 进度条状态
     */
    public enum ProgressStatus {
        /**
         * START makes WinStatusProgress dash its second connecting line; MIDDLE and END leave it
         * solid.
         */
        START,
        MIDDLE,
        END,
    };

    /**
     *  - 初始化
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray mTypedArray
                    = getContext().obtainStyledAttributes(attrs, R.styleable.WinProgress);
            // Read only when attributes exist; the typed array is recycled straight after this
            // single read.
            this.mType = mTypedArray.getInteger(R.styleable.WinProgress_winProgressType,
                    DEFAUTL_TYPE);
            mTypedArray.recycle();
        }

        // Each TYPE_ constant maps to one implementation; any other value falls to default and
        // leaves mProgress null.
        switch (mType) {
            case TYPE_HORIZONTAL:
                mProgress = new WinHorizontalProgress(context);
                break;

            case TYPE_STAUTS:
                mProgress = new WinStatusProgress(context);
                break;

            case TYPE_LOAD:
                mProgress = new WinLoadProgress(context);
                break;

            case TYPE_HORIZONTAL_DEXINSTALL:
                mProgress = new WinDexInstallHorizentalProgress(context);
                break;

            case TYPE_HORIZONTAL_DEXINSTALL_ANIM:
                mProgress = new WinDexInstallHorizentalProgressAnim(context);
                break;

            default:
                break;
        }

        if (null != mProgress) {
            // Clears existing children so the wrapper holds only the chosen implementation, which
            // must be a View for the cast to succeed.
            removeAllViews();
            addView((View)mProgress);
            // Passes the same attributes on to the child, null from the first two constructors.
            mProgress.setAttrs(attrs);
        } else
        {
            //不知道什么类型，不显示
            this.setVisibility(GONE);
        }
    }

    /**
     *  - 设置进度条类型
     * @param type TYPE_HORIZONTAL; TYPE_STAUTS; TYPE_LOAD
     */
    public void setType(int type) {
        // Only stores the value: the child was built in the constructor, so this call does not
        // replace it.
        mType = type;
    }

    /**
     * - 设置当前进度
     * @param newProcess 进度0-100
     */
    @Override
    public void setCurProgress(int newProcess) throws Throwable {
        // Forwards the value, and any Throwable the child raises, unchanged.
        mProgress.setCurProgress(newProcess);
    }

    /**
     * - 设置进度文字颜色
     * @param textColor 颜色
     */
    @Override
    public void setTextColor(@ColorRes int textColor) {
        mProgress.setTextColor(textColor);
    }

    /**
     * - 设置进度背景颜色
     * @param color 颜色
     */
    @Override
    public void setProgressBackgroundColor(@ColorRes int color) {
        mProgress.setProgressBackgroundColor(color);
    }

    /**
     * - 设置进度条颜色
     * @param color 颜色
     */
    @Override
    public void setProgressBarColor(@ColorRes int color) {
        mProgress.setProgressBarColor(color);
    }

    /**
     * - 设置文字大小
     * @param textSize 大小
     */
    @Override
    public void setTextSize(int textSize) {
        mProgress.setTextSize(textSize);
    }

    /**
     * - 设置完成监听器
     * @param listener 监听器
     */
    @Override
    public void lsetOnFinishListener(WinBaseProgress.IOnFinishListener listener) {
        mProgress.lsetOnFinishListener(listener);
    }

    /**
     * - 解除完成监听器
     */
    @Override
    public void unRegistOnFinishListener() {
        mProgress.unRegistOnFinishListener();
    }

    /**
     * - 设置传递参数
     * @param attrs 参数
     */
    @Override
    public void setAttrs(AttributeSet attrs) {
        // 无需实现
    }

    /**
     * -更新进度条, 只有在TYPE_STAUTS类型的时候才可以使用
     * @param status 状态
     * @param bitmapList 图型List
     * @param textList 文字列表
     */
    public void updateProgress(ProgressStatus status, List<Bitmap> bitmapList, List<String> textList) {
        // Ignored unless the child is the status view; that child only stores the lists and does
        // not request a redraw itself.
        if (mProgress instanceof WinStatusProgress) {
            ((WinStatusProgress)mProgress).updateProgress(status, bitmapList, textList);
        }
    }

    /**
     * - 设置显示模式(TYPE_LOAD)
     */
    public void setShowModel(int showModel) {
        // This setter and the ones after it apply only to the load view and otherwise do nothing.
        if (mProgress instanceof WinLoadProgress) {
            ((WinLoadProgress)mProgress).setShowModel(showModel);
        }
    }

    /**
     * - 设置圆点数量(TYPE_LOAD)
     */
    public void setCopy(int copy) {
        if (mProgress instanceof WinLoadProgress) {
            ((WinLoadProgress)mProgress).setCopy(copy);
        }
    }

    /**
     * - 设置圆点与进度条的间距(TYPE_LOAD)
     */
    public void setMarginDotWithProgress(float margin) {
        if (mProgress instanceof WinLoadProgress) {
            ((WinLoadProgress)mProgress).setMarginDotWithProgress(margin);
        }
    }

    /**
     * - 设置圆点半径(TYPE_LOAD)
     */
    public void setDotRadius(float radius) {
        if (mProgress instanceof WinLoadProgress) {
            ((WinLoadProgress)mProgress).setDotRadius(radius);
        }
    }

    /**
     * - 设置进度条起始偏移角度(TYPE_LOAD)
     */
    public void setOffset(float offset) {
        if (mProgress instanceof WinLoadProgress) {
            ((WinLoadProgress)mProgress).setOffset(offset);
        }
    }

    /**
     * - 设置进度条间隔角度(TYPE_LOAD)
     */
    public void setProgressGaps(float progressGaps) {
        if (mProgress instanceof WinLoadProgress) {
            ((WinLoadProgress)mProgress).setProgressGaps(progressGaps);
        }
    }

    /**
     * - 设置背景弧线角度(TYPE_LOAD)
     */
    public void setSweepAngle(float sweepAngle) {
        if (mProgress instanceof WinLoadProgress) {
            ((WinLoadProgress)mProgress).setSweepAngle(sweepAngle);
        }
    }

    /**
     * - 设置进度条宽度(TYPE_LOAD)
     */
    public void setProgressWidth(float width) {
        // Changes the stroke width of both the track and the fill.
        if (mProgress instanceof WinLoadProgress) {
            ((WinLoadProgress)mProgress).setProgressWidth(width);
        }
    }
}
