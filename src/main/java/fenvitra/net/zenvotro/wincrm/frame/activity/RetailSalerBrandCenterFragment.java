/*
 * Shows a list of brand entries loaded for the signed-in user and opens an article list for the
 * tapped entry. onStart starts the fetch only while the list is still empty. The protocol callback
 * parses the response's "list" array into Brand objects, replaces the contents of mBrands and
 * notifies the adapter on the UI thread. BrandsListAdapter reads mBrands directly, so that list is
 * the state shared between the network callback and the rows on screen.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.article.ui.ArticleListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerBrandCenterFragment extends WinResBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private BrandsListAdapter mBrandAdapter;
	/**
	 * Shared with the adapter by reference; getBrands refills it in place with clear and addAll,
	 * so the adapter never needs a new list handed to it.
	 */
	private ArrayList<Brand> mBrands;
	private ImageManager mImageManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.saler_frgt_brand_center);
		// Created before initView builds the adapter, so the first layout pass sees an empty list
		// rather than null, and onStart can use emptiness to decide whether to fetch.
		mBrands = new ArrayList<Brand>();
		mImageManager = ImageManager.getInstance();
		initTitleBarView();
		initView();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetches only when nothing is loaded yet, so a later onStart with brands already present
		// does not request again; a user with no id leaves the list empty.
		if ((mBrands == null || mBrands.isEmpty())
				&& mUserInfo != null
				&& (!TextUtils.isEmpty(mUserInfo.getId()))) {
			getBrands(mActivity, mUserInfo.getId());
		}
	}

	private void initView() {
		ListView brandListView = (ListView) findViewById(R.id.lv_brands);
		mBrandAdapter = new BrandsListAdapter();
		brandListView.setAdapter(mBrandAdapter);
		brandListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		
	}

	/**
	 * Row view holder stored in the row's tag so recycled rows skip the findViewById lookups.
	 */
	public class BrandListHolder {
		ImageView mIvBrandIcon;
		TextView mIvBrandName;
		TextView mIvBrandDesc;
		TextView mIvBrandSubCount;
	}

	/**
	 * One list row parsed from a JSON object; optString yields an empty string for missing keys,
	 * so the fields are never null. mArticleType is not final because onItemClick may replace an
	 * empty value.
	 */
	public class Brand {
		private final String mArticleStyle;
		private final String mArticleTitle;
		private String mArticleType;
		private final String mDescribe;
		private final String mIconurl;
		private final String mNum;

		public Brand(JSONObject obj) {
			mArticleStyle = obj.optString("article_style");
			mArticleTitle = obj.optString("article_title");
			mArticleType = obj.optString("article_type");
			mDescribe = obj.optString("describe");
			mIconurl = obj.optString("iconurl");
			mNum = obj.optString("num");
		}
		/**
		 * Writes the same six keys the constructor reads; a put failure is logged and the object
		 * built so far is returned.
		 */
		public JSONObject toJsonObject() {
			JSONObject obj = new JSONObject();
			try {
				obj.put("article_style", mArticleStyle);
				obj.put("article_title", mArticleTitle);
				obj.put("article_type", mArticleType);
				obj.put("describe", mDescribe);
				obj.put("iconurl", mIconurl);
				obj.put("num", mNum);
			} catch (Exception e) {
				WinLog.e(e);
			}
			return obj;
		}
	}

	public class BrandsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mBrands == null ? 0 : mBrands.size();
		}

		@Override
		public Brand getItem(int pos) {
			// Returns null only when mBrands is null; a position outside the list throws from
			// ArrayList.get.
			return mBrands == null ? null : mBrands.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			BrandListHolder holder = null;
			// A null view means no recycled row is available, so a new one is inflated and given a
			// holder; otherwise the existing holder is reused.
			if (view == null) {
				view = mInflater.inflate(R.layout.saler_item_prod_brand, parent, false);
				holder = new BrandListHolder();
				holder.mIvBrandIcon = (ImageView) view.findViewById(R.id.iv_brand_icon);
				holder.mIvBrandName = (TextView) view.findViewById(R.id.tv_brand_name);
				holder.mIvBrandDesc = (TextView) view.findViewById(R.id.tv_brand_desc);
				holder.mIvBrandSubCount = (TextView) view.findViewById(R.id.tv_sub_count);
				view.setTag(holder);
			} else {
				holder = (BrandListHolder) view.getTag();
			}
			Brand b = getItem(pos);
			mImageManager.displayImage(b.mIconurl, holder.mIvBrandIcon, getDisplayIconImageOptions());
			holder.mIvBrandName.setText(b.mArticleTitle);
			holder.mIvBrandDesc.setText(b.mDescribe);
			String sub_count = null;
			// The count line is filled only for a non-empty num, for example "12" formatted into
			// the brand_sub_count string; otherwise setText(null) clears text left over from a
			// recycled row.
			if (b.mNum != null && !b.mNum.equals("")) {
				String formatStr = getString(R.string.brand_sub_count);
				sub_count = String.format(formatStr, b.mNum);
			}
			holder.mIvBrandSubCount.setText(sub_count);
			return view;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Brand brand = mBrandAdapter.getItem(position);
		Intent intent = new Intent(mActivity, ArticleListActivity.class);
		// An empty article type defaults to "3", and the value is written back into the Brand, so
		// later taps on the same row send "3" as well.
		if(brand.mArticleType == null || brand.mArticleType.equals("")) {
			brand.mArticleType = "3";
		}
		intent.putExtra("articletype", brand.mArticleType);
		intent.putExtra("articlestyle", brand.mArticleStyle);
		intent.putExtra("articletitle", brand.mArticleTitle);
		NaviEngine.doJumpForward(mActivity, intent);
	}

	
	private void initTitleBarView() {
		mTitleBarView.setTitle(mActivity.getString(R.string.brand_center));
		mTitleBarView.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NaviEngine.doJumpBack(mActivity);
			}
		});
	}

	
	private void getBrands(Context context, String crmuid) {
		DataSrcEntity entity = DataSrcEntity.getBrandEntity(crmuid);
		final WinProtocol399 protocol = new WinProtocol399(context, entity);
		protocol.setCallback(new IOnResultCallback() {
			@Override
			public void onProtocolResult(int protocolId, Response response,
					String message) {
				// The do/while(false) lets each failed check break straight to removeCallback, so
				// the callback is detached on every normal exit path.
				do {
					// On a protocol error or an empty body the current list is left as it is.
					if (response.mError != 0 || TextUtils.isEmpty(response.mContent)) {
						break;
					}
					try {
						JSONObject content = new JSONObject(response.mContent);
						JSONArray list = content.optJSONArray("list");
						if (list == null || list.length() < 0) {
							break;
						}
						// The new list is built completely before mBrands is touched, so a
						// JSONException while parsing the content keeps the old rows.
						ArrayList<Brand> brands = new ArrayList<Brand>();
						for (int i = 0; i < list.length(); i++) {
							JSONObject obj = list.optJSONObject(i);
							Brand brand = new Brand(obj);
							brands.add(brand);
						}
						mBrands.clear();
						mBrands.addAll(brands);
						// Adapter notification is posted to the UI thread because the protocol
						// callback is not assumed to run there.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mBrandAdapter.notifyDataSetChanged();
							}
						});

					} catch (JSONException e) {
						WinLog.e(e);
					}
				}while(false);
				protocol.removeCallback();
			}
		});
		protocol.sendRequest(true);
	}

	/**
	 * 显示缩略图
	 */
	private static ImageOptions getDisplayIconImageOptions() {

		// The default retail icon covers empty URLs, failures and loading; resetting before
		// loading keeps a recycled row from showing the previous brand's icon, and RGB_565 stores
		// pixels without alpha.
		ImageOptions options = new ImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.crm_bg_retail_icon_default)
				.showImageOnFail(R.drawable.crm_bg_retail_icon_default)
				.showImageOnLoading(R.drawable.crm_bg_retail_icon_default)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).build();
		return options;
	}

}
