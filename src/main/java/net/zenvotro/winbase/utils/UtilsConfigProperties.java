/*
 * Answers environment and feature-flag questions by reading named parameters from the WinProperty
 * singleton on every call, with nothing cached here. The seven environment predicates each compare
 * the JENKINSENV parameter with one fixed value, so at most one of them is true at a time. The UAT
 * and release predicates combine those results with the NAVI_ADDRESS text, and the string getters
 * all pass through the private getParameter helper.
 */
package net.zenvotro.winbase.utils;

import android.text.TextUtils;

import net.zenvotro.winbase.property.WinProperty;

/**
 * 获取配置属性
 */

public class UtilsConfigProperties {
    /** 配置环境类型  */
    private static final String JENKINS_TEST = "jenkinstest";
    private static final String JENKINS_UAT= "jenkinsuat";
    private static final String JENKINS_REL = "jenkinsrel";     
    private static final String JENKINS_TESTIN = "jenkinstestin";
    private static final String NATIVE_TEST = "nativetest";       
    private static final String NATIVE_UAT = "nativeuat";     
    private static final String NATIVE_REL = "nativerel";     
    
    /**
     * TextUtils.equals is null-safe and each constant is non-null, so an unset JENKINSENV makes
     * this and every other isJenkins/isNative check return false.
     */
    public static boolean isJenkinsTest() {
        return TextUtils.equals(JENKINS_TEST, WinProperty.getInstance().getParameter("JENKINSENV"));
    }
    
    public static boolean isJenkinsUat() {
        return TextUtils.equals(JENKINS_UAT, WinProperty.getInstance().getParameter("JENKINSENV"));
    }
    
    public static boolean isJenkinsRel() {
        return TextUtils.equals(JENKINS_REL, WinProperty.getInstance().getParameter("JENKINSENV"));
    }
    
    public static boolean isJenkinsTestin() {
        return TextUtils.equals(JENKINS_TESTIN, WinProperty.getInstance().getParameter("JENKINSENV"));
    }    
    
    public static boolean isNativeTest() {
        return TextUtils.equals(NATIVE_TEST, WinProperty.getInstance().getParameter("JENKINSENV"));
    }
    
    public static boolean isNativeUat() {
        return TextUtils.equals(NATIVE_UAT, WinProperty.getInstance().getParameter("JENKINSENV"));
    }
    
    public static boolean isNativeRel() {
        return TextUtils.equals(NATIVE_REL, WinProperty.getInstance().getParameter("JENKINSENV"));
    }
    
    /**
     * 是否是debug模式, 用来控制程序调试信息的输出
     */
    public static boolean isDebug() {
        // Only the exact string "1" enables debug; "true", "01" or an unset value all give false.
        return TextUtils.equals("1", WinProperty.getInstance().getParameter("Debug"));
    }
    
    /**
     * 是否存在smartupdate属性,用来控制程序增量更新
     */
    public static boolean isSmartUpdate(){
        String naviUrl = getNaviAddress();
        if(TextUtils.isEmpty(naviUrl) || !naviUrl.contains("http://uat.")){
               return false;
           }
        return TextUtils.equals("1", WinProperty.getInstance().getParameter("SmartUpdate"));
    }
    
    /**
     * 是否为uat环境,包含自动编译uat环境和手工编译uat环境以及普通uat地址
     */
    public static boolean isUatCondition() {
        return isJenkinsUat() 
                || isNativeUat()
                || (!TextUtils.isEmpty(getNaviAddress()) 
                        && (getNaviAddress().contains("http://uat") || getNaviAddress().contains("https://uat")));
    }
    
    /**
     * 是否为正式环境，包含自动编译和手工编译，导航地址为空或非uat且非192.168.X.X地址
     */
    public static boolean isReleaseCondition() {
        return isJenkinsRel() 
                || isNativeRel()
                || TextUtils.isEmpty(getNaviAddress())
                || (!isUatCondition() 
                        && !getNaviAddress().contains("http://192.168") 
                        && !getNaviAddress().contains("https://192.168"));
    }
    
    /**
     * 用来控制软件升级APK本身的Md5验证是否要启用,false=不验证
     */
    public static boolean isSmartUpdateMD5(){
        // Hard-coded result; no parameter is read, so configuration does not change this or the
        // two flags below.
        return true;
    }
    
