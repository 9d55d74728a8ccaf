/*
 * Declares a user profile as a string-keyed store with typed put and get methods for strings, ints
 * and booleans, plus accessors for addresses, share parameters, score data and a JSON array
 * export. The constants are the key strings callers pass to those methods, so a value written with
 * put under one constant is read back with getString under the same constant. A few dedicated
 * getters such as getHeadPic and getCategoryCode sit beside matching keys (headPic, categoryCode),
 * but the interface itself does not bind them together; the implementing class decides how they
 * relate.
 */
package net.zenvotro.component.usermgr;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.ScoreData;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;

import org.json.JSONArray;

/**
 * Fields declared in an interface are implicitly public static final, so every implementer and
 * caller shares these exact key strings; the explicit modifiers add nothing.
 */
public interface IWinUserInfo {

    public static final String tag = "tag";
    public static final String usr = "usr";
    public static final String userName = "userName";
    public static final String nickName = "nickName";
    public static final String iska = "iska";
    public static final String name = "name";
    /**
     * custId and customerId are separate keys with different strings, so a value stored under one
     * is not visible under the other.
     */
    public static final String custId = "custId";
    public static final String customerId = "customerId";
    public static final String customerType = "customerType";
    public static final String openid = "openid";
    public static final String totalPoints = "totalPoints";
    public static final String monthPoints = "monthPoints";
    /**
     * The key text is exactly "avilableScore"; any reader of this value has to use the same
     * spelling, so correcting it here would stop matching values stored under the old text.
     */
    public static final String avilableScore = "avilableScore";
    public static final String title = "title";
    public static final String custNameEn = "custNameEn";
    public static final String firstName = "firstName";
    public static final String middleName = "middleName";
    public static final String lastName = "lastName";
    public static final String custTitle = "custTitle";
    public static final String custEnterYear = "custEnterYear";
    public static final String custLinkAddr = "custLinkAddr";
    public static final String custUniversity = "custUniversity";
    public static final String custCollege = "custCollege";
    public static final String custMajors = "custMajors";
    public static final String custAdrs = "custAdrs";
    public static final String businessType = "businessType";
    public static final String area = "area";
    public static final String areaid = "areaid";
    public static final String yhdAccount = "yhdAccount";
    public static final String brandcode = "brandcode";

    public static final String gender = "gender";
    public static final String age = "age";
    public static final String identity = "identity";
    public static final String contact = "contact";
    public static final String regname = "regname";
    public static final String password = "password";
    public static final String mobile = "mobile";
    public static final String telephone = "telephone";
    public static final String address = "address";
    public static final String email = "email";
    public static final String company = "company";
    public static final String refrigeratorNum = "refrigeratorNum";
    public static final String scantotalnum = "scantotalnum";
    /**
     * The constant name is upper case but the key it holds is camel case "areaQrCodeFlag"; always
     * look it up through the constant, not by retyping the name.
     */
    public static final String AREAQRCODEFLAG = "areaQrCodeFlag";
    public static final String stature = "stature";//身高
    public static final String weight = "weight";//体重
    public static final String preBirth = "preBirth";
    public static final String weiboId = "weiboId";//登录的用户注册的微博id
    public static final String invitecode = "invitecode";//用户的邀请码
    public static final String invitedNum = "invitedNum";//用户自己被邀请的数量
    public static final String inviter = "inviter";//邀请人的码
    public static final String superior = "superior";//上线
    public static final String cardNo = "cardNo";
    public static final String hiddenPrice = "hiddenPrice";
    public static final String loginmethodID = "loginmethodID";
    public static final String custSapId = "custSapId";
    public static final String storeid = "storeid";
    public static final String storename = "storename";
    public static final String city = "city";
    public static final String flag = "flag";//额外的标志
    public static final String distributorName = "distributorName";//二级分销商名称
    public static final String regionCode = "regionCode";//区号

    public static final String weburl = "weburl";//邀请分享url
    public static final String memo = "memo";

    //---------如下是免密登录系列---------//
    public static final String isBind = "isBind";//当前手机号是否已绑定用户，false，表示未绑定，游客登陆。  true，表示该手机号已绑定用户，需要提示 手机号已注册，请输入密码登录，或使用快捷短信验证方式登陆。
    public static final String isFirst = "isFirst";//当该值为false，表示用户已完善信息，直接登陆，到达首页。  为true，用户是第一次登陆，则转到完善用户信息界面。

