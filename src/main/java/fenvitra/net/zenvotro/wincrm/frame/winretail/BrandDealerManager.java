/*
 * Caches brands, dealers and each brand's default dealer for the signed-in user, backed by a
 * retail database and server protocols 714, 754, 757 and 758. A lazily created singleton builds
 * the caches, registers a local logout/user-change receiver and runs init. init parses brand and
 * dealer JSON left in the "brand_dealer" SharedPreferences, wipes that file, then fills any
 * still-empty map from the database on a background task. Network loaders put parsed brands and
 * dealers into the maps and database before calling back. A default dealer is stored per brand
 * code as a dealer id that must also exist in mDealers to resolve.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.protocol.p7xx.WinProtocol714;
import net.zenvotro.component.protocol.p7xx.WinProtocol754;
import net.zenvotro.component.protocol.p7xx.WinProtocol757;
import net.zenvotro.component.protocol.p7xx.WinProtocol758;
import net.zenvotro.component.protocol.p7xx.model.M754Request;
import net.zenvotro.component.protocol.p7xx.model.M754Response;
import net.zenvotro.component.protocol.p7xx.model.M758Request;
import net.zenvotro.component.protocol.p7xx.model.M758Response;
import net.zenvotro.component.protocol.p7xx.model.WinProtocol758Other;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.task.BackTask;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.frame.domain.DefaultDealerEntity;
import fenvitra.net.zenvotro.wincrm.frame.winretail.db.RetailDBOperation;

/**
 * 品牌·经销商管理器
 */
@Keep
public class BrandDealerManager implements WinRetailHelper.IBrandMgr{

    /**
     * Values for DefaultDealerEntity.synced: saveDefaultDealer and a successful 714 save mark
     * entries 1, entries rebuilt from stored 758 JSON in initLocalized are marked 0.
     */
    public static final int SYNCED_YES = 1;
    public static final int SYNCED_NO = 0;

    /**
     * Set by getInstance and reset to null by clear() and by the receiver, so the next getInstance
     * builds a fresh manager.
     */
    private static BrandDealerManager sInstance;

