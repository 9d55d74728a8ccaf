/*
 * A mutable settings holder that callers fill through chained setters, each returning this, and
 * then hand to WinDialogHelper.create. The fields are package-private, so dialog classes in this
 * package read them directly; only a few have getters. A zero int, a null reference or false means
 * the option is unset, and WinMessageDialog skips each option left that way. showTitleLayout is
 * the exception and starts as true. type chooses both the dialog class and, inside it, the layout.
 */
package net.zenvotro.wingui.windialog;

import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.view.View;

@Keep
public class WinDialogParam {

    /**
     * WinDialogHelper.create sends any value outside the constants below to the confirm dialog.
     */
    int                   type;

    /**
     * Type codes are grouped by tens: 1 is the buttonless dialog, 11 to 13 are one-button message
     * dialogs, and 21 to 23 are confirm dialogs. They are compared only by value, so their order
     * within a group carries no meaning.
     */
    public final static int BLANK_NORMAL                   = 1;

    public final static int MESSAGE_NORMAL                             = 11;
    public final static int MESSAGE_SCROLLABLE_MSG                     = 12;
    public final static int MESSAGE_SCROLLABLE_MSG_CANCEL_BTN_PLACED_ON_RIGHTTOP
                                                                       = 13;

    public final static int CONFIRM_NORMAL                             = 21;
    public final static int CONFIRM_SCROLLABLE_MSG                     = 23;
    public final static int CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP      = 22;


    /**
     * A non-zero layoutResid overrides the layout chosen from type; 0 keeps the type's built-in
     * layout.
     */
    int                      layoutResid               ;
    int                      bgresid                   ;
    /**
     * cancelableonback goes to setCancelable and cancelableonoutside to setCanceledOnTouchOutside.
     * Both default to false, so unless they are set the dialog ignores the back key and outside
     * touches.
     */
    boolean                  cancelableonback          ;
    boolean                  cancelableonoutside       ;
    /**
     * WinMessageDialog applies a non-zero windowType after the mSysWindowType setting, so
     * windowType wins when both are given.
     */
    int                      windowType                ;

    /**
     * When true, WinMessageDialog leaves the message gravity alone at show time instead of
     * centering single-line text.
     */
    boolean                  disablemsgviewgravity     ;

    String                   cancelBtnTxt              ;
    String                   msgTxt                    ;
    String                   titleTxt                  ;
    String                   okBtnTxt                  ;
    int                      titleLeftIcon             ;
    int                      msgTxtType                ;
    int                      msgImageResid             ;
    Bitmap                   msgImageViewBmp           ;

    int                      rightBtnVisibility        = View.VISIBLE;

    /**
     * These are fractions of the screen size. For example, 0.8 on a 1080-pixel-wide screen gives
     * an 864-pixel-wide window in WinMessageDialog. A value of 0 falls back to 0.75 of the width
     * and leaves the height unchanged.
     */
    float                    widthratio                ;
    float                    heighratio                ;
    int                      height                    ;

    /**
     * When mSysWindowType is true, WinMessageDialog uses TYPE_SYSTEM_ALERT. When showTitleLayout
     * is false, it hides the whole title row.
     */
    boolean                  mSysWindowType            = false;
    boolean                  showTitleLayout           = true;

    int                      mainViewBgResId           ;
    int                      msgViewTextColor          ;
    /**
     * A color int of 0 counts as unset, so fully transparent black cannot be chosen through these
     * fields.
     */
    int                      mOkBtnTextColor           ;
    int                      mMsgViewGravity           ;
    /**
     * WinMessageDialog puts this view in place of every child of its main layout.
     */
    View                     mMainView                 ;
    WinDialog.IWinDialogOnClick cancelOnClick          ;
    WinDialog.IWinDialogOnClick okOnClick              ;

    /**
     * In WinMessageDialog, onOK runs when the button is pressed, before the dialog closes.
     * onDismiss runs on every dismissal, including a back-key or outside-touch cancel.
     */
    Runnable                 onDismiss                 ;
    Runnable                 onOK                      ;
    Runnable                 onCancel                  ;

    /**
     * Only type is required; every other field keeps its default until it is set.
     */
    public WinDialogParam(int type) {
        this.type = type;
    }