    /**
     * The key string is all lower case "htvnew", unlike the constant name, so a lookup written as
     * the literal "htvNew" would not match what is stored under this constant.
     */
    public static final String htvNew = "htvnew";//是否是新用户(true:新用户,false:老用户)
    public static final String storeOpenTime = "storeOpenTime";//上班时间
    public static final String storeCloseTime = "storeCloseTime";//下班时间
    public static final String storeArea = "storeArea";//门店面积
    public static final String storeName = "storeName";//企业名称
    public static final String businessName = "businessName";//门店名称
    public static final String businessLicense = "businessLicense";//营业执照编码
    public static final String trainer = "trainer";//培训员
    public static final String addresses = "addresses";//该店所有的地址
    public static final String provinceId = "provinceId";
    public static final String province = "province";
    public static final String cityId = "cityId";
    public static final String categoryCode = "categoryCode";
    public static final String orgId = "orgId";
    public static final String isProfileComplete = "isProfileComplete";		//是否完善了信息
    public static final String headPic = "headPic";		//头像
    public static final String shareParams = "shareParams";//分享平台
    public static final String custMarketCategory = "custMarketCategory";//市场详细
    public static final String checkStatus = "checkStatus";
    public static final String actStatus = "actStatus";//是否激活
    public static final String storeMobilePay = "storeMobilePay";
    public static final String allowStore = "allowStore";
    public static final String notPerfectPrompt = "notPerfectPrompt";//未完成信息完善提示
    public static final String isSource = "isSource";//是否是原料合作门店
    public static final String notPerfectPromptReason = "notPerfectPromptReason";//提交审核的未完成信息
    public static final String dealercode = "dealercode";//二级代理编号
    public static final String dealerstatus = "dealerstatus";//是否可扫
    public static final String adminID = "adminID";//管理员id

    /**
     * bodyheight and bodyweight hold the same strings as stature and weight, so they are aliases:
     * writing under bodyheight overwrites what a read of stature returns, and the reverse.
     */
    public static final String bodyheight = "stature";//身高
    public static final String bodyweight = "weight";//体重
    public static final String dealerId = "dealerId";
    public static final String dealermobile = "dealermobile";
    public static final String regSource = "regSource";
    public static final String monthtotalbusiness = "monthtotalbusiness";
    public static final String totalbusiness = "totalbusiness";
    public static final String luckcode = "luckcode";
    public static final String apFlag = "apFlag";
    public static final String storeManagementForm = "storeManagementForm";//门店管理形式
    public static final String majorBusinessCategory = "majorBusinessCategory";//门店主营类目
    public static final String storeMonomerChain = "storeMonomerChain";//门店单体连锁
    public static final String storeEmployeeNum = "storeEmployeeNum";//门店员工数
    public static final String storeBusinessArea = "storeBusinessArea";//门店营业面积
    public static final String byDrugstoreInfoId = "byDrugstoreInfoId";//上层门店ID
    public static final String storeManageRange = "storeManageRange";//门店经营范围
    public static final String crmredpacketinfolist = "crmredpacketinfolist";//在用户钱包获取默认的随机红包金额数值
    public static final String apRoutineFlag = "apRoutineFlag";//保存当前客户详细信息是否完全
    public static final String dataSource = "dataSource";//客户来源
    public static final String orderSoundSwitch = "orderSoundSwitch";//扫码关闭扫码成功提示音的开关

    /**
     * birthday is its own key, distinct from preBirth, so the two values are stored and read
     * independently.
     */
    public static final String birthday = "birthday";

    /**
     * 获取scantotalnum值
     */
    public int getDefaultAcvt();

    /**
     * 获取头像信息
     */
    public String getHeadPic();

    /**
     * Takes no key, unlike getString, so which stored value backs the identifier is left to the
     * implementing class.
     */
    public String getId();

    /**
     * Needs a Context, as getAddresses does, so callers without an Android context cannot read the
     * share parameters through this interface.
     */
    public ArrayList<ShareParam> getShareParams(Context context);

    /**
     * 保存数据
     *
     * @param key
     * @param value
     */
    public void put(String key, String value);

    /**
     * 保存值
     *
     * @param key
     * @param value
     */
    public void putInt(String key, int value);

    /**
     * 获取数据
     *
     * @param key
     */
    public String getString(String key);

    /**
     * 保存数据
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value);

    /**
     * 获取数据
     *
     * @param key
     */
    public boolean getBoolean(String key);

    /**
     * 将本地对象转换成json数据格式
     */
    public JSONArray toJSON();

    /**
     * 获取addresses数据
     *
     * @param context
     */
    public ArrayList<UserAddress> getAddresses(Context context);

    /**
     * Takes a string argument alongside the list, the same shape as putShareParam, while the
     * matching read, getAddresses, takes a Context instead; writes and reads therefore do not
     * share a signature.
     */
    public void putAddresses(String java2String, List<UserAddress> addresses);

    /**
     * Counterpart of putInt; with no default-value parameter, what a missing key yields is decided
     * by the implementing class.
     */
    public int getInt(String key);

    /**
     * A dedicated getter that exists beside the categoryCode key; nothing here states that it
     * returns the same value as getString(categoryCode).
     */
    public String getCategoryCode();

    /**
     * Named in the singular but takes a whole list, paired with getShareParams for reading.
     */
    public void putShareParam(String java2String, List<ShareParam> mShareParams);

    /**
     * @return 获取积分列表
     */
    public List<ScoreData> getmScoreDataList();
}
