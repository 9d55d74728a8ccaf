/*
 * Shows a category list in a RecyclerView. Each row has a name, a count and a selected style, and
 * a section header appears at the start of each group. Rows come from a List<Category> given at
 * construction or through setCategoryList, which redraws everything. onBindViewHolder styles the
 * row from isSeleted and shows the header by comparing the row's type with the previous row's
 * type. Taps are reported to the optional listener by position.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.fragment.Category;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
	private Context context;
	private OnItemClickListener onItemClickListener;
	private List<Category> categoryList;
	
	/**
	 * Leaves the list null. getItemCount reports 0 until setCategoryList supplies a list.
	 */
	public CategoryAdapter(Context context) {
        this.context = context;
    }
  
    public CategoryAdapter(Context context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }
  
    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
        this.notifyDataSetChanged();
    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.saler_item_prod_category, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.textview_categoryname.setText(categoryList.get(position).getName());
        holder.textview_num.setText(categoryList.get(position).getNum());
        // Both branches set the same four properties (text colour, marker, background and
        // divider), so a recycled row never keeps the previous row's selection style.
        if(categoryList.get(position).isSeleted()){
        	holder.textview_categoryname.setTextColor(context.getResources().getColor(R.color.c_25adfb));
            holder.category_select.setVisibility(View.VISIBLE);
            holder.category_item.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.category_line.setVisibility(View.GONE);
        }else{
        	holder.textview_categoryname.setTextColor(context.getResources().getColor(R.color.c_222222));
            holder.category_select.setVisibility(View.GONE);
            holder.category_item.setBackgroundColor(context.getResources().getColor(R.color.c_f4f5f7));
            holder.category_line.setVisibility(View.VISIBLE);
        }
        // The first row always opens with the sub-brand header text.
        if(position==0){
            holder.category_arr.setText(R.string.winretail_according_sub_brand);
            holder.category_layout.setVisibility(View.VISIBLE);
        }
        if(position >= 1){
            // A header appears where the type changes from the row above. With types A, A, B,
            // headers show at rows 0 and 2, and row 1 hides its header. Row 0 never reaches this
            // branch.
            if(categoryList.get(position).getType() != categoryList.get(position - 1).getType()){
                holder.category_arr.setText(R.string.winretail_according_category);
                holder.category_layout.setVisibility(View.VISIBLE);
            }else{
                holder.category_layout.setVisibility(View.GONE);
            }
        }
        
        holder.category_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (onItemClickListener != null) {
            		// The listener receives only the position. Selection is not changed here, so
            		// the caller must update isSeleted and refresh the list.
            		onItemClickListener.onItemClick(position);
            	}
            }
        });
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView can be attached before data arrives.
		return categoryList == null ? 0 : categoryList.size();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
	    this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
	    void onItemClick(int position);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder{
		private View category_select;
        private TextView textview_categoryname;
        private TextView textview_num;
        private RelativeLayout category_item;
        private TextView category_arr;
        private LinearLayout category_layout;
        private View category_line;

		public ViewHolder(View itemView) {
			super(itemView);
			
			category_select=itemView.findViewById(R.id.category_select);
            textview_categoryname=(TextView)itemView.findViewById(R.id.textview_categoryname);
            textview_num=(TextView)itemView.findViewById(R.id.textview_num);
            category_item=(RelativeLayout)itemView.findViewById(R.id.category_item);
            category_arr=(TextView)itemView.findViewById(R.id.category_arr);
            category_layout=(LinearLayout)itemView.findViewById(R.id.category_layout);
            category_line=itemView.findViewById(R.id.category_line);
		}
	}
}
