/*
 * Embeds a barcode scanner in this screen and turns each scanned code into a product row that is
 * waiting to be sold. A local broadcast receiver takes each scan result. Web links open a web
 * content screen. Other codes are checked against a barcode list held in mBarcode, which is loaded
 * on a worker thread. After repeated misses a code goes to a server check, and then product
 * details are loaded. Each resume asks for the shopping cart, and cart codes are kept in
 * mScanCodes so that scanning them again only shows a message. Most outcomes end with
 * fireStartScan, so scanning continues after a message or a failure.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.libadapter.winscanner.WinScannerHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M704Response;
import net.zenvotro.component.protocol.p7xx.model.M757Response;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.errorcode.DataSrcManager;
import net.zenvotro.winbase.errorcode.ErrorCodeEntity;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winscannersdk.ScannerParam;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ProdAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.BarcodeCenter;
import fenvitra.net.zenvotro.wincrm.frame.winretail.BrandDealerManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

@TargetApi(11)
public class RetailSalerScanGoodsListFragment extends WinResBaseFragment {
    /**
     * Request code checked in onActivityResult; an OK result for this code navigates back.
     */
    private static final int RESULT_RETAILSALERPRODLIST = 8212;
    private ListView mListView;

    /**
     * With mScanCount starting at 1, this limit means an unknown code is rescanned silently twice
     * and only the third consecutive unknown read is sent to serverCheck.
     */
    private final int mScanTotolNum = 3;//未知条码的扫描次数限制
    private ScanResultReciver mReciver;
    /**
     * Codes reported as already in the cart by the cart query; joinProdCar refuses them, and the
     * list is emptied when the cart reports zero categories.
     */
    private List<String> mScanCodes = new ArrayList<String>();
    /**
     * Scanned products keyed by product code, kept alongside mScanProducts, which backs the
     * adapter; both are handed to askDecideDealer, and an entry is dropped from both once the cart
     * reports its code.
     */
    private Map<String, ProductItem> mProductsMap = new HashMap<String, ProductItem>();
    private List<ProductItem> mScanProducts = new ArrayList<ProductItem>();
    private ProdAdapter mAdapter;
    private BrandDealerManager mBndDlMng;
    private String mShoppingCartTreecode = null;
    private LinearLayout mLayout;
    private LocalActivityManager mActMng;
    private int mHeight = 0;
    /**
     * Synchronized because addBarCodes fills it on a pool thread while onScanSuccess reads it on
     * the main thread; while it is empty, no code is filtered and every scan goes straight to
     * joinProdCar.
     */
    private List<String> mBarcode = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Counts consecutive scans of codes not in mBarcode; it is reset to 1 when a server check
     * starts and when product details load successfully.
     */
    private int mScanCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_scan_goodslist);
        initView(savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Order matters: the LocalActivityManager and mHeight must be ready before requestPermission,
     * because with the permission already granted showScannerView runs at once and starts the
     * scanner activity inside mActMng.
     */
    private void initView(Bundle savedInstanceState) {

        mActMng = new LocalActivityManager(mActivity, true);
        mActMng.dispatchCreate(savedInstanceState);
        // Clears static state shared through MallRetailSalerManager so that products from an
        // earlier session do not carry over into this one.
        MallRetailSalerManager.ALLPRODUCTS.clear();
        MallRetailSalerManager.clear();

        mBndDlMng = BrandDealerManager.getInstance();

        mLayout = (LinearLayout) findViewById(R.id.acvt_mall_fc103_content_view);
        mHeight = UtilsScreen.getScreenHeight(mActivity);

        requestPermission();

        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new ProdAdapter(mActivity, mScanProducts);
        mAdapter.setIsShow("1");
        mAdapter.setCallback(mMallCallback);
        mListView.setAdapter(mAdapter);
        mAdapter.setListView(mListView);

        Button rightBt = (Button) findViewById(R.id.rightbt);
        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToShoppingCart();
            }
        });

        IntentFilter filter = new IntentFilter("net.zenvotro.scan.result");
        // Any earlier receiver is unregistered before it is replaced, so a repeated initView does
        // not deliver each scan twice.
        if (mReciver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReciver);
        }
        mReciver = new ScanResultReciver();
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReciver, filter);

    }

    /**
     * Runs after the page resource arrives: it stores the treecode used by the cart button and
     * starts loading the barcode list off the main thread.
     */
    @Override
    protected void onResourceDownloadSuccess() {
        hideProgressDialog();
        if (null != mResObj) {
            mShoppingCartTreecode = mResObj.getResData().getSapCode();
        }
        // Loads only while the list is empty, so a later resource download does not append the
        // same codes again.
        if (0 == mBarcode.size()) {
            WinLog.t("begin:" + System.currentTimeMillis());
            UtilsThread.getPool().execute(new Runnable() {
                public void run() {
                    final BarcodeCenter bc = BarcodeCenter.getInstance();
                    String filePath = bc.filePath();
                    boolean checkFileExist = UtilsFile.checkFileExist(filePath);
                    // A file already present at the BarcodeCenter path is used first; otherwise
                    // the bundled "barcode/ProductSN.txt" is read. The flag passed on is used only
                    // in the log.
                    if (checkFileExist) {
                        try {
                            addBarCodes(UtilsFile.readFileUTF8(new File(filePath)), true);
                        } catch (IOException e) {
                            WinLog.e(e);
                        }
                    } else {
                        addBarCodes(bc.getString(WinBase.getApplicationContext(),
                                "barcode/ProductSN.txt", "UTF-8"), false);
                    }
                }
            });
        }
    }

    /**
     * Splits on CRLF and drops blank entries, so "A\r\n\r\nB" adds [A, B]. Text that uses only
     * "\n" stays one entry. Null or empty input adds nothing but still logs the current size.
     */
    private void addBarCodes(String barCode, boolean isServer) {
        if (!TextUtils.isEmpty(barCode)) {
            String[] barcode = barCode.split("\r\n");
            List<String> codes = new ArrayList<String>();
            for (String code : barcode) {
                if (!TextUtils.isEmpty(code)) {
                    codes.add(code);
                }
            }
            mBarcode.addAll(codes);
            WinLog.t("end:" + System.currentTimeMillis());
        }
        WinLog.t("barcode size=" + mBarcode.size() + " 398 resource：" + isServer);
    }

    /**
     * Asks the server about a code that is missing from the local list, tagged with the current
     * user id; the progress dialog stays up until the callback runs.
     */
    private void serverCheck(String barcode) {
        showProgressDialog();
        DataSrcEntity sDataSrcEntity = DataSrcEntity.barcodeCheck(barcode,
                WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getId());
        final WinProtocol399 sWinProtocol = new WinProtocol399(mActivity, sDataSrcEntity);
        sWinProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int what, final Response result, String originMsg) {
                // The protocol callback may arrive off the main thread, so toasts, dialogs and
                // scanner control are posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideProgressDialog();
                        // Every branch restarts the scanner. The callback
                        // is removed once the result is handled.
                        if (result.mError == 0) {
                            if (!TextUtils.isEmpty(result.mContent)) {
                                JSONObject sObject = null;
                                try {
                                    sObject = new JSONObject(result.mContent);
                                    List<ErrorCodeEntity> enties = DataSrcManager.getInstance().parseErrorCode(sObject);
                                    if (null != enties && enties.size() > 0) {
                                        // The barcode returned by the server in the first parsed
                                        // entry is joined, which need not be the exact string that
                                        // was scanned.
                                        String barCode = enties.get(0).mProdBarCode;
                                        joinProdCar(barCode);
                                    } else {
                                        WinToast.show(mActivity, R.string.scan_prod_not_up);
                                        BarcodeCenter.getInstance().fireStartScan(mActivity);
                                    }
                                } catch (JSONException e) {
                                    WinLog.e(e);
                                    BarcodeCenter.getInstance().fireStartScan(mActivity);
                                }
                            } else {
                                BarcodeCenter.getInstance().fireStartScan(mActivity);
                            }
                        } else {
                            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(result.mError));
                            BarcodeCenter.getInstance().fireStartScan(mActivity);
                        }
                        sWinProtocol.removeCallback();
                    }
                });
            }
        });
        sWinProtocol.sendRequest(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The embedded scanner activity follows this fragment's resume and pause through mActMng.
        mActMng.dispatchResume();
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageManager.getInstance(), false, true));
        // Repeats the cart query on each resume, so products added to the cart elsewhere leave the
        // scan list and their codes are refused on later scans.
        getShoppingCartList();
    }

    @Override
    public void onPause() {
        // Passes isFinishing so the embedded scanner activity is finished together with its host.
        mActMng.dispatchPause(mActivity.isFinishing());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        hideProgressDialog();
        mActMng.dispatchDestroy(mActivity.isFinishing());
        // Matches the registration in initView; without it, the receiver would keep getting scan
        // broadcasts after the screen is gone.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReciver);
        super.onDestroy();
    }

    private void getShoppingCartList() {

        // The cart result comes back through mMallCallback, the same callback handed to the
        // adapter.
        M704Request m704Request = MallManager.initM704Request(mActivity, 0, null);
        m704Request.setIsShow("2");
        MallRetailSalerManager.prod2ShoppingCart(mActivity, m704Request, mMallCallback);
    }

    private void jumpToShoppingCart() {
        // Does nothing until onResourceDownloadSuccess has set the treecode.
        if (!TextUtils.isEmpty(mShoppingCartTreecode)) {
            new NaviTreecodeJump(mActivity).doJump(mShoppingCartTreecode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && RESULT_RETAILSALERPRODLIST == requestCode) {
            NaviEngine.doJumpBack(mActivity);
        }
    }

    /**
     * On failure the scanner is restarted. On success the cart is parsed from originMsg, not from
     * the Integer result. Example: product X has been scanned and sits in mProductsMap; the cart
     * returns X, so its row is removed from both collections and X joins mScanCodes; a later scan
     * of X then shows the "already in cart" message.
     */
    private IMallCallback<Integer> mMallCallback = new IMallCallback<Integer>() {
        @Override
        public void onFail(int errorCode, String msg, String originMsg) {
            BarcodeCenter.getInstance().fireStartScan(mActivity);
        }

        @Override
        public void onSucc(Integer result, String originMsg) {
            M704Response m704Response = new M704Response();
            m704Response.instance(originMsg);
            String totalProductCate = m704Response.getTotalProdCate();
            List<ProdInfo> prodinfoList = m704Response.getProdInfos();
            if (!UtilsCollections.isEmpty(prodinfoList)) {
                for (ProdInfo pi : prodinfoList) {
                    if (mProductsMap.containsKey(pi.getProdCode())) {
                        mScanProducts.remove(mProductsMap.get(pi.getProdCode()));
                        mProductsMap.remove(pi.getProdCode());
                    }
                    if (!mScanCodes.contains(pi.getProdCode())) {
                        mScanCodes.add(pi.getProdCode());
                    }
                }
                mAdapter.setDataSource(mScanProducts);
            }
            // A total of "0" means the cart is empty, so the remembered codes are cleared and
            // those products can be scanned in again.
            if (totalProductCate.equals("0")) {
                mScanCodes.clear();
            }
        }
    };

    /**
     * Example with a non-empty list and an unknown code: count 1 becomes 2 and the scan restarts,
     * 2 becomes 3 and the scan restarts, then at 3 the count is reset to 1 and serverCheck runs. A
     * known code, or an empty list, goes straight to joinProdCar.
     */
    protected void onScanSuccess(String result) {
        if (mBarcode.size() > 0 && !mBarcode.contains(result)) {
            if (mScanCount < mScanTotolNum) {
                mScanCount++;
                BarcodeCenter.getInstance().fireStartScan(mActivity);
                return;
            } else {
                if (mScanCount == mScanTotolNum) {
                    mScanCount = 1;
                    serverCheck(result);
                    return;
                }
            }
        }
        joinProdCar(result);
    }

    /**
     * Two checks run before any network call: a code already in the cart is refused first, then a
     * code already scanned into this list.
     */
    private void joinProdCar(final String code) {
        if (mScanCodes.contains(code)) {
            showToBeSaleHit(getString(R.string.retail_prod_hasin_cart));
            return;
        }
        if (mProductsMap.containsKey(code)) {
            showToBeSaleHit(getString(R.string.retail_prod_scaned));
            return;
        }
        showProgressDialog(R.string.retailsaler_querying_productinfo);
        mBndDlMng.loadProdDetailInfo(code, new IMallCallback<Response>() {

            @Override
            public void onFail(int errorCode, String msg, String originMsg) {
                hideProgressDialog();
                BarcodeCenter.getInstance().showNoProductHit(errorCode, msg, code, mActivity, new Runnable() {
                    @Override
                    public void run() {
                        BarcodeCenter.getInstance().fireStartScan(mActivity);
                    }
                });
            }

            @Override
            public void onSucc(Response result, String originMsg) {
                hideProgressDialog();
                // A successful detail load ends the run of unknown scans.
                mScanCount = 1;
                // When the content is empty, no message is shown and fireStartScan is not called
                // here.
                if (!TextUtils.isEmpty(result.mContent)) {
                    try {
                        M757Response productResponse = new M757Response(new JSONObject(result.mContent));
                        List<ProductItem> items = productResponse.getProducts();
                        if (!UtilsCollections.isEmpty(items)) {
                            int size = items.size();
                            // Each returned product is handled separately; size > 1 tells
                            // askDecideDealer that the code matched more than one product.
                            for (int i = 0; i < size; i++) {
                                ProductItem item = items.get(i);
                                if (null == item) {
                                    WinLog.t("item size is zero !");
                                    showToBeSaleHit(getString(R.string.product_is_not_sale2));
                                } else {
                                    // askDecideDealer is given the shared list, map and adapter
                                    // that back this screen.
                                    BarcodeCenter.getInstance().askDecideDealer(item, size > 1, mBndDlMng, mAdapter, mActivity,
                                            true, mScanProducts, mProductsMap);
                                }

                            }

                        } else {
                            showToBeSaleHit(getString(R.string.mall_prod_unfound));
                        }
                    } catch (JSONException e) {
                        WinLog.e(e);
                        showToBeSaleHit(getString(R.string.mall_request_error));
                    } catch (Exception e) {
                        WinLog.e(e);
                        showToBeSaleHit(getString(R.string.mall_request_error));
                    }

                }
            }
        });

    }

    /**
     * Shows a message through BarcodeCenter and hands it the runnable that restarts scanning.
     */
    private void showToBeSaleHit(String startTo) {
        BarcodeCenter.getInstance().showMsg(startTo, mActivity, new Runnable() {

            @Override
            public void run() {
                BarcodeCenter.getInstance().fireStartScan(mActivity);
            }
        });
    }

    class ScanResultReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again because the receiver is registered only for this action.
            if ("net.zenvotro.scan.result".equals(intent.getAction())) {
                String content = intent.getStringExtra("content");
                if (TextUtils.isEmpty(content)) {
                    showToBeSaleHit(getString(R.string.mall_prod_unfound));
                } else {
                    if (content.toLowerCase(Locale.getDefault()).startsWith("http://")) {
                        Class<?> cls = WinCordovaHelper.getWebContentFragment();
                        // When no web content class is available, the link is dropped without a
                        // message.
                        if (null != cls) {
                            Intent it = new Intent(mActivity, cls);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("islocal", false);
                            bundle.putString("contentdir", content);
                            it.putExtras(bundle);
                            NaviEngine.doJumpForward(mActivity, it);
                        }
                    } else {
                        onScanSuccess(content);
                    }
                }

            }
        }

    }

    private void requestPermission() {
        // The request code must match the check in onRequestPermissionsResult.
        if (UtilsPermission.needPermission(mActivity, UtilsPermission.CODE_CAMERA)) {
            UtilsPermission.requestPermission(mActivity, UtilsPermission.CODE_CAMERA);
        } else {
            showScannerView();
        }
    }

    private void showScannerView() {
        ScannerParam sp = new ScannerParam();
        sp.tipMsg = getString(R.string.retail_scan_tips);
        // Only one-dimensional scanning is enabled, so the formats list below ends up as EAN_13
        // and EAN_8.
        sp.scan1Dim = true;
        sp.scanQR = false;
        sp.showLightButton = true;
        // The scanner is kept alive after a successful read; later scans are triggered through
        // fireStartScan.
        sp.finishWhenSuccess = false;
        sp.titleBar = mTitleBarView.getCenterTitle();
        sp.height = mHeight;
        int resId = UtilsResource.getResIdByName("winscanner_capture_sample2", "layout");
        // The custom layout is used only when the named resource exists; a 0 id keeps the
        // scanner's default layout.
        if (0 != resId) {
            sp.scanner_layout_id = resId;
        }
        sp.formats = new ArrayList<String>();
        if (sp.scan1Dim) {
            sp.formats.add("EAN_13");
            sp.formats.add("EAN_8");
        }
        if (sp.scanQR) {
            sp.formats.addAll(WinScannerHelper.QR_CODE_TYPES);
        }
        Intent intent = WinScannerHelper.getIntent(mActivity, sp, 1);
        if (null != mLayout && null != intent) {
            // Clears earlier content so that a second call does not stack scanner views.
            mLayout.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The scanner runs as an embedded activity under the id "scan_layout", and its
            // window's decor view is placed into mLayout to fill it.
            Window w = mActMng.startActivity("scan_layout", intent);
            mLayout.addView(w.getDecorView(), lp);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored here.
        if (UtilsPermission.CODE_CAMERA == requestCode) {
            if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                showScannerView();
            } else {
                UtilsPermission.permissionDialog(mActivity, "", new UtilsPermission.IPermissionDialogCallback() {
                    @Override
                    public void onNegativieButtonClick() {
                        // Refusing the camera permission closes the host activity, because this
                        // screen cannot work without the scanner.
                        mActivity.finish();
                    }
                });
            }
        }
    }
}
