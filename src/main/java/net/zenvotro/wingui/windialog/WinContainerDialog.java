/*
 * Dialog that hosts caller-supplied views inside one LinearLayout and sizes that layout rather
 * than the window. addContent appends views in call order. setDialogWidthAndHeight sets an exact
 * container size. setDefaultAttr sets only the width, to screen width minus 200 px, e.g. 1080
 * gives 880, and leaves the height as it was.
 */
package net.zenvotro.wingui.windialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.R;

public class WinContainerDialog extends WinDialog {

    public Context mContext;
    private LinearLayout mContainer;
    
    public WinContainerDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        
        setContentView(R.layout.gui_dlg_container_layout);
        
        mContainer = (LinearLayout) findViewById(R.id.container);
    } 
  
    public void addContent(View view) {
        mContainer.addView(view);
    } 
    
    public void setDialogWidthAndHeight(int width, int height) {
        ViewGroup.LayoutParams layoutParams =  mContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // Setting the params again makes the container lay out at the new size.
        mContainer.setLayoutParams(layoutParams);
    }
    
    public void setDefaultAttr() {
        ViewGroup.LayoutParams layoutParams =  mContainer.getLayoutParams();

        int screenWith = UtilsScreen.getScreenWidth(mContext);
        layoutParams.width = screenWith - 200;
        mContainer.setLayoutParams(layoutParams);
    }
             

}