    public boolean isDisablemsgviewgravity() {
        return disablemsgviewgravity;
    }

    public WinDialogParam setDisablemsgviewgravity(boolean disablemsgviewgravity) {
        this.disablemsgviewgravity = disablemsgviewgravity;
        return this;
    }

    public float getWidthratio() {
        return widthratio;
    }

    public WinDialogParam setWidthratio(float widthratio) {
        this.widthratio = widthratio;
        return this;
    }

    public float getHeighratio() {
        return heighratio;
    }

    public WinDialogParam setHeighratio(float heighratio) {
        this.heighratio = heighratio;
        return this;
    }

    public WinDialogParam setType(int type) {
        this.type = type;
        return this;
    }

    public WinDialogParam setMsgImageResid(int msgImageResid) {
        this.msgImageResid = msgImageResid;
        return this;
    }

    public WinDialogParam setCancelBtnTxt(String cancelBtnTxt) {
        this.cancelBtnTxt = cancelBtnTxt;
        return this;
    }

    public WinDialogParam setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
        return this;
    }

    public WinDialogParam setMsgTxtType(int msgTxtType) {
        this.msgTxtType = msgTxtType;
        return this;
    }

    public WinDialogParam setHeight(int height) {
        this.height = height;
        return this;
    }

    public WinDialogParam setOkOnClick(WinDialog.IWinDialogOnClick okOnClick) {
        this.okOnClick = okOnClick;
        return this;
    }

    public WinDialogParam setCancelOnClick(WinDialog.IWinDialogOnClick cancelOnClick) {
        this.cancelOnClick = cancelOnClick;
        return this;
    }

    public WinDialogParam setRightBtnVisibility(int rightBtnVisibility) {
        this.rightBtnVisibility = rightBtnVisibility;
        return this;
    }

    public WinDialogParam setLayoutResid(int layoutResid) {
        this.layoutResid = layoutResid;
        return this;
    }

    public WinDialogParam setmSysWindowType(boolean mSysWindowType) {
        this.mSysWindowType = mSysWindowType;
        return this;
    }

    public WinDialogParam setOkBtnTxt(String okBtnTxt) {
        this.okBtnTxt = okBtnTxt;
        return this;
    }

    public WinDialogParam setOnOK(Runnable onOK) {
        this.onOK = onOK;
        return this;
    }

    public WinDialogParam setMainViewBgResId(int mainViewBgResId) {
        this.mainViewBgResId = mainViewBgResId;
        return this;
    }

    public WinDialogParam setMsgViewTextColor(int msgViewTextColor) {
        this.msgViewTextColor = msgViewTextColor;
        return this;
    }

    public WinDialogParam setmOkBtnTextColor(int mOkBtnTextColor) {
        this.mOkBtnTextColor = mOkBtnTextColor;
        return this;
    }

    public WinDialogParam setmMsgViewGravity(int mMsgViewGravity) {
        this.mMsgViewGravity = mMsgViewGravity;
        return this;
    }

    public WinDialogParam setShowTitleLayout(boolean showTitleLayout) {
        this.showTitleLayout = showTitleLayout;
        return this;
    }

    public WinDialogParam setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
        return this;
    }

    public WinDialogParam setTitleLeftIcon(int titleLeftIcon) {
        this.titleLeftIcon = titleLeftIcon;
        return this;
    }

    public WinDialogParam setMsgTxt(String msgTxt) {
        this.msgTxt = msgTxt;
        return this;
    }

    public WinDialogParam setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public WinDialogParam setCancelableOnBack(boolean cancelable) {
        this.cancelableonback = cancelable;
        return this;
    }

    public WinDialogParam setCancelableonoutside(boolean cancelableonoutside) {
        this.cancelableonoutside = cancelableonoutside;
        return this;
    }

    public WinDialogParam setWindowType(int windowType) {
        this.windowType = windowType;
        return this;
    }

    public WinDialogParam setMsgImageViewBmp(Bitmap msgImageViewBmp) {
        this.msgImageViewBmp = msgImageViewBmp;
        return this;
    }

    public WinDialogParam setmMainView(View mMainView) {
        this.mMainView = mMainView;
        return this;
    }

    public WinDialogParam setBgresid(int bgresid) {
        this.bgresid = bgresid;
        return this;
    }
}