    /**
     * 用来控制软件升级APK本身的验证,false=不验证
     */
    public static boolean isSmartUpdateVersion(){
        return false;
    }
    
    /**
     * 是否用Apk做增量
     */
    public static boolean isSmartUpdateAPK(){
        return false;
    }
    
    /**
     * 读取配置参数
     *
     * @param param 配置的参数名称
     * @param defaultReturn 默认返回值
     * @return 返回参数值
     */
    private static String getParameter(String param, String... defaultReturn) {
        // The varargs only carries an optional default: the first element is handed to
        // WinProperty, any further ones are ignored, and with none null is passed.
        return WinProperty.getInstance().getParameter(param
                , defaultReturn.length > 0 ? defaultReturn[0] : null);
    }

    public static String getSvnId() {
        return getParameter("SVN_ID");
    }

    public static String getLoginMode() {
        return getParameter("LOGIN_MODE");
    }

    public static String getBoxToast() {
        return getParameter("hideBoxToast");
    }
    
    /**
     * 是否开启push
     */
    public static String getEnablePush() {
        return getParameter("ENABLE_PUSH");
    }
    
    /**
     * 控制是否开启所有的Log
     */
    public static String getEnableAllLog() {
        return getParameter("EnableAllLog");
    }
    
    /**
     * 控制是否将Log输出到系统Log界面
     */
    public static String getEnableLogToSystem() {
        return getParameter("EnableLogToSystem");
    }
    
    /**
     * 控制是否将Log写到文件里面
     */
    public static String getEnableLogToFile() {
        return getParameter("EnableLogToFile");
    }
    
    /**
     * 判断地理
     */
    public static String getNeedPOI() {
        // Supplies "1" as WinProperty's default for needPOI; getPoiSwitch turns only "0" into
        // true, so that default reads as switched off.
        return getParameter("needPOI", "1");
    }
    
    /**
     * 导航地址
     */
    public static String getNaviAddress(){
        return getParameter("NAVI_ADDRESS");
    }
    
    /**
     * 返回侧边栏显示标题参数
     */
    public static String getDrawerTabTitle(){
        return getParameter("DRAWER_TAB_SHOW_TITILE");
    }
    
    /**
     * 悬浮窗实现的广告弹出方式参数
     */
    public static String getWelcomeViewType(){
        return getParameter( "WELCOME_VIEWTYPE");
    }
    
    /**
     * 激活线下会员
     */
    public static String getActiveOfflineMember(){
        return getParameter("ACTIVE_OFFLINE_MEMBER");
        
    }
    
    /**
     * 积分兑换礼品
     */
    public static String getExchangeGiftScore(){
        return getParameter("EXCHANGE_GIFT_BY_SCORE");
    }
    
    /**
     * 注册
     */
    public static String getRegistrationMember(){
        return getParameter("REGISTRATION_MEMBER");
    }
    
    public static String getShowWelcomeLetter() {
        return getParameter("SHOW_WELCOME_LETTER");
    }
    
    /**
     * 控制抽屉第一个标签特殊化
     */
    public static String getDrawerTabFirstSpecial(){
        return getParameter("DRAWER_TAB_FIRST_SPECIAL");
    }
    
    /**
     * 控制抽屉最后一个标签置于底部
     */
    public static String getDrawerTabLastInBottom(){
        return getParameter("DRAWER_TAB_LAST_IN_BOTTOM");
    }
    
    /**
     * 协议格式是否国际化
     */
    public static String getMultiLanguageInProtocol(){
        return getParameter("MULTI_LANGUAGE_IN_PROTOCOL");
    }
    
    /**
     * app下载更新是否弹框提示
     */
    public static String getAppDownloadedAlert(){
        return getParameter("APP_DOWNLOADED_ALERT");
    }
    
    /**
     * 应用定位开关，needPOI为"0"时返回true
     */
    public static boolean getPoiSwitch() {
        // Calling equalsIgnoreCase on the literal keeps this null-safe, so a null from getNeedPOI
        // gives false.
        return "0".equalsIgnoreCase(getNeedPOI());
    }
}
