/*
 * Shows one image full screen from the "filePath" extra and closes when a touch reaches the
 * activity and is lifted. An empty or missing path leaves the image view as the layout sets it.
 */
package net.zenvotro.component.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import net.zenvotro.component.R;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 全屏查看一张图片：extra "filePath" 为图片地址（网址或本地文件），点击屏幕返回。
 */
public class ShowPictrueActivity extends WinStatBaseActivity {

    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_acvt_retatil_saler_show_img);
        mImageView = (ImageView) findViewById(R.id.imageBtn);

        String filePath = getIntent().getStringExtra("filePath");
        if (!TextUtils.isEmpty(filePath)) {
            // A local file is shown through the loader as a file uri.
            String uri = filePath.contains("://") ? filePath : "file://" + filePath;
            ImageManager.getInstance().displayImage(uri, mImageView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP finishes the screen, so it closes when the finger lifts; other actions
        // get the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
