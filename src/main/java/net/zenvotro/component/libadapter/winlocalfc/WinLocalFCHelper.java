/*
 * Runs the local function code held by a resource object by loading an executor class whose name
 * is built from that code. execute first tries the name prefixed with the app's group_name string
 * resource, then the plain name. It creates the first class found through its no-argument
 * constructor and returns what that executor's execute reports, or false when neither class loads.
 */
package net.zenvotro.component.libadapter.winlocalfc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;

public class WinLocalFCHelper {

	private static final String WINLOCALFC = "net.zenvotro.wincrm.frame.localfc";

	/**
	 * Implemented by each class loaded by name; it needs an accessible no-argument constructor,
	 * otherwise newInstance fails, the error is logged and null comes back.
	 */
	public interface ILocalFCExecutor {

		public boolean execute(Activity acvt, ResourceObject ro);
	}

	/**
	 * 根据本地功能号生成类实现类对象.
	 *
	 * @param context 上下文对象
	 * @param withgrp 是否带应用前缀
	 * @param fc 本地功能号
	 * @return 实现类对象，找不到时为null.
	 */
	private static ILocalFCExecutor getLocalFCClass(Context context, boolean withgrp, String fc) {

		ILocalFCExecutor ilfc = null;
		StringBuilder strbuf = new StringBuilder();
		if (withgrp) {
			int grpid = UtilsResource.getStringResIdByName("group_name");
			// If the group_name resource is missing or blank, no prefix is added, so the prefixed
			// lookup builds the same name as the plain one.
			if (grpid != 0) {
				String grp = context.getString(grpid);
				if (!TextUtils.isEmpty(grp)) {
					strbuf.append(grp).append(".");
				}
			}
		}
		// With a prefix the name is "<group_name>.net.zenvotro.wincrm.frame.localfc.<fc>";
		// without it, e.g. fc "A1" gives "net.zenvotro.wincrm.frame.localfc.A1".
		String strInitClass = strbuf.append(WINLOCALFC).append(".").append(fc).toString();
		try {
			ilfc = (ILocalFCExecutor)Class.forName(strInitClass).newInstance();
		} catch (ClassNotFoundException e) {
			WinLog.e(e);
		} catch (InstantiationException e) {
			WinLog.e(e);
		} catch (IllegalAccessException e) {
			WinLog.e(e);
		}

		return ilfc;
	}

	/**
	 * 执行资源对象管理的本地功能号服务.
	 *
	 * @param acvt 当前Activity
	 * @param ro 资源对象
	 * @return true 执行本地功能成功.
	 */
	public static boolean execute(Activity acvt, ResourceObject ro) {

		boolean succ = false;
		try {
			// 首先根据fc查找相应的实现，带应用前缀的类实现.
			String fc = ro.getFCCode();
			ILocalFCExecutor lfe = getLocalFCClass(acvt, true, fc);
			if (null == lfe) {
				// 带应用前缀的类实现无法找到，则根据fc查找不带应用前缀的类实现.
				lfe = getLocalFCClass(acvt, false, fc);
			}
			if (null != lfe) {
				succ = lfe.execute(acvt, ro);
			}
		} catch (IllegalArgumentException e) {
			WinLog.e(e);
		}

		return succ;
	}
}
