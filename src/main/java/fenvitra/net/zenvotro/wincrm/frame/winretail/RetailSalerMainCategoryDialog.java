/*
 * Shows a bottom popup with a two-column grid of categories, each of which can be toggled on or
 * off. The caller's WeelIml list is held by reference, so each tap flips the isSelected flag on
 * the caller's own objects. The confirm button requires at least one item to be selected and then
 * passes the same list back through onOk. The cancel button calls onCancel and closes the popup;
 * it does not undo the toggles already made, since those live in the shared objects.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.widget.WeelIml;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerMainCategoryDialog extends PopupWindow {
    private TextView mChannel;
    private TextView mComplete;
    private RecyclerView mRecyclerView;
    private IOnCategoryClick mOnGetData;
    private MainCategoryAdapter mAdapter;

    /**
     * Holds the caller's list itself, replacing this initial empty list in the constructor.
     */
    private List<WeelIml> mSouce = new ArrayList<>();
    private GridLayoutManager mGridLayoutManager;
    private Activity mActivity;
    private View mContextView;

    public RetailSalerMainCategoryDialog(WinStatBaseActivity activity, List<WeelIml> channelName,IOnCategoryClick onGetData) {
        super(activity);
        mSouce=channelName;
        mActivity = activity;
        mOnGetData = onGetData;
        // Must run first, because it inflates the layout and assigns mRecyclerView, mChannel and
        // mComplete, which the following lines use.
        setProperty();
        mAdapter = new MainCategoryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Two columns, so for example five items lay out as rows of 2, 2 and 1.
        mGridLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag=false;
                // Stops at the first selected item. An empty list leaves flag false and shows the
                // toast.
                for (WeelIml res:mSouce){
                    if(res.isIsSelected()){
                        flag=true;
                        break;
                    }
                }

                if(flag){
                    // The listener receives the same list object it passed in, with its flags
                    // changed in place.
                    mOnGetData.onOk(mSouce);
                    dismiss();
                }
                else {
                    WinToast.show(WinBase.getApplicationContext(),WinBase.getApplicationContext().getString(R.string.register_input_no_main_category));
                }
            }
        });
        // mChannel is bound to the layout's cancel button in setProperty.
        mChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnGetData.onCancel();
                dismiss();
            }
        });
    }

    public interface IOnCategoryClick{
        void onOk(List<WeelIml> sourceCategoryList);
        void onCancel();
    }

    /**
     * The popup fills the width and wraps its content height. It is focusable and uses the
     * AnimBottom animation style.
     */
    private void setProperty() {
        mContextView = LayoutInflater.from(mActivity).inflate(R.layout.saler_dlg_main_category, null);
        setContentView(mContextView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        mRecyclerView = (RecyclerView) mContextView.findViewById(R.id.lv_mainCategory);
        mChannel = (TextView) mContextView.findViewById(R.id.btn_cancle);
        mComplete = (TextView)mContextView.findViewById(R.id.btn_confirm);

    }

    private class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryViewHolder>{

        @Override
        public MainCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.saler_item_main_category, parent, false);
            MainCategoryViewHolder viewHolder = new MainCategoryViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MainCategoryViewHolder holder, final int position) {
            // Selected items show the icon and color C0. Unselected items hide the icon with
            // INVISIBLE, which keeps its space so the text does not shift, and use color C11.
            if(mSouce.get(position).isIsSelected()) {
                holder.btn.setVisibility(View.VISIBLE);
                holder.mainCategory.setTextColor(mActivity.getResources().getColor(R.color.C0));
            } else {
                holder.btn.setVisibility(View.INVISIBLE);
                holder.mainCategory.setTextColor(mActivity.getResources().getColor(R.color.C11));
            }
            holder.mainCategory.setText(mSouce.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the shared item and redraws every row so the icon and
                    // color follow the new state.
                    boolean mIsSelected = mSouce.get(position).isIsSelected();
                    mSouce.get(position).setIsSelected(!mIsSelected);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getItemCount() {
            return mSouce.size();
        }




    }
    static class MainCategoryViewHolder extends RecyclerView.ViewHolder{
        ImageView btn;
        TextView mainCategory;
        /**
         * Holds the same view as RecyclerView.ViewHolder's own itemView field, which this field
         * hides.
         */
        View itemView;

        public MainCategoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mainCategory = (TextView) itemView.findViewById(R.id.name);
            btn = (ImageView) itemView.findViewById(R.id.icon);
        }
    }



}