    /**
     * Builds a new manager whenever sInstance is null, on first use or after clear() or a
     * logout/user-change broadcast; each new manager re-reads the user info and reruns init.
     */
    public static BrandDealerManager getInstance() {

        if (sInstance == null) {

            sInstance = new BrandDealerManager(WinBase.getApplicationContext());
        }

        return sInstance;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Both actions unregister this receiver and drop the singleton, so the next getInstance()
            // builds a new manager with the current user's info. This instance and its maps are not
            // cleared here.
            if (intent != null && TextUtils.equals(intent.getAction(), "MSG_LOGOUT")) {

                // 登出
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
                sInstance = null;

            }else if (intent != null && TextUtils.equals(intent.getAction(), "USER_INFO_CHANGED")) {

                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
                sInstance = null;
            }
        }
    };

    /**
     * Always the WinBase application context; used for SharedPreferences, the local broadcast
     * manager and 757 requests.
     */
    private Context mContext;

    /**
     * Dealers keyed by dealerId; a later put with the same id replaces the earlier object.
     * initFromDB also locks on this map so its empty check and fill act as one step.
     */
    private Map<String, Dealer> mDealers;

    /**
     * Default dealer per brand code; each value holds only a dealer id, resolved through mDealers
     * in getDefaultDealer.
     */
    private Map<String, DefaultDealerEntity> mDftBrandDealers;

    /**
     * Brands keyed by brandCode; every loader and initLocalized overwrite entries with the same
     * code.
     */
    private Map<String, M758Response.Brand> mBrands;

    /**
     * User snapshot taken at construction and nulled by clear(); when null, saveDefaultDealer
     * fails with -11 and 754 requests carry no user id.
     */
    private IWinUserInfo mUserInfo;

    private RetailDBOperation mRetailDB;

    /**
     * The receiver is registered before init runs, and init runs last because it needs all three
     * maps and mRetailDB.
     */
    private BrandDealerManager (Context context)
    {
        this.mContext = WinBase.getApplicationContext();
        this.mUserInfo = WinUserManagerHelper.getUserManager(this.mContext).getUserInfo();
        this.mDealers = Collections.synchronizedMap(new HashMap<String, Dealer>());

        IntentFilter ifr = new IntentFilter();
        ifr.addAction("MSG_LOGOUT");
        ifr.addAction("USER_INFO_CHANGED");
        // Registered with LocalBroadcastManager, so only in-process local broadcasts with these
        // two actions reach it.
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.mReceiver, ifr);

        this.mDftBrandDealers = Collections.synchronizedMap(new HashMap<String, DefaultDealerEntity>());
        this.mBrands = Collections.synchronizedMap(new HashMap<String, M758Response.Brand>());
        this.mRetailDB = RetailDBOperation.getInstance();

        this.init();
    }

    /**
     * Empties the caches, drops the singleton and unregisters the receiver; the receiver itself
     * only unregisters and drops the singleton.
     */
    public void destroy() {

        this.clear();

        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(mReceiver);
    }

    /**
     * Empties the in-memory state and asks the database to clear default dealers; the brand and
     * dealer rows written by the loaders are not touched here.
     */
    public void clear() {

        this.mUserInfo = null;
        this.mDealers.clear();
        this.mDftBrandDealers.clear();
        this.mBrands.clear();

        // Holders of this object can still call it afterwards but see empty maps and no user.
        BrandDealerManager.sInstance = null;

        this.mRetailDB.clearDftDealer();
    }

    /**
     * Replaces any dealer with the same id; a null dealer throws NullPointerException when
     * dealerId is read.
     */
    public void putDealer(Dealer dealer) {

        this.mDealers.put(dealer.dealerId, dealer);
    }

    public Dealer getDealer(String dealerId) {

        return this.mDealers.get(dealerId);
    }

    /**
     * Returns null for an unknown code, including when initFromDB's background load has not
     * finished yet.
     */
    public M758Response.Brand getBrand(String brandCode) {

        return this.mBrands.get(brandCode);
    }

    /**
     * Returns null when no default is recorded for the brand, when its dealer id is empty, or when
     * that id is missing from mDealers. Example: mDftBrandDealers holds "B1" -> "D9" but mDealers
     * has no "D9", so the result is null.
     */
    @Override
    public Dealer getDefaultDealer(String brandCode) {

        Dealer returnValue = null;

        if (this.mDftBrandDealers != null && !this.mDftBrandDealers.isEmpty()) {

            DefaultDealerEntity dft = this.mDftBrandDealers.get(brandCode);

            if (dft != null && !TextUtils.isEmpty(dft.dealerId)) {

                returnValue = this.getDealer(dft.dealerId);
            }
        }

        return returnValue;
    }

    /**
     * 对某个品牌的默认经销商的选择进行保存，可以选择性的同步给服务器
     * @param context
     * @param brandCode 品牌代码
     * @param dealer 经销商
     * @param callback 同步时候的回调
     * @param needSetDealer 是否需要同步给服务器
     */
    @Override
    public void saveDefaultDealer(final Context context, final String brandCode, final Dealer dealer, final IMallCallback<Boolean> callback, boolean needSetDealer) {

        // Without a user the callback gets onFail(-11, null, null) and nothing is stored.
        if (mUserInfo == null) {

            if (callback != null) {

                callback.onFail(-11, null, null);
            }

        } else {

            // Adds the dealer only when its id is unknown, so an already cached Dealer object for
            // that id is kept.
            if (this.mDealers.get(dealer.dealerId) == null) {

                this.putDealer(dealer);
            }

            final DefaultDealerEntity dea = new DefaultDealerEntity();
            dea.brandCode = brandCode;
            dea.dealerId = dealer.dealerId;
            // The in-memory entry is marked synced before any server call; with needSetDealer
            // false it is never written to the database, which only happens in setDealer's success
            // path.
            dea.synced = SYNCED_YES;

            this.mDftBrandDealers.put(brandCode, dea);

            if (needSetDealer) {

                setDealer(context, brandCode, dealer, callback);
            }else if (callback != null) {

                callback.onSucc(true, null);
            }
        }
    }

    /**
     * Sends protocol 714 with the brand code and dealer id, registering the callback before
     * sendRequest. It reads mUserInfo.getId(), which saveDefaultDealer has already checked for
     * null.
     */
    private void setDealer(final Context context, final String brandCode, final Dealer dealer, final IMallCallback<Boolean> callback) {

        final WinProtocol714 protocol714 = new WinProtocol714(context, mUserInfo.getId());

        protocol714.doSave(brandCode, dealer.dealerId);

        protocol714.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int type, Response response, String message) {

                // 71402: the default dealer was not changed, treated as success
                if (response.mError == 0 || response.mError == 71402) {

                    final DefaultDealerEntity dea = new DefaultDealerEntity();
                    dea.brandCode = brandCode;
                    dea.dealerId = dealer.dealerId;
                    dea.synced = SYNCED_YES;

                    // Writes the entry to the database and then to the map, replacing the one
                    // saveDefaultDealer put there.
                    mRetailDB.saveDftDealer(dea);
                    mDftBrandDealers.put(brandCode, dea);

                    if (callback != null) {

                        // Passes the response body to onSucc only when it is non-empty, otherwise
                        // null.
                        if (!TextUtils.isEmpty(response.mContent)) {

                            callback.onSucc(true, response.mContent);

                        }else {

                            callback.onSucc(true, null);
                        }
                    }

                }else {

                    if (callback != null) {

                        // Any other error code is forwarded with the protocol message; the earlier
                        // in-memory entry from saveDefaultDealer is left in place.
                        callback.onFail(response.mError, message, null);
                    }
                }
            }
        });

        protocol714.sendRequest(true);
    }

    /**
     * Order matters: stored JSON is read first, the prefs file is then wiped so this read happens
     * once, and the database load only fills maps still empty afterwards. Since initLocalized can
     * fill mBrands, database brands are skipped whenever stored 758 JSON had brands.
     */
    private void init() {

        this.initLocalized();

        this.clearLocalized();

        this.initFromDB();
    }

    /**
     * 从网络获取品牌信息
     * @param context
     * @param callback
     */
    public void loadBrandsFromNet(Context context, final IMallCallback<List<M758Response.Brand>> callback) {

        // Uses the default 758 request. callback must be non-null because both success and failure
        // call it directly.
        WinProtocol758 protocol758 = new WinProtocol758(context);
        protocol758.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int type, Response response, String message) {

                if (response.mError == 0) {

                    try {
                        JSONObject json = new JSONObject(response.mContent);
                        M758Response m758Response = new M758Response(json);

                        final List<M758Response.Brand> brands = m758Response.getBrandList();

                        if (brands != null && !brands.isEmpty()) {

                            // Each brand is cached at once and written to the database in its own
                            // background task.
                            for (final M758Response.Brand brand : brands) {

                                mBrands.put(brand.brandCode, brand);

                                new BackTask(){
                                    @Override
                                    public void onBack() {
                                        mRetailDB.saveBrand(brand);
                                    }
                                }.start();
                            }
                        }

                        // onSucc receives the parsed list, which may be null or empty; only a
                        // JSONException is mapped to -11 with the protocol message.
                        callback.onSucc(brands, null);

                    } catch (JSONException ex){

                        WinLog.e(ex);

                        callback.onFail(-11, message, null);
                    }

                }else {

                    callback.onFail(response.mError, message, null);
                }
            }
        });

        protocol758.sendRequest(true);
    }

    /**
     * Same caching and callback handling as the overload above, but sends the caller's
     * M758Request.
     */
    public void loadBrandsFromNet(Context context, M758Request request, final IMallCallback<List<M758Response.Brand>> callback) {

        WinProtocol758 protocol758 = new WinProtocol758(context, request);
        protocol758.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int type, Response response, String message) {

                if (response.mError == 0) {

                    try {
                        JSONObject json = new JSONObject(response.mContent);
                        M758Response m758Response = new M758Response(json);

                        final List<M758Response.Brand> brands = m758Response.getBrandList();

                        if (brands != null && !brands.isEmpty()) {

                            for (final M758Response.Brand brand : brands) {

                                mBrands.put(brand.brandCode, brand);

                                new BackTask(){
                                    @Override
                                    public void onBack() {
                                        mRetailDB.saveBrand(brand);
                                    }
                                }.start();
                            }
                        }

                        callback.onSucc(brands, null);

                    } catch (JSONException ex){

                        WinLog.e(ex);

                        callback.onFail(-11, message, null);
                    }

                }else {

                    callback.onFail(response.mError, message, null);
                }
            }
        });

        protocol758.sendRequest(true);
    }

    /**
     * 从网络获取品牌信息
     * @param context
     * @param request
     * @param onResultCallback
     */
    public void loadBrandsFromNet(Context context, M758Request request, IOnResultCallback onResultCallback) {

        // Nothing is cached here; the caller's callback gets the raw 758 response.
        WinProtocol758 protocol758 = new WinProtocol758(context, request);

        protocol758.setCallback(onResultCallback);

        protocol758.sendRequest(true);
    }

    /**
     * 根据经销商获得其他品牌
     * @param context
     * @param dealer 经销商ID
     * @param callback
     */
    public void loadOtherBrandsFromNet(Context context, String dealer, final IMallCallback<List<M758Response.Brand>> callback)
    {
        // Reads mUserInfo.getId() without a null check, so it needs a user to be set. The dealer
        // argument is sent as the dealer to query other brands for; results are cached like the
        // other brand loaders.
        WinProtocol758Other protocol758 = new WinProtocol758Other(context, dealer, mUserInfo.getId());
        protocol758.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int type, Response response, String message) {

                if (response.mError == 0) {

                    try {
                        JSONObject json = new JSONObject(response.mContent);
                        M758Response m758Response = new M758Response(json);

                        final List<M758Response.Brand> brands = m758Response.getBrandList();

                        if (brands != null && !brands.isEmpty()) {

                            for (final M758Response.Brand brand : brands) {

                                mBrands.put(brand.brandCode, brand);

                                new BackTask(){
                                    @Override
                                    public void onBack() {
                                        mRetailDB.saveBrand(brand);
                                    }
                                }.start();
                            }
                        }

                        callback.onSucc(brands, null);

                    } catch (JSONException ex){

                        WinLog.e(ex);

                        callback.onFail(-11, message, null);
                    }

                }else {

                    callback.onFail(response.mError, message, null);
                }
            }
        });

        protocol758.sendRequest(true);

    }

    /**
     * 获取更新经销商的情况
     * @param context
     * @param brandCode
     * @param dft
     * @param callback
     * @param dealerType
     */
    public void loadBrandDealerFromNet(Context context, String brandCode, boolean dft, IOnResultCallback callback, boolean dealerType)
    {
        M754Request request = new M754Request();
        // When dealerType is true, the brandCode argument is sent as the dealer id with updateDft
        // set and an empty brand code; otherwise it is sent as the brand code.
        if (dealerType)
        {
            request.setDealerId(brandCode);
            request.setUpdateDft(dealerType);
            request.setBrandCode("");
        }
        else
        {
            request.setBrandCode(brandCode);
        }
        // Coordinates come from BaiduMapHelper as decimal strings; setLongtitude is the request
        // model's own spelling.
        request.setLongtitude(Double.toString(BaiduMapHelper.getLongitude()));
        request.setLatitude(Double.toString(BaiduMapHelper.getLatitude()));
        if (mUserInfo != null) {

            request.setUserId(mUserInfo.getId());
        }
        request.setDft(dft);

        // The raw callback receives the 754 response; no dealers are cached by this overload.
        WinProtocol754 protocol754 = new WinProtocol754(context, request);
        protocol754.setCallback(callback);
        protocol754.sendRequest(true);
    }

    /**
     * 获取更新经销商的情况（过滤方式）
     * @param context
     * @param brandCode
     * @param dft
     * @param callback
     * @param filterType
     */
    public void loadBrandDealerFromNet(Context context, String brandCode, boolean dft, IOnResultCallback callback, String filterType)
    {
        // Always sends brandCode as the brand code plus a filter type; the response is handed to
        // the callback without caching.
        M754Request request = new M754Request();

        request.setFilterType(filterType);
        request.setBrandCode(brandCode);
        request.setLongtitude(Double.toString(BaiduMapHelper.getLongitude()));
        request.setLatitude(Double.toString(BaiduMapHelper.getLatitude()));
        if (mUserInfo != null)
        {
            request.setUserId(mUserInfo.getId());
        }
        request.setDft(dft);

        WinProtocol754 protocol754 = new WinProtocol754(context, request);
        protocol754.setCallback(callback);
        protocol754.sendRequest(true);
    }

    /**
     * 获取更新经销商的情况
     * @param context
     * @param brandCode
     * @param dft
     * @param callback
     * @param dealerType
     */
    public void loadBrandDealerFromNet(Context context, String brandCode, boolean dft, final IMallCallback<List<Dealer>> callback, boolean dealerType) {

        // Builds the same 754 request as the IOnResultCallback overload with the same dealerType
        // switch, but caches the parsed dealers.
        M754Request request = new M754Request();

        if (dealerType)
        {
            request.setDealerId(brandCode);
            request.setUpdateDft(dealerType);
            request.setBrandCode("");
        }
        else
        {
            request.setBrandCode(brandCode);
        }
        request.setLongtitude(Double.toString(BaiduMapHelper.getLongitude()));
        request.setLatitude(Double.toString(BaiduMapHelper.getLatitude()));
        if (mUserInfo != null) {

            request.setUserId(mUserInfo.getId());
        }
        request.setDft(dft);

        WinProtocol754 protocol754 = new WinProtocol754(context, request);
        protocol754.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int type, Response response, String message) {

                if (response.mError == 0) {

                    try {

                        JSONObject json = new JSONObject(response.mContent);
                        M754Response m754Response = new M754Response(json);

                        final List<Dealer> dealers = m754Response.getDealerList();

                        // Only a null list is skipped; each dealer goes into the map and is
                        // written to the database on the callback's thread, not in a BackTask.
                        if (dealers != null) {

                            for (Dealer d : dealers) {

                                putDealer(d);
                                mRetailDB.saveDealer(d);
                            }
                        }

                        // The raw content is passed alongside the list so callers can read fields
                        // beyond the dealers; callback must be non-null.
                        callback.onSucc(dealers, response.mContent);

                    }catch (JSONException ex) {

                        WinLog.e(ex);

                        callback.onFail(-11, message, null);
                    }

                }else {

                    callback.onFail(response.mError, message, null);
                }
            }
        });
        protocol754.sendRequest(true);
    }

     public void loadProdDetailInfo(String bandCode, IOnResultCallback onResultCallback)
    {
        // The user id is read from the user manager at call time rather than from mUserInfo;
        // latitude is passed before longitude.
        WinProtocol757 p757 = new WinProtocol757(mContext, WinUserManagerHelper.getUserManager(mContext).getUserInfo().getId(), bandCode,BaiduMapHelper.getLatitude(), BaiduMapHelper.getLongitude());
        p757.setCallback(onResultCallback);
        p757.sendRequest(true);
    }

    @Override
    public void loadProdDetailInfo(final String bandCode, final IMallCallback<Response> callback)
    {
        // Same 757 request as above, with the result wrapped for an IMallCallback.
        WinProtocol757 p757 = new WinProtocol757(mContext, WinUserManagerHelper.getUserManager(mContext).getUserInfo().getId(), bandCode,BaiduMapHelper.getLatitude(), BaiduMapHelper.getLongitude());
        p757.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int type, final Response response, final String resultData) {
                // The callback runs inside UtilsTask.fore instead of directly on the protocol
                // callback, and a null callback is ignored.
                UtilsTask.fore(new Runnable() {
                    @Override
                    public void run() {
                        if(response.mError == 0)
                        {
                            if(callback != null)
                            {
                                callback.onSucc(response,response.mContent);
                            }

                        }else {

                            if(callback != null)
                            {
                                // On failure the protocol message and the response body go out as
                                // the second and third arguments.
                                callback.onFail(response.mError,resultData,response.mContent);
                            }
                        }
                    }
                });
            }
        });
        p757.sendRequest(true);
    }

    /**
     * Runs in a background task. Each map is filled only if still empty, and the check and fill
     * happen under the synchronized map's own lock, so concurrent map calls wait. Dealers cached
     * by initLocalized therefore keep the database's dealers out.
     */
    private void initFromDB() {

        new BackTask(){
            @Override
            public void onBack() {

                synchronized (mDealers) {
                    if (mDealers.isEmpty()) {

                        List<Dealer> ds = mRetailDB.getDealers();

                        if (ds != null && !ds.isEmpty()) {

                            for (Dealer d : ds) {

                                putDealer(d);
                            }
                        }
                    }
                }

                synchronized (mDftBrandDealers) {
                    if (mDftBrandDealers.isEmpty()) {

                        List<DefaultDealerEntity> dds = mRetailDB.getDftDealers();

                        if (dds != null && !dds.isEmpty()) {

                            for (DefaultDealerEntity d : dds) {

                                // Entries are keyed by the brand code stored in each row;
                                // duplicate codes keep the last row read.
                                mDftBrandDealers.put(d.brandCode, d);
                            }
                        }
                    }
                }

                synchronized (mBrands) {
                    if (mBrands.isEmpty()) {

                        List<M758Response.Brand> bs = mRetailDB.getBrands();

                        if (bs != null && !bs.isEmpty()) {

                            for (M758Response.Brand b : bs) {

                                mBrands.put(b.brandCode, b);
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Reads the 758 JSON stored under "key_758/" plus the user id, or plain "key_758/" when there
     * is no user. Each brand is cached and saved, its selectedDealer becomes an unsynced default,
     * and that brand's stored 754 dealers are loaded. A JSONException is logged and ends the loop,
     * keeping brands already processed.
     */
    private void initLocalized() {

        String userId = "";
        if (mUserInfo != null) {

            userId = mUserInfo.getId();
        }

        String jsonStr = this.getString("key_758/" + userId, "");
        if (!TextUtils.isEmpty(jsonStr)) {

            try {

                JSONObject json = new JSONObject(jsonStr);
                M758Response m758Response = new M758Response(json);
                List<M758Response.Brand> brands = m758Response.getBrandList();
                if (brands != null && !brands.isEmpty()) {

                    for (final M758Response.Brand brand : brands) {

                        mBrands.put(brand.brandCode, brand);

                        new BackTask() {
                            @Override
                            public void onBack() {
                                mRetailDB.saveBrand(brand);
                            }
                        }.start();

                        // A brand without selectedDealer gets no default entry here, so
                        // getDefaultDealer returns null for it until one is saved or loaded from
                        // the database.
                        if (brand.selectedDealer != null) {

                            putDealer(brand.selectedDealer);

                            final DefaultDealerEntity sDft = new DefaultDealerEntity();
                            sDft.brandCode = brand.brandCode;
                            sDft.dealerId = brand.selectedDealer.dealerId;
                            sDft.synced = SYNCED_NO;
                            this.mDftBrandDealers.put(brand.brandCode, sDft);

                            new BackTask() {
                                @Override
                                public void onBack() {
                                    mRetailDB.saveDftDealer(sDft);
                                }
                            }.start();

                        }

                        // Runs for every brand, whether or not it had a selected dealer.
                        this.initLocalizedDealer(brand.brandCode);
                    }
                }

            } catch (JSONException ex) {

                WinLog.e(ex);
            }
        }
    }

    /**
     * Loads dealers stored under "key_754/" plus the brand code. Dealers with an empty id or an id
     * already cached are skipped, so a selectedDealer from the 758 JSON wins over the 754 copy;
     * parse errors are only logged.
     */
    private void initLocalizedDealer(String brandCode) {

        String jsonStr = this.getString("key_754/" + brandCode, "");
        if (!TextUtils.isEmpty(jsonStr)) {

            try {

                JSONObject dealerJson = new JSONObject(jsonStr);
                M754Response m754Response = new M754Response(dealerJson);
                final List<Dealer> dealers = m754Response.getDealerList();
                if (dealers != null && !dealers.isEmpty()) {

                    for (final Dealer dealer : dealers) {

                        if (!TextUtils.isEmpty(dealer.dealerId) && !this.mDealers.containsKey(dealer.dealerId)) {

                            this.putDealer(dealer);

                            new BackTask() {
                                @Override
                                public void onBack() {
                                    mRetailDB.saveDealer(dealer);
                                }
                            }.start();
                        }
                    }
                }

            } catch (JSONException ex) {

                WinLog.e(ex);
            }
        }
    }

    /**
     * Removes every key in the "brand_dealer" file, including 754 keys for brands absent from the
     * 758 list. commit() writes synchronously, so the file is empty before initFromDB starts.
     */
    private void clearLocalized() {

        mContext.getSharedPreferences("brand_dealer", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Reads from the private "brand_dealer" SharedPreferences file, returning defValue when the
     * key is absent.
     */
    private String getString(final String key, final String defValue) {

        return mContext.getSharedPreferences("brand_dealer",
                Context.MODE_PRIVATE).getString(key, defValue);
    }
}
