/*
 * Hosts a hot ranking page whose layout comes from a child fragment chosen at run time by class
 * name, then fills it with downloaded items. initBeforeResourceDownloadSuccess creates and
 * attaches that child and takes its grid and header image view. on399ResourceDownloadSuccess then
 * gives the first item to the header image and the rest to the grid. Header taps open item 0, and
 * grid taps open the item one past the tapped id; both go through jumpContent.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.widget.WinHeaderGridView;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.FV_2100_Online_GridViewFragment;
import net.zenvotro.wincrm.frame.common.WinRes399BaseFragment;
import net.zenvotro.wincrm.frame.common.fcactivity.adapter.ProAdapter;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;
import net.zenvotro.wincrm.frame.mall.view.NormalHotHeadView;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerWrHot2100Fragment extends WinRes399BaseFragment 
			implements AdapterView.OnItemClickListener, NormalHotHeadView.IImageClickListner{
	
	private ImageView mEmptyImg;
	private WinHeaderGridView mGridView;
	private NormalHotHeadView mHeadView;
	private ProAdapter mAdapter;
	
	/**
	 * Full downloaded list. Index 0 belongs to the header image, and the grid shows a sublist view
	 * starting at index 1.
	 */
	private List<Data399Item> mList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.component_fragment_linear_layout);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The grid exists only once the child fragment was created and cast, so it can still be
		// null here.
		if (mGridView != null) {
			mGridView.setOnScrollListener(new PauseOnScrollListener(ImageManager.getInstance()
					, true, true));
		}
	}

	@Override
	protected void on399ResourceDownloadSuccess() {
		// A null entity or empty list becomes an empty list, which setAdapter turns into the empty
		// image on the grid.
		if(mData399Entity == null || UtilsCollections.isEmpty(mData399Entity.list)){
			mList = new ArrayList<Data399Item>();
			setAdapter(true);
			hideProgressDialog();
			return ;
		} else {
			mList = mData399Entity.list;
			setAdapter(true);
			hideProgressDialog();
		}
	}

	@Override
	protected void initBeforeResourceDownloadSuccess() {
		// The child's class name is looked up by the mFcCode and mFvCode pair; an empty name
		// leaves no child fragment and no grid.
		String fragment = FcFvXMLManager.getInstance().getFragment(mFcCode, mFvCode);
		try {
			if(!TextUtils.isEmpty(fragment)){
				Class<?> cls = Class.forName(fragment);
				if (cls != null) {
					mFragment = (WinResBaseFragment)cls.newInstance();
					
					mFragment.setTreeCode(mTreeCode).setEnableBG(true).setEnableTip(true).setEnableTitle(true);
					// commitNowAllowingStateLoss creates the child's views at once, so its grid can be
					// taken below, and does not throw if the host state was already saved.
					this.getChildFragmentManager().beginTransaction()
						.add(R.id.fragment_linearlayout_container, mFragment).show(mFragment)
						.commitNowAllowingStateLoss();
					
					mEmptyImg = (ImageView)findViewById(R.id.empty_img);
					mList = new ArrayList<Data399Item>();
					try {
						// Grid and header are reachable only through
						// FV_2100_Online_GridViewFragment. If the child is another type, the cast
						// failure is logged and both stay null.
						FV_2100_Online_GridViewFragment fv = (FV_2100_Online_GridViewFragment)mFragment;
						mGridView = fv.getGridView();
						mGridView.setOnItemClickListener(this);
						mHeadView = fv.getHeadView();
						mHeadView.setOnclickListner(this);
					} catch (Exception e) {
						WinLog.e("fv load saler_img_pay_error");
					}
				}
			}
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		} catch (java.lang.InstantiationException e) {
			WinLog.e(e);
		} catch (IllegalAccessException e) {
			WinLog.e(e);
		}
		
	}
	
	/**
	 * The grid adapter is created on the first call and afterwards only fed a new data source;
	 * headImageLoadFinish re-applies the same data with init false. With five items, the header
	 * shows item 0 and the grid gets items 1 to 4.
	 */
	private void setAdapter(boolean init) {
		WinLog.t();
		if(mList != null) {
			if(mList.size() > 0) {
				mHeadView.updateImage(mList.get(0).url, init);
				if(mList.size() >= 1) {
					// subList is a view over mList, not a copy. With a single item it is empty, so
					// the grid shows nothing.
					List<Data399Item> tempList = mList.subList(1, mList.size());
					if (mAdapter == null) {
						mAdapter = new ProAdapter(mActivity, tempList);
						mGridView.setAdapter(mAdapter);
					} else {
						mAdapter.setDataSource(tempList);
					}
				}
			} else {
				mEmptyImg.setImageResource(R.drawable.saler_bg_cmmn_empty);
				mGridView.setEmptyView(mEmptyImg);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// Grid ids are shifted by one because item 0 sits in the header, so id 0 opens mList item
		// 1.
		int temId = (int)id;
		if(temId <= mList.size()-1 && temId >= 0) {
			if(UtilsCollections.isEmpty(mList))
				return ;
			jumpContent((int)(id+1));
		}
	}

	/**
	 * The bundle always carries positionCode and the item type as obtainType. A non-empty
	 * commonTreeCode wins and also adds param1 as title; otherwise treecode is used. With neither,
	 * nothing happens and no event is logged.
	 */
	private void jumpContent(int positon) {
		Data399Item item = mList.get(positon);
		NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
		
		String eventId = "RETAIL_HOT_RANKING_ITEM_CLICK";
		String desc = null;
		Bundle bundle = new Bundle();
		bundle.putString("positionCode", item.positionCode);
		bundle.putString("obtainType", item.type);
		if(!TextUtils.isEmpty(item.commonTreeCode)) {
			bundle.putString("title", item.param1);
			jump.setExtraBundle(bundle);
			jump.doJump(item.commonTreeCode);
			desc = String.format(getString(R.string.RETAIL_HOT_RANKING_ITEM_CLICK), item.param1);
			addClickEvent(mActivity, eventId, desc);
		}else if(!TextUtils.isEmpty(item.treecode)) {
			desc = String.format(getString(R.string.RETAIL_HOT_RANKING_ITEM_CLICK), item.title);
			jump.setExtraBundle(bundle);
			jump.doJump(item.treecode);
			addClickEvent(mActivity, eventId, desc);
		}
	}

	/**
	 * A tap on the header image opens the first item of the list.
	 */
	@Override
	public void onclick() {
		jumpContent(0);
	}

	@Override
	public void headImageLoadFinish() {
		setAdapter(false);
	}
	
}
