/*
 * Shows the children of a resource object, from index mTopCount onward, as expandable rows. Each
 * row gets a direction arrow and a hidden footer. After the parent class reports a successful
 * download, the fragment installs its adapter and starts one download per child, along with a
 * per-child image loader for that child's own children. Clicking a row collapses the other visible
 * rows. On the first click it fills the row's footer with one view per grandchild, built from the
 * child's parameter list, then starts the expand animation. Clicking a grandchild view navigates
 * to it. View ids tie the parts together: footers use the adapter row index, and arrows use that
 * index plus MBASENUM.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.zenvotro.component.common.ResourceBaseAdapter;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceLoader;
import net.zenvotro.component.resmgr.object.ResourceObjParameter;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.ListViewExpandAnimation;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

public class FV_1X03_ListViewFragment extends FV_1003_ListViewFragment {
	private static final int MBASENUM = 10;
	private static final int TXT_SIZE = 15;
	private static final int TXTPADDING = 20;
	/**
	 * Keyed by the child's index in mResObj, not by adapter row; filled in loadGrandSonObjs and
	 * read by createViewForFV_1000 through its childIndex argument.
	 */
	private SparseArray<ResourceImageLoader> mGrandsonImageLoader = new SparseArray<ResourceImageLoader>();
	private ImageListAdapter mListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The listener is attached before the parent builds its view, so mListView must already be
		// non-null at this point.
		mListView.setOnItemClickListener(mListItemClickListener);
        return super.onCreateView(inflater, container, savedInstanceState);
	}

	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		    // List positions run one ahead of adapter rows, so position 1 is adapter row 0, which
		    // is child mTopCount. That row opens directly instead of expanding; with mTopCount 2
		    // it calls jump(2).
		    if(position==1){
                jump(position+mTopCount-1);
            }else {

                closeOtherItem(position,parent);

                // The footer's id is its adapter row, which is position - 1.
                final LinearLayout footer = (LinearLayout) view.findViewById(position - 1);

                // The footer is filled only on the first click; later clicks reuse its views.
                // Example: with mTopCount 2, position 3 gives i = 2 and child index 4, which is
                // also the key of that child's grandson image loader.
                if (footer.getChildCount() == 0 && footer.getVisibility() == View.GONE) {
                    int i = position - 1;
                    int mTopCount = FV_1X03_ListViewFragment.this.mTopCount;

                    try {
                        final ResourceObject sRes = ResourceObject.get(mResObj.getChild(i + mTopCount));
                        for (int j = 0; j < sRes.getAllChilds().size(); j++) {
                            View view1 = createViewForFV_1000(mInflater, j, i + mTopCount, sRes);

                            final ResourceObject sGres = ResourceObject.get(sRes.getChild(j));

                            view1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each grandchild view navigates with both its parent child
                                    // and itself.
                                    NaviEngine engine = new NaviEngine(sRes, sGres, mActivity);
                                    engine.doAction();
                                }
                            });

                            view1.setPadding(10, 0, 10, 0);
                            footer.addView(view1);
                        }

                    } catch (Exception e) {
                        // The exception is logged and the remaining grandchildren are skipped;
                        // once any view was added, the footer is no longer empty, so later clicks
                        // do not try again.
                        WinLog.e(e);
                    }
                }

                // The animation starts on every click, whether or not the footer was just filled.
                footer.startAnimation(new ListViewExpandAnimation(parent, footer, position));
            }
		}
	};

    /**
     * Walks every adapter row. Row i is the list child at i + 1 - firstVisiblePosition, and rows
     * scrolled out of view give null and are skipped. Because getView builds every row fresh and
     * collapsed, those rows come back collapsed anyway.
     */
    private void closeOtherItem(int position, AdapterView<?> parent) {
        int childSize = mResObj.getAllChilds().size() - mTopCount;
        for(int i= 0 ; i < childSize; i++){
            View row = parent.getChildAt(i + 1 - parent.getFirstVisiblePosition());
            if (row == null) {
                continue;
            }
            ImageView imageViewDirection = (ImageView) row.findViewById(i + MBASENUM);
            // Only the clicked row gets the pressed arrow; its footer is left for the click's
            // animation to handle.
            if(i == position - 1 ){
                WinLog.t("openItem:"+i);
                if (imageViewDirection != null){
                    imageViewDirection.setImageResource(R.drawable.widget_img_cmmn_iten_prs);
                }
            }else {
                View view = row.findViewById(i);
                if( view!= null){
                    view.setVisibility(View.GONE);
                }
                if (imageViewDirection != null){
                    imageViewDirection.setImageResource(R.drawable.widget_img_cmmn_iten_nor);
                }
            }
        }
    }

    @Override
	protected void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
		// Any image finished by the content loader refreshes the whole list so that rows pick up
		// the new bitmap.
		if (mListAdapter != null)
			mListAdapter.notifyDataSetChanged();
	}

	/**
	 * Starts one download per child from mTopCount onward. The progress dialog is shown once and
	 * hidden by the first callback to finish, since each callback hides it.
	 */
	private void loadGrandSonObjs() {
		
		mActivity.showProgressDialog();
		final int mTopCount = this.mTopCount;
		boolean started = false;
		for (int i = mTopCount; i < mResObj.getChildCount(); i++) {
			final int sPosition = i;
			try {
				String treecode = ResourceObject.get(mResObj.getChild(i)).getTreeCode();
				ResourceLoader loader = new ResourceLoader(mActivity, treecode);
				loader.setCallback(new ResourceLoader.IResourceDownloaderCallback() {
					@Override
					public void onResourceDownloadFinish(int errcode, ResourceObject result) {
						mActivity.hideProgressDialog();

						// The child slot is replaced with the downloaded result's tree code, so
						// later lookups of this slot go through the result.
						mResObj.setChild(sPosition, result.getTreeCode());

						final ResourceImageLoader sImageLoader = new ResourceImageLoader(mActivity);
						// The key sPosition matches the childIndex that createViewForFV_1000 uses
						// to find this loader.
						mGrandsonImageLoader.put(sPosition, sImageLoader);
						sImageLoader.setImageLoaderCallback(new IImageLoaderCallback() {
							@Override
							public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
							}

							@Override
							public void onLoadJobComplete(int resultcode) {
								// Once all its jobs finish, the loader drops its callback and
								// releases itself.
								sImageLoader.setImageLoaderCallback(null);
								sImageLoader.release();
							}
						});
						// Width is a quarter of the screen minus 8dp, and height is 0. For
						// example, a 1080 px screen where 8dp is 24 px gives 246.
						ImageSize size = new ImageSize(mScreenWidth / 4 - UtilsScreen.dip2px(mActivity, 8.0F), 0);
						sImageLoader.loadAllChildsImage(result,ResourceImageHelper.ResourceImageType.res, size, null);
					}
				});
				loader.loadResourceObject();
				started = true;
			} catch (Exception e) {
				WinLog.e(e);
			}
		}
		// If no download started, because there are no children past mTopCount or every lookup
		// threw, no callback would hide the dialog, so it is hidden here.
		if (!started) {
			mActivity.hideProgressDialog();
		}
	}

	@Override
	protected void onResourceDownloadSuccess() {
		super.onResourceDownloadSuccess();
		// The adapter is installed only when mWinResContent exists, but grandchildren are loaded
		// in either case.
		if (mWinResContent != null) {
            mListAdapter = new ImageListAdapter(mResObj, mWinResContent.getResourceImageLoader(), mLoadImgType);
            mListView.setAdapter(mListAdapter);
        }
		loadGrandSonObjs();
	}

	
	
	/**
	 * The position is ignored; parameters come only from the resource itself.
	 */
	ArrayList<ResourceObjParameter.ParaElement> getParameters(int position, ResourceObject res) {
		
		return getParameters(res);
	}
	
	/**
	 * Returns null when the resource has no parameters, and createViewForFV_1000 then builds no
	 * view.
	 */
	ArrayList<ResourceObjParameter.ParaElement> getParameters(ResourceObject res) {
		ArrayList<ResourceObjParameter.ParaElement> parameters = null;
		ResourceObjParameter resObjParam = res.getParam();
		if (resObjParam != null) {
			parameters = resObjParam.mParameters;
		}
		return parameters;
	}

	/**
	 * Looks up the child at position within res. Only "resname" and "resdesc" are recognised; any
	 * other key, a missing child or an exception gives null.
	 */
	public String getDataValue(String data, int position, ResourceObject res) {
		String value = null;
		try {
			ResourceObject child = ResourceObject.get(res.getChild(position));

			if (child != null) {
				if (data.equals("resname")) {
					value = child.getResData().getName();
				} else if (data.equals("resdesc")) {
					value = child.getResData().getDesc();
				}
			}
		} catch (Exception e) {
			WinLog.e(e);
		}
		return value;
	}

	/**
	 * Adds one view per parameter element, in order: "T" adds a text view, "I" adds an image view,
	 * and other types are skipped. A null type or data anywhere returns null for the whole view
	 * and discards what was built. The position argument indexes grandchildren within res, while
	 * childIndex selects the grandson image loader.
	 */
	public View createViewForFV_1000(LayoutInflater inflater, int position, int childIndex, ResourceObject res) {
		LinearLayout container;
		ArrayList<ResourceObjParameter.ParaElement> parameters = getParameters(position, res);

		if (parameters != null) {
			container = (LinearLayout) inflater.inflate(R.layout.crm_item_cmmn_1000_vertical, null);
			
			for (int i = 0; i < parameters.size(); i++) {
				ResourceObjParameter.ParaElement elem = parameters.get(i);
				String type = elem.getType();
				String data = elem.getData();
				if (type == null || data == null) {
					return null;
				}
				
				if (type.equals("T")) {
					TextView tv = new TextView(mActivity);
					tv.setText(getDataValue(data, position, res));
					tv.setTextColor(mActivity.getResources().getColor(R.color.black));
					// setTextSize(float) is in sp, so the text is 15sp; the padding of 20 is in
					// pixels.
					tv.setTextSize(TXT_SIZE);
					tv.setPadding(TXTPADDING, 0, TXTPADDING, 0);
					
					tv.setGravity(Gravity.CENTER_VERTICAL);
					LinearLayout.LayoutParams lpTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					container.addView(tv, lpTxt);
				}
				if (type.equals("I")) {
					LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ImageView iv = new ImageView(mActivity);

					try {
						ResourceObject ro = ResourceObject.get(res.getChild(position));
						// Takes the bitmap for this grandchild's URL from its parent child's
						// loader, and falls back to the launcher icon if it has not loaded yet.
						Bitmap bmp = mGrandsonImageLoader.get(childIndex).getLoadedImage(ro.getResData().getResUrl());
						if (bmp == null) {
							bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
						}
						if (bmp != null) {
							iv.setImageBitmap(bmp);
						}
						container.addView(iv, lpImg);
					} catch (Exception e) {
						WinLog.e(e);
					}
				}
			}
		} else {
			return null;
		}
		return container;
	}

	class ImageListAdapter extends ResourceBaseAdapter {
		public ImageListAdapter(ResourceObject resobj, ResourceImageLoader imageloader, ResourceImageHelper.ResourceImageType loadtype) {
			super(resobj, imageloader, loadtype);
		}

		@Override
		public int getCount() {
			// Clamped so that fewer children than mTopCount gives 0; for example, 2 children with
			// mTopCount 3 gives -1, which becomes 0.
			int count = mResObj.getChildCount() - FV_1X03_ListViewFragment.this.mTopCount;
			if (count < 0) {
				count = 0;
			}
			return count;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a new row is built each time, so expanded footers and
			// pressed arrows do not survive a rebind. The created view must be a LinearLayout,
			// because the arrow is appended to it below.
			View view = FV_1X03_ListViewFragment.this.mViewCreator.createView(FV_1X03_ListViewFragment.this.mActivity,
                    FV_1X03_ListViewFragment.this.mFvCode, FV_1X03_ListViewFragment.this.mInflater,
                    FV_1X03_ListViewFragment.this.mTopCount+position,
                    FV_1X03_ListViewFragment.this.loadImage(FV_1X03_ListViewFragment.this.mTopCount+position));
            LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView im  = new ImageView(FV_1X03_ListViewFragment.this.mActivity);
            lpImg.rightMargin = 30;
            // Direction icon ids are offset by MBASENUM so they don't clash with the footer ids
            im.setId(position+MBASENUM);
            im.setImageResource(R.drawable.widget_img_cmmn_iten_nor);
            im.setLayoutParams(lpImg);

            LinearLayout linearLayoutContain = (LinearLayout)view;
            linearLayoutContain.addView(im);

            LinearLayout linContain= new LinearLayout(FV_1X03_ListViewFragment.this.mActivity);
            linContain.setOrientation(LinearLayout.VERTICAL);
            linContain.addView(linearLayoutContain);

            // The footer's id equals the adapter row and it starts hidden; the click listener
            // finds it by that id.
            LinearLayout footView = (LinearLayout) FV_1X03_ListViewFragment.this.mInflater.inflate(R.layout.crm_wgt_cmmn_linearlayout, null);
            footView.setId(position);

            linContain.addView(footView);
            footView.setVisibility(View.GONE);
			
			return linContain;
		}
	}
}
