package net.zenvotro.component.protocol.retailexpress.constants;

/**
 * 异地配送常量类接口
 */

public final class ExpressConstants {
    //登录
    public static final String LOGIN_URL = "api-ms/hph/user/api/1000/v1/security/login";
    //找回密码
    public static final String FIND_PASSWORD_URL = "api-ms/hph/distributor/user/api/1888/v1/security/distributor/user/findPassword";
    //登出
    public static final String LOGIN_OUT_URL = "api-ms/hph/user/api/1002/v1/logout";
    //人员管理 获取配送员列表
    public static final String URL_GETDISTRIBUTOR = "api-ms/hph/distributor/user/api/1888/v1/distributor/user/list";
    //常用功能 获取货单数量
    public static final String URL_ORDERCOUNT = "api-ms/hph/order/api/7101/v1/store/order/count";
    // 常用功能 获取未确认货单
    public static final String URL_UNCONFIRMED = "api-ms/hph/order/api/7102/v1/store/unconfirmed/list";
    //常用功能 获取已确认货单
    public static final String URL_CONFIRMED = "api-ms/hph/order/api/7103/v1/store/confirmed/list";
    //常用功能 获取已完成货单
    public static final String URL_FINISHED = "api-ms/hph/order/api/7104/v1/store/finished/list";
    //常用功能 获取未回收货单
    public static final String URL_RECYCLE = "api-ms/hph/order/api/7115/v1/store/unrecycled/list";
    //人员管理 获取配送员未接单列表
    public static final String URL_UNRECEIVED = "api-ms/hph/order/api/7110/v1/store/unreceived/list";
    //常用功能 搜索货单
    public static final String URL_SEARCH = "api-ms/hph/order/api/7106/v1/store/search/list";
    //常用功能 获取货单详情
    public static final String URL_ORDERDETAIL = "api-ms/hph/order/api/7105/v1/store/order/detail";
    //常用功能 我已收到货
    public static final String URL_FINISHDELIVER = "api-ms/hph/order/api/7202/v1/store/order/finishDeliver";
    //常用功能 获取货单当前状态
    public static final String URL_ORDERSTATUS = "api-ms/hph/order/api/7203/v1/store/order/paytypes";
    //常用功能 修改货单支付方式
    public static final String URL_UPDATEPAYTYPE = "api-ms/hph/order/api/7204/v1/store/order/updatePaytype";
    //常用功能 获取支付转单付款凭证
    public static final String URL_PAYCERT= "api-ms/hph/order/api/7205/v1/store/order/getPayCert";
    //常用功能 确认接单/拒绝接单
    public static final String URL_CONFIRMORDER= "api-ms/hph/order/api/7201/v1/store/order/confirmOrder";
    //账号管理 获取云信息
    public static final String HX_INFO_URL = "api-ms/hph/ringletter/api/1990/v1/ringletter/account";
    //回收 回收货单
    public static final String URL_RECYCLE_ORDER = "api-ms/hph/order/api/7211/v1/distributor/confirm/recoveryStatus";
    //获取消息
    public static final String URL_BOX = "api-ms/hph/messages/api/1009/v1/box";
    //人员管理 添加配送员
    public static final String ADD_DRIVER_URL = "api-ms/hph/distributor/user/api/1888/v1/distributor/user/add";
    //人员管理 修改配送员
    public static final String MODIFY_DRIVER_URL = "api-ms/hph/distributor/user/api/1888/v1/distributor/user/modify";
    //人员管理 删除配送员
    public static final String DELETE_DRIVER_URL = "api-ms/hph/distributor/user/api/1888/v1/distributor/user/del";
    //人员管理 重置密码
    public static final String RESET_DRIVER_PWD_URL = "api-ms/hph/distributor/user/api/1888/v1/distributor/user/resetpwd";
    //车辆管理 获取车辆列表
    public static final String GET_CAR_LIST_URL = "api-ms/hph/distributor/car/api/1999/v1/distributor/car/list";
    // 车辆管理 添加车辆
    public static final String ADD_CAR_URL = "api-ms/hph/distributor/car/api/1999/v1/distributor/car/add";
    //车辆管理 获取车辆信息
    public static final String GET_CAR_INFO_URL = "api-ms/hph/distributor/car/api/1999/v1/distributor/car/show";
    //车辆管理 修改车辆信息
    public static final String MODIFY_CAR_URL = "api-ms/hph/distributor/car/api/1999/v1/distributor/car/modify";
    //车辆管理 删除车辆
    public static final String DELETE_CAR_URL = "api-ms/hph/distributor/car/api/1999/v1/distributor/car/del";
    //获取验证码
    public static final String GET_SMS_CODE_URL = "api-ms/hph/distributor/user/api/1888/v1/security/distributor/user/smscode";
    //修改密码
    public static final String MODIFY_PASSWORD_URL = "api-ms/hph/distributor/user/api/1888/v1/distributor/user/changePassword";
    // 图片上传信息
    public static final String UPLOAD_IMG_URL = "api-ms/hph/picture/api/8980/v1/picture/savePicture";
    // 获取资质信息
    public static final String GET_LICENCE_URL = "api-ms/hph/distributor/info/api/1777/v1/distributor/info/license";
    // 修改资质信息
    public static final String UPLOAD_LICENCE_URL = "api-ms/hph/distributor/info/api/1777/v1/distributor/info/modify";

    //获取语音验证码
    public static final String GET_VOICE_CODE_URL = "api-ms/hph/distributor/user/api/1888/v1/security/distributor/user/smsvoicecode";

    //修改配送员声音开关
    public static final String MODIFY_SOUND_SWITCH_URL = "api-ms/hph/distributor/user/api/1888/v1/distributor/user/modifySoundSwitch";
    //获取信息
    public static final String GET_USER_INFO_URL = "api-ms/hph/user/api/1001/v1/info";
    //获取存储设置
    public static final String GET_STROAGE_INFO_URL = "api-ms/hph/warehouse/api/5002/v1/info";
    //修改存储设置
    public static final String MODIFY_STROAGE_INFO_URL = "api-ms/hph/warehouse/api/5003/v1/update";
}
