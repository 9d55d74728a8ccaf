/*
 * Shows one staff row from the gui_item_retaildealer_person_mng layout, which is inflated and
 * bound once in the constructor. setDataSource fills the icon and four texts and keeps the phone
 * in mPhone. The tel and sms icon listeners read mPhone only when tapped, through startWithPhone,
 * so they act on the latest data set.
 */
package net.zenvotro.wingui.winlistview.itemview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.R;

/**
 * A dealer's staff member: the data is the icon (Bitmap, String url or resource id), name, phone,
 * identity and dealer name. The phone and message icons open the dialer and the SMS editor for
 * the phone number.
 */
class WinPersonManagementItemView<T> extends RelativeLayout implements IItemView<T> {
    private ImageView mPersonIcon;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mIdentityTv;
    private TextView mDealerTv;
    private ImageManager mImageManager;
    /**
     * Written only by setDataSource; it is null until data arrives, which startWithPhone treats
     * like an empty number.
     */
    private String mPhone;

    public WinPersonManagementItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root's own layout params are dropped; removeAllViews
        // keeps this the only child.
        View view = LayoutInflater.from(context).inflate(R.layout.gui_item_retaildealer_person_mng, null);
        removeAllViews();
        addView(view);
        mPersonIcon = (ImageView) findViewById(R.id.iv_retaildealer_person_icon);
        mNameTv = (TextView) findViewById(R.id.tv_retail_name);
        mPhoneTv = (TextView) findViewById(R.id.tv_retail_phone);
        mIdentityTv = (TextView) findViewById(R.id.tv_retail_identity);
        mDealerTv = (TextView) findViewById(R.id.tv_retail_dealer);
        mImageManager = ImageManager.getInstance();

        findViewById(R.id.iv_retail_tel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithPhone(Intent.ACTION_DIAL, "tel:");
            }
        });
        findViewById(R.id.iv_retail_sms).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithPhone(Intent.ACTION_SENDTO, "smsto:");
            }
        });
    }

    /**
     * Nothing happens while no phone number is shown.
     */
    private void startWithPhone(String action, String scheme) {
        if (TextUtils.isEmpty(mPhone)) {
            return;
        }
        // E.g. tel: and 12345 give the URI tel:12345.
        Intent intent = new Intent(action, Uri.parse(scheme + mPhone));
        // getContext() need not be an Activity, and starting an activity from any other context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can handle the intent, the error is logged and the tap does nothing.
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * Needs at least five items; items 1 to 4 must be Strings or the cast throws.
     */
    @Override
    public void setDataSource(T... object) throws Exception {
        if (object.length < 5) {
            throw new Exception("setDataSource missing parameters");
        } else {
            // Item 0 of another type, or null, leaves the previous icon showing.
            if (object[0] instanceof Bitmap) {
                mPersonIcon.setImageBitmap((Bitmap) object[0]);
            } else if (object[0] instanceof String) {
                mImageManager.displayImage((String) object[0], mPersonIcon);
            } else if (object[0] instanceof Integer) {
                mPersonIcon.setImageResource((int) object[0]);
            }
            // A null phone shows no text and makes both icons do nothing.
            mPhone = (String) object[2];
            mNameTv.setText((String) object[1]);
            mPhoneTv.setText(mPhone);
            mIdentityTv.setText((String) object[3]);
            mDealerTv.setText((String) object[4]);
        }
    }
}
