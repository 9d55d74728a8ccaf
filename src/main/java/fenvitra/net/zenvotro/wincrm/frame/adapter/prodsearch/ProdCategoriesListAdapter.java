/*
 * Lists product categories as toggle buttons whose selection lives in each entity's select flag,
 * where the value 1 means selected. A click flips the flag on the entity in the adapter's data
 * list and rebinds all rows so each button's state follows its flag. It then notifies the
 * registered listener.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.prodsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.List;

import net.zenvotro.component.protocol.prodsearch.model.WinProdCategoriesEntity;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

import fenvitra.net.zenvotro.wincrm.R;

public class ProdCategoriesListAdapter extends BaseRecyclerAdapter<ProdCategoriesListAdapter.CategoriesItemVH, WinProdCategoriesEntity> {

    private Context mContext;

    private IClickCategoriesBtn mClickCateBtnListener;

    public class CategoriesItemVH extends BaseRecyclerViewHolder implements View.OnClickListener {

        private RadioButton mCategoriesBtn;

        public CategoriesItemVH(View itemView) {
            super(itemView);
            mCategoriesBtn = (RadioButton) itemView.findViewById(R.id.btn_categories);
            mCategoriesBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_categories:
                    // The entity is taken from the adapter's list by the holder's current
                    // position, so the flag change stays in the shared data and survives
                    // rebinding. For example, flag 1 becomes 0, and 0 or any other value becomes
                    // 1.
                    int selectedPostion = getAdapterPosition();
                    WinProdCategoriesEntity winProdCategoriesEntity = getDataList().get(selectedPostion);
                    int selectFlag = winProdCategoriesEntity.getSelectFlag();
                    if (1 == selectFlag) {
                        winProdCategoriesEntity.setSelectFlag(0);
                    } else {
                        winProdCategoriesEntity.setSelectFlag(1);
                    }
                    notifyDataSetChanged();
                    // setClickCateBtnListener must be called before any click, since the listener
                    // is called without a null check.
                    mClickCateBtnListener.clickCateBtn();
                    break;

                default:
                    break;
            }
        }

    }

    public ProdCategoriesListAdapter(Context context, List<WinProdCategoriesEntity> dataList) {
        super(dataList);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, WinProdCategoriesEntity data) {

        CategoriesItemVH vh = (CategoriesItemVH) holder;
        // The selected state, not the checked state, drives the button's look; it is set both ways
        // because holders are reused between categories.
        if (1 == data.getSelectFlag()) {
            vh.mCategoriesBtn.setSelected(true);
        } else {
            vh.mCategoriesBtn.setSelected(false);
        }
        vh.mCategoriesBtn.setText(data.getCatName());

    }

    public void setClickCateBtnListener(IClickCategoriesBtn listener) {
        this.mClickCateBtnListener = listener;
    }

    @Override
    public CategoriesItemVH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.saler_item_prod_categories, parent, false);
        return new CategoriesItemVH(view);
    }

    public interface IClickCategoriesBtn {

        public void clickCateBtn();

    }

}
