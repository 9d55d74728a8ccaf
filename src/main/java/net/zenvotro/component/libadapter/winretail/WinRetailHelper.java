/*
 * Bridges to retail screens and services without compile-time links, reaching them by reflection
 * or by naming Intent targets as strings. Most class names are the app package plus a fixed
 * suffix, so package p gives p.frame.winretail.BrandDealerManager. Reflective factories cast the
 * new object to one of the nested interfaces and return null after logging any checked reflection
 * failure. Navigation helpers set an Intent's target class and merge extras. Activity overloads
 * then call NaviEngine.doJumpForward, while Context overloads call NaviEngineBase.changeIntent
 * before startActivity.
 */
package net.zenvotro.component.libadapter.winretail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviEngineBase;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * WinRetail的helper
 * 
 *
 */
public class WinRetailHelper {

    /**
     * Gets the manager singleton through static getInstance, then calls clear on that same
     * instance.
     */
    public static void brandDealerManagerClear() {
        try {
            String path = WinBase.getApplicationContext().getPackageName()
                    + ".frame.winretail.BrandDealerManager";
            
            Class<?> clazz = Class.forName(path);
            Method getInstanceMethod = clazz.getMethod("getInstance");
            Object  manager = getInstanceMethod.invoke(null);

            // getDeclaredMethod also finds a non-public clear, but invoking one without
            // setAccessible fails with IllegalAccessException, which is only logged.
            Method clearMethod = clazz.getDeclaredMethod("clear");
            clearMethod.invoke(manager);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }

    /**
     * Calls getInstance and throws away the result, so its only effect is whatever getInstance
     * does when called, such as creating the singleton.
     */
    public static void brandDealerManagerGetInstance() {
        try {
            String path = WinBase.getApplicationContext().getPackageName()
                    + ".frame.winretail.BrandDealerManager";

            Class<?> clazz = Class.forName(path);
            Method getInstanceMethod = clazz.getMethod("getInstance");
            getInstanceMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }

    /**
     * Reflectively calls initData(Application) on a payment application controller class; a
     * missing class or method, or an error inside initData, is logged and ignored.
     */
    public static void initData(Application application) {
        try {
            String path = "com.velrorio.pay.app.application.ApplicationController";
            Class<?> clazz = Class.forName(path);
            Constructor<?> cons = clazz.getConstructor();
            Method aliPayMethod = clazz.getMethod("initData",Application.class);
            aliPayMethod.invoke(cons,application);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }

    /**
     * Builds a new manager through its (Context) constructor rather than the singleton used above,
     * and returns it as IBrandMgr, or null if any checked reflection step fails.
     */
    public static IBrandMgr brandGetInstance(Context context) {
        IBrandMgr brand = null;

        try {
            String path = WinBase.getApplicationContext().getPackageName()
                    + ".frame.winretail.BrandDealerManager";

            Class<?> mclass = Class.forName(path);

            Class[] paramTypes = new Class[] {Context.class };
            Object[] param = new Object[] {context};

            //noinspection unchecked
            Constructor ct = mclass.getDeclaredConstructor(paramTypes);

            // Making the constructor accessible lets this work even when the constructor is
            // private.
            ct.setAccessible(true);

            // The cast assumes the class implements IBrandMgr; a ClassCastException is not among
            // the caught exceptions and reaches the caller.
            brand = (IBrandMgr)ct.newInstance(param);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }

        return brand;
    }

    /**
     * Calls static getInstance first and discards its result, then builds and returns a separate
     * object through the no-arg constructor. The returned IBarcodeCenter is therefore not the
     * object getInstance returned.
     */
    public static IBarcodeCenter barcodeCenterInstance() {
        IBarcodeCenter bcc = null;

        try {
            String path = WinBase.getApplicationContext().getPackageName()
                    + ".frame.utils.BarcodeCenter";

            Class<?> mclass = Class.forName(path);

            // getDeclaredConstructor plus setAccessible allows a private no-arg constructor, as a
            // singleton class would usually have.
            Constructor ct = mclass.getDeclaredConstructor();

            ct.setAccessible(true);

            Method getInstanceMethod = mclass.getMethod("getInstance");
            getInstanceMethod.invoke(null);

            bcc = (IBarcodeCenter)ct.newInstance();
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }
        return bcc;
    }

    /**
     * Creates the adapter through a public (Activity, List) constructor and passes the list as
     * given. It returns null after logging if the class or constructor is missing or construction
     * throws.
     */
    public static IProductAdapter productAdapter(Activity activity,
            List<ProductItem> productItems) {
        
        IProductAdapter pa = null;
        
        try {
            String path = WinBase.getApplicationContext().getPackageName()
                    + ".frame.adapter.ProdAdapter";

            Class<?> clazz = Class.forName(path);

            // getConstructor matches declared parameter types exactly, so a constructor declared
            // with ArrayList or a subclass of Activity would not be found.
            Constructor<?> cons = clazz.getConstructor(Activity.class,List.class);

            Object[] paras = new Object[]{activity,productItems};

            pa = (IProductAdapter)cons.newInstance(paras);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }
        
        return pa;
    }

    /**
     * Returns the welcome page fragment class, or null if it does not exist under the app package.
     */
    public static Class getMainBeforePageFragment() {
        Class clazz = null;
        try {
            String path = WinBase.getApplicationContext().getPackageName()
                    + ".frame.activity.RetailWelcomePageFragment";
            clazz = Class.forName(path);

        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }
        return clazz;
    }

    /**
     * Opens the system settings page that shows details for this app, starting it in a new task.
     */
    public static void getAppDetailSettingIntent(Activity activity) {
          Intent intent = new Intent();
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // The two conditions together cover every SDK level, so exactly one branch runs. On API
          // 9 and above, the URI is package:<name>; older levels target the settings app's
          // InstalledAppDetails component with the package name as an extra.
          if(Build.VERSION.SDK_INT >= 9){
                 intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                 intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
          } else if(Build.VERSION.SDK_INT <= 8){
                 intent.setAction(Intent.ACTION_VIEW);
                 intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
                 intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
          }
          NaviEngine.doJumpForward(activity, intent);
    }

    /**
     * The web view class name is fixed rather than built from the package name. If activity or
     * intent is null, nothing happens.
     */
    public static void getBridgewebViewFragment(Activity activity,Intent intent,Bundle b) {

        String className = "net.zenvotro.wincrm.winjsbridge.BridgewebViewFragment";
        if (null != activity && null != intent) {
            intent.setClassName(activity, className);
            // setFlags replaces any flags the caller already put on the intent, leaving only
            // NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (b != null) {
                intent.putExtras(b);
            }

            NaviEngine.doJumpForward(activity, intent);
        }
    }
    
    /**
     * Context variant: NEW_TASK lets startActivity run from a non-Activity context, and
     * changeIntent runs before the start so it can alter the intent.
     */
    public static void getBridgewebViewFragment(Context context, Intent intent, Bundle b) {
        String className = "net.zenvotro.wincrm.winjsbridge.BridgewebViewFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
    
    /**
     * Points the intent at the dealer order info screen under the activity's package, merges b's
     * extras when b is non-null, and navigates through NaviEngine.
     */
    public static void toRetailDealerOrderInfo(Activity activity,Intent intent,Bundle b) {

        String className = activity.getPackageName() + ".frame.activity.order.RetailDealerOrderInfoFragment";

        if (null != activity && null != intent) {

            intent.setClassName(activity, className);

            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngine.doJumpForward(activity, intent);
        }
    }
    /**
     * Same target as the Activity overload, but the intent goes through
     * NaviEngineBase.changeIntent and is started directly by the context.
     */
    public static void toRetailDealerOrderInfo(Context context, Intent intent, Bundle b) {
        String className = context.getPackageName() + ".frame.activity.order.RetailDealerOrderInfoFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
    /**
     * Points the intent at the saler order info screen in the order subpackage and navigates
     * through NaviEngine.
     */
    public static void toRetailSalerOrderInfo(Activity activity,Intent intent,Bundle b) {

        String className = activity.getPackageName() + ".frame.activity.order.RetailSalerOrderInfoFragment";

        if (null != activity && null != intent) {

            intent.setClassName(activity, className);

            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngine.doJumpForward(activity, intent);
        }
    }
    /**
     * Context form of the saler order info jump, using changeIntent and then startActivity.
     */
    public static void toRetailSalerOrderInfo(Context context, Intent intent, Bundle b) {
        String className = context.getPackageName() + ".frame.activity.order.RetailSalerOrderInfoFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
    /**
     * Targets RetailLsrOrderInfoFragment, which sits directly in frame.activity, not in the order
     * subpackage.
     */
    public static void toRetailLsrOrderInfo(Activity activity,Intent intent,Bundle b) {

        String className = activity.getPackageName() + ".frame.activity.RetailLsrOrderInfoFragment";

        if (null != activity && null != intent) {

            intent.setClassName(activity, className);

            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngine.doJumpForward(activity, intent);
        }
    }
    /**
     * Context form of the Lsr order info jump.
     */
    public static void toRetailLsrOrderInfo(Context context, Intent intent, Bundle b) {
        String className = context.getPackageName() + ".frame.activity.RetailLsrOrderInfoFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
    /**
     * Opens the express order info screen, whose class is RetailOrderInfoFragment.
     */
    public static void toRetailExpressOrderInfo(Activity activity,Intent intent,Bundle b) {

        String className = activity.getPackageName() + ".frame.activity.RetailOrderInfoFragment";

        if (null != activity && null != intent) {

            intent.setClassName(activity, className);

            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngine.doJumpForward(activity, intent);
        }
    }
    /**
     * Context form of the express order info jump.
     */
    public static void toRetailExpressOrderInfo(Context context, Intent intent, Bundle b) {
        String className = context.getPackageName() + ".frame.activity.RetailOrderInfoFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
    /**
     * Opens the retail dealer list screen under the app package.
     */
    public static void toDealerListRetail(Activity activity,Intent intent,Bundle b) {

        String className = activity.getPackageName() + ".frame.activity.DealerListRetailFragment";

        if (null != activity && null != intent) {

            intent.setClassName(activity, className);

            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngine.doJumpForward(activity, intent);
        }
    }
    /**
     * Context form of the dealer list jump.
     */
    public static void toDealerListRetail(Context context, Intent intent, Bundle b) {
        String className = context.getPackageName() + ".frame.activity.DealerListRetailFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
    /**
     * Opens the express in-storage order info screen.
     */
    public static void toRetailExpressInStorageOrderInfo(Activity activity,Intent intent,Bundle b) {

        String className = activity.getPackageName() + ".frame.activity.RetailExpressInStorageOrderInfoFragment";

        if (null != activity && null != intent) {

            intent.setClassName(activity, className);

            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngine.doJumpForward(activity, intent);
        }
    }
    /**
     * Context form of the in-storage order info jump.
     */
    public static void toRetailExpressInStorageOrderInfo(Context context, Intent intent, Bundle b) {
        String className = context.getPackageName() + ".frame.activity.RetailExpressInStorageOrderInfoFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
    /**
     * Has only a Context form; the chat customer class name is fixed, not built from the package.
     */
    public static void toChatCustomer(Context context, Intent intent, Bundle b) {
        String className = "net.zenvotro.hxsdk.customer.activity.ChatCustomerFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
    /**
     * Opens the chat screen at a fixed class name through NaviEngine.
     */
    public static void toHxChat(Activity activity,Intent intent,Bundle b) {

        String className = "net.zenvotro.hxsdk.customer.activity.HxChatFragment";

        if (null != activity && null != intent) {

            intent.setClassName(activity, className);

            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngine.doJumpForward(activity, intent);
        }
    }
    /**
     * Context form of the chat jump.
     */
    public static void toHxChat(Context context, Intent intent, Bundle b) {
        String className = "net.zenvotro.hxsdk.customer.activity.HxChatFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }
    /**
     * Builds the same class name as toRetailSalerOrderInfo and has the same effect as its Activity
     * overload.
     */
    public static void toRetailSalersOrderInfo(Activity activity,Intent intent,Bundle b) {

        String className = activity.getPackageName() + ".frame.activity.order.RetailSalerOrderInfoFragment";

        if (null != activity && null != intent) {

            intent.setClassName(activity, className);

            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngine.doJumpForward(activity, intent);
        }
    }
    /**
     * Sends the intent as an in-process broadcast through LocalBroadcastManager instead of
     * starting a screen, so only receivers registered in this process can get it.
     */
    public static void toSyncContactsDataCompletedReceiver(Activity activity,Intent intent) {
        String className = "net.zenvotro.nimsdk.receiver.SyncContactsDataCompletedReceiver";
        if (null != activity && null != intent) {
            intent.setClassName(activity, className);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    /* 会话列表数据加载完成 */
    public static void toSyncContactsDataCompletedReceiver(Context context, Intent intent) {
        // Context form of the same local broadcast.
        String className = "net.zenvotro.nimsdk.receiver.SyncContactsDataCompletedReceiver";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
    /**
     * Opens the TV mine-other screen, whose class is under frame.fragment.tv.
     */
    public static void toHuiTvMineOther(Activity activity,Intent intent,Bundle b) {

        String className = activity.getPackageName() + ".frame.fragment.tv.HuiTvMineOtherFragment";

        if (null != activity && null != intent) {

            intent.setClassName(activity, className);

            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngine.doJumpForward(activity, intent);
        }
    }
    /**
     * Context form of the TV mine-other jump.
     */
    public static void toHuiTvMineOther(Context context, Intent intent, Bundle b) {
        String className = context.getPackageName() + ".frame.fragment.tv.HuiTvMineOtherFragment";
        if (null != context && null != intent) {
            intent.setClassName(context, className);
            if (b != null) {
                intent.putExtras(b);
            }
            NaviEngineBase.changeIntent(context, intent);
            context.startActivity(intent);
        }
    }

    /* 根据包名反回【终端用户信息界面】*/
    public static Class salerUserInfoFrgt() throws ClassNotFoundException {
        // Unlike getMainBeforePageFragment, this lookup does not catch ClassNotFoundException; a
        // missing class reaches the caller.
        Class clazz = null;
        String path = WinBase.getApplicationContext().getPackageName() + ".frame.view.FcMyUserInfoFragment";
        clazz = Class.forName(path);
        return clazz;
    }
    /**
     * Has no null guards, so activity and intent must both be non-null. Extras are not merged
     * here.
     */
    public static void toSrTaskListFragment(Activity activity,Intent intent){
    	String className=activity.getPackageName()+".frame.fragment.RetailSrTaskListFragment";
    	intent.setClassName(activity, className);
    	NaviEngine.doJumpForward(activity, intent);
    }

    /**
     * Returns the FV_1N00Fragment class under the context's package, or null after logging if it
     * is absent.
     */
    public static Class getExpressFV_1N00Fragment(Context context) {
        Class clazz = null;
        String className = context.getPackageName() + ".frame.fview.FV_1N00Fragment";
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }
        return clazz;
    }

    public static String getSalerRegisterStep(Context context) {
        // Only builds the name string and never checks that the class exists. For example, package
        // p gives p.frame.activity.loginandregister.WinRetailRegisterStep1Activity.
        String className = context.getPackageName() + ".frame.activity.loginandregister.WinRetailRegisterStep1Activity";
        return className;
    }

    /* 根据包名反回【导购我的个人店铺】*/
    public static String getSalerMineInfo(Context context) {
        // Returns the fully qualified store fragment name as a string, built from the given
        // context rather than the application context.
        String path = context.getPackageName() + ".frame.fragment.storeinfo.MineStoreFragment";
        return path;
    }
    
    /**
     * Contract that brandGetInstance's result is cast to; it saves and reads a default Dealer per
     * brand code and loads product details asynchronously through IMallCallback.
     */
    public static interface IBrandMgr {
        void saveDefaultDealer(Context context,
                String brandCode, Dealer dealer,
                IMallCallback<Boolean> callback, boolean isprod);

        Dealer getDefaultDealer(String brandCode);
        
        void loadProdDetailInfo(String productCode,IMallCallback<Response> callback);
    }
    
    /**
     * Contract for the object returned by barcodeCenterInstance. askDecideDealer receives the
     * brand manager, adapter and activity along with product lists and maps to resolve a dealer
     * for a scanned product.
     */
    public static interface IBarcodeCenter {
        void askDecideDealer(ProductItem prod, boolean local,
                IBrandMgr brandMgr,
                IProductAdapter adapter, WinStatBaseActivity wsba,
                boolean needcheck, List<ProductItem> notexist,
                Map< String, ProductItem > prods);
        void showMsg(String msg,Activity activity,Runnable dismiss);

        void showNoProductHit(int totalcount, String msg1, String msg2, Activity activity, Runnable dismiss);
    }
    
    /**
     * Contract for the adapter built by productAdapter; setDataSource replaces the product list
     * shown.
     */
    public static interface IProductAdapter {

        void setCallback(IMallCallback callback);

        void inputCountDialog(ProductItem prod, Dealer dealer);

        void setDataSource(List<ProductItem> products);
    }

}
