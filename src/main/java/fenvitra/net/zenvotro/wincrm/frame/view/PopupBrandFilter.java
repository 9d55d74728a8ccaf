/*
 * Shows a popup with a two-column grid of brand names where each tap flips a brand's check flag
 * and the OK label shows how many are checked. setData loads the brands and the key, and marks
 * brands already flagged as chosen. OK rebuilds the chosen list from the flags and dismisses. The
 * dismiss listener then reports the key and the chosen list to IBrandFilterPopCheck, or null when
 * nothing is chosen. While the popup shows, the activity window is dimmed, and the dismiss
 * listener restores it.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p3xx.model.BrandInfo;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.winlistview.WinRecyclerView;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;

public class PopupBrandFilter extends PopupWindow {

    /**
     * Window alpha given to the activity while the popup is shown; the dismiss listener sets it
     * back to 1.
     */
    private static final float FLAG_DIM_BEHIND_ALPHA = 0.8f;

    private WinRecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;//网格布局管理器
    /**
     * The OK handler scans this list for isLocalCheckState, so it must hold the same BrandInfo
     * objects that the grid toggles.
     */
    private List<BrandInfo> mBrandInfos;//品牌 列表
    /**
     * Brands reported on dismiss: seeded by setData with items already flagged, rebuilt by OK, and
     * emptied by clearCheck.
     */
    private List<BrandInfo> mCheckBrandInfos;//选中的品牌 列表
    private BrandAdapter mBrandAdapter;//适配器
    private Activity mActivity;//上下文
    /**
     * Kept in step by item taps, setData and clearCheck; it drives the count shown in the OK
     * label.
     */
    private int mBrandCheckCount;//记录选中的个数
    private int mScreenW;
    /**
     * Passed in by setData and handed back unchanged with each dismiss report.
     */
    private String mKey;

    private TextView mTvOk;

    private IBrandFilterPopCheck mFilterPopCheck;

    public void setFilterPopCheck(IBrandFilterPopCheck filterPopCheck) {
        mFilterPopCheck = filterPopCheck;
    }

    /**
     * Receives the result on every dismissal, whether it came from OK or from a touch outside.
     */
    public interface IBrandFilterPopCheck{

        /**
         * 品牌过滤选择
         * @param list 品牌列表
         */
        void brandInfoCheck(String key, List<BrandInfo> list);

    }

    public PopupBrandFilter(Activity context) {
        super(context);
        this.mActivity = context;
        mScreenW = UtilsScreen.getScreenWidth(context);
        // Runs before anything else, because it creates the lists, adapter and OK label that every
        // other method uses.
        setPopContentView(R.layout.saler_wgt_brand_filter);
        setOutsideTouchable(true);//外部触摸取消弹框
        setFocusable(true);//获取焦点 默认false
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(UtilsScreen.dp2px(context, 200));
        setBackgroundDrawable(new ColorDrawable(0x0000));
        // Runs on every dismissal (OK, back or an outside touch), so the caller gets a report each
        // time.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(mActivity, 1f);//弹框退出恢复透明度1

                // Reports whatever mCheckBrandInfos holds. After OK that is the freshly scanned
                // set. After an outside touch it is still the list from setData or from the
                // previous OK, not the taps made since.
                if(!UtilsCollections.isEmpty(mCheckBrandInfos)) {
                    if (mFilterPopCheck != null) {
                        mFilterPopCheck.brandInfoCheck(mKey, mCheckBrandInfos);
                    }
                } else {
                    // An empty selection also unchecks every item and resets the label, and the
                    // listener then gets null rather than an empty list.
                    clearCheck();
                    if (mFilterPopCheck != null) {
                        mFilterPopCheck.brandInfoCheck(mKey, null);
                    }
                }
            }
        });
    }

    private void setPopContentView(int id) {
        View popContent = View.inflate(mActivity, id, null);
        mRecyclerView = (WinRecyclerView) popContent.findViewById(R.id.brand_list_view);
        mGridLayoutManager = new GridLayoutManager(mActivity, 2);
        // Both lists exist from construction, so clearCheck and the OK handler never see null even
        // before setData runs.
        mBrandInfos = new ArrayList<>();
        mCheckBrandInfos = new ArrayList<>();
        mBrandAdapter = new BrandAdapter(mBrandInfos);
        mRecyclerView.setCustomAdapter(mBrandAdapter);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnable(false);
        // Clear unchecks everything without dismissing; the listener hears of it only on the next
        // dismiss.
        popContent.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCheck();
            }
        });
        mTvOk = (TextView) popContent.findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan only runs when a listener is set; without one, mCheckBrandInfos keeps
                // its old contents, and dismiss still follows.
                if (mFilterPopCheck != null) {
                    mCheckBrandInfos.clear();
                    for (BrandInfo info : mBrandInfos) {
                        if (info.isLocalCheckState()) {
                            mCheckBrandInfos.add(info);
                        }

                    }
                }
                dismiss();
            }
        });
        // Toggles one brand and moves the counter by one. For example, tapping two unchecked
        // brands gives the OK text followed by "(2)", and tapping one of them again drops it to
        // "(1)".
        mRecyclerView.setCustomOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                BrandInfo info = mBrandAdapter.getDataList().get(position);
                info.setLocalCheckState(!info.isLocalCheckState());
                if (info.isLocalCheckState()) {
                    mBrandCheckCount++;
                } else {
                    mBrandCheckCount--;
                }

                if (mBrandCheckCount != 0) {
                    mTvOk.setText(mActivity.getString(R.string.ok) + "(" + mBrandCheckCount + ")");
                } else {
                    mTvOk.setText(mActivity.getString(R.string.ok));
                }
                // Redraws all rows so the tapped cell switches between its check and uncheck
                // backgrounds.
                mBrandAdapter.notifyDataSetChanged();
            }
        });
        setContentView(popContent);
    }

    /**
     * Unchecks every row in the adapter's list, zeroes the counter, empties the chosen list, then
     * redraws the grid and resets the OK label.
     */
    public void clearCheck() {

        for (BrandInfo info : mBrandAdapter.getDataList()) {
            info.setLocalCheckState(false);
        }
        mBrandCheckCount = 0;
        mCheckBrandInfos.clear();

        mBrandAdapter.notifyDataSetChanged();
        mTvOk.setText(mActivity.getString(R.string.ok));
    }

    /**
     * 品牌列表适配器
     */
    class BrandAdapter extends BaseRecyclerAdapter<BrandAdapter.ViewHolder, BrandInfo> {

        public BrandAdapter(List<BrandInfo> dataList) {
            super(dataList);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, BrandInfo data) {
            ViewHolder vh = (ViewHolder) holder;
            vh.fillData(data);
        }

        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Each cell is a bare TextView, which is why fillData casts itemView back to TextView.
            TextView textViewBrand = new TextView(mActivity);
            // The padding scales with screen width. For example, a 1080 px wide screen gives 54 px
            // on the left, top and bottom, with a fixed 10 px on the right.
            textViewBrand.setPadding(mScreenW / 20, mScreenW / 20, 10, mScreenW / 20);
            ViewHolder vh = new ViewHolder(textViewBrand);
            return vh;
        }

        public class ViewHolder extends BaseRecyclerViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            public void fillData(BrandInfo info) {
                TextView brand = (TextView) itemView;
                brand.setText(info.getBrandName());

                if (info.isLocalCheckState()) {
                    brand.setBackgroundResource(R.drawable.saler_bg_brand_check);
                } else {
                    brand.setBackgroundResource(R.drawable.saler_bg_brand_uncheck);
                }
            }
        }
    }

    /**
     * A null list becomes an empty one. Brands already flagged are preloaded into the chosen list,
     * so a reopened popup shows earlier choices. For example, three brands with one flagged give a
     * count of 1 and a label of the OK text plus "(1)".
     */
    public void setData(String key, List<BrandInfo> list) {
        mKey = key;
        this.mBrandInfos = list != null ? list : new ArrayList<BrandInfo>();
        this.mCheckBrandInfos.clear();

        if(!UtilsCollections.isEmpty(list)) {
            for (BrandInfo info : list) {
                if (info.isLocalCheckState()) {
                    mCheckBrandInfos.add(info);
                }
            }
        }
        mBrandCheckCount = mCheckBrandInfos.size();


        if (mBrandCheckCount != 0) {
            mTvOk.setText(mActivity.getString(R.string.ok) + "(" + mBrandCheckCount + ")");
        } else {
            mTvOk.setText(mActivity.getString(R.string.ok));
        }
        // The adapter gets the same list that the OK handler scans.
        mBrandAdapter.setData(mBrandInfos);
    }
    /**
     * The activity is dimmed only after the popup is shown; the dismiss listener undoes it.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setBackgroundAlpha(mActivity, FLAG_DIM_BEHIND_ALPHA);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setBackgroundAlpha(mActivity, FLAG_DIM_BEHIND_ALPHA);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setBackgroundAlpha(mActivity, FLAG_DIM_BEHIND_ALPHA);
    }

    /**
     * 设置窗体透明度
     *
     * @param bgAlpha 透明度
     */
    private void setBackgroundAlpha(Activity context, float bgAlpha) {
        // An alpha of 1 clears FLAG_DIM_BEHIND and any other value adds it; the alpha takes effect
        // only when setAttributes writes the params back.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }
}
