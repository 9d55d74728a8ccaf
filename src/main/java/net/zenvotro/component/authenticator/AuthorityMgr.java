/*
 * Decides whether the resource named by a tree code may be opened by the current user, and the
 * test used depends on which project build is running. For the dealer and express builds, the
 * user's tag is matched against the resource's JSON filter array, with the account's
 * pipe-separated tags as a fallback. For the sr build, one fixed sapCode is checked against the
 * user's businessType and brandcode. A denial shows a toast and returns false, while a failed
 * lookup is only logged and never denies by itself. One instance is created eagerly and shared.
 */
package net.zenvotro.component.authenticator;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import net.zenvotro.component.R;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.utils.UtilsStringList;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;

public class AuthorityMgr {
	/**
	 * Created when the class loads; with the private constructor, this is the only instance.
	 */
	private static AuthorityMgr sAuthInstance = new AuthorityMgr();

	public static AuthorityMgr getsAuthInstance() {
		return sAuthInstance;
	}

	private AuthorityMgr() {

	}

	/**
	 * Returns "" when no user info is available, and authCheck treats an empty tag as "no
	 * restriction".
	 */
	private String getUserTag() {
		IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo();
		String tag = "";
		if (userInfo != null) {
			tag = userInfo.getString("tag");
		}
		return tag;
	}

	/** 判断用户标签是否为 jxs */
	public boolean isJXS(String tag) {
		// The literal is on the left, so a null tag returns false instead of throwing; the four
		// predicates below follow the same rule.
		if ("jxs".equals(tag)) {
			return true;
		} else {
			return false;
		}
	}

	/** 判断用户标签是否为 sdy */
	public boolean isSDY(String tag) {
		if ("sdy".equals(tag)) {
			return true;
		} else {
			return false;
		}
	}

	/** 判断用户标签是否为 cxsj */
	public boolean isCXSJ(String tag) {
		if ("cxsj".equals(tag)) {
			return true;
		} else {
			return false;
		}
	}

	/** 判断用户标签是否为 shy */
	public boolean isSHY(String tag) {
		if ("shy".equals(tag)) {
			return true;
		} else {
			return false;
		}
	}

	/** 判断用户标签是否为 pss */
	public boolean isPSS(String tag) {
		if ("pss".equals(tag)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断当前资源是否可以在当前用户版本中显示.
	 * 其中判断标准为资源的过滤属性中是否包含当前用户的版本属性.
	 *
	 * @param treeCode 需要进行判断的资源的treecode
	 * @return false为不可以显示，true为可以显示
	 */
	public boolean authCheck(String treeCode) {
		// Starts as allowed, and only an explicit mismatch sets it to false, so builds other than
		// the three checked here always pass.
		boolean b = true;

		if (Project.isWinretaildealer() || Project.isWinretailexpress()) {
			String tag = getUserTag();
			if (!TextUtils.isEmpty(tag)) {
				String filter = null;
				try {
					// If the lookup throws, filter stays null and the emptiness test below lets
					// the resource through.
					filter = ResourceObject.get(treeCode).getResData().getFilter();
				} catch (JSONException e) {
					WinLog.e(e);
				} catch (NotExistInDBException e) {
					WinLog.e(e);
				}
				// An empty filter or the literal "[]" means the resource is open to every tag.
				if (!TextUtils.isEmpty(filter) && !filter.equals("[]")) {
					// This is a plain substring test on the raw JSON text, so with filter
					// ["jxs","sdy"] and tag "sdy" it passes here without parsing.
					if (!filter.contains(tag)) {
						Context context = WinBase.getApplicationContext();
						// The account tags are consulted only after the user tag fails; if they
						// are empty, b stays true and nothing is denied.
						String mAccountTag = AccountHelper.getInstance(context).getTag(null);
						if (!TextUtils.isEmpty(mAccountTag)) {
							ArrayList<String> currentTags = new ArrayList<String>();
							// The split is on a literal pipe, so "jxs|pss" becomes [jxs, pss],
							// which is then compared with the parsed filter entries.
							String[] tags = mAccountTag.split("\\|");
							Collections.addAll(currentTags, tags);
							ArrayList<String> filterTags = getFilterList(filter);
							boolean flag = UtilsStringList.haveSameString(currentTags, filterTags);
							// A false result from the shared-string check is the only way this
							// branch denies access.
							if (!flag) {
								WinToast.show(context, context.getResources().getString(R.string.no_permit));
								b = false;
							}
						}
					}
				}
			}
		} else if (Project.isWinretailsr()) {
			// Defaults to "" so that a failed lookup cannot equal the fixed code below, and the
			// resource passes.
			String sapCode = "";
			try {
				sapCode = ResourceObject.get(treeCode).getResData().getSapCode();
			} catch (NotExistInDBException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// In this build, only the resource whose sapCode equals this constant is restricted.
			if (TextUtils.equals("5bfc54df-e0bf-45ba-b600-a5a5069c3eca", sapCode)) {
				IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext())
						.getUserInfo();
				if (userInfo != null) {
					String mPropBusinessType = userInfo.getString("businessType");
					String mPropBussinessTypeChild = userInfo.getString("brandcode");
					// Access is allowed when businessType is "5", or when it is "1" and brandcode
					// is "hxd". For example, "1" with "abc" is denied, and missing user info skips
					// the check.
					if (!"5".equals(mPropBusinessType) &&
							!("1".equals(mPropBusinessType) && "hxd".equals(mPropBussinessTypeChild))) {
						WinToast.show(WinBase.getApplicationContext(), WinBase.getApplicationContext().getString(R.string.component_retailsr_auth_tips));
						b = false;
					}
				}
			}
		}
		return b;
	}

	/**
	 * Parses a JSON array text into a list of strings without duplicates, so ["a","b","a"] gives
	 * [a, b]. Null input gives an empty list, and malformed JSON keeps only the entries read
	 * before the error.
	 */
	private ArrayList<String> getFilterList(String strFilter){
		ArrayList<String> array = new ArrayList<String>();
		if (strFilter != null){
			try {
				JSONArray jsArray = new JSONArray(strFilter);
				for (int i = 0; i < jsArray.length(); i++) {
					String temp = jsArray.getString(i);
					if (!array.contains(temp)){
						array.add(temp);
					}
				}
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}
		return array;
	}


}
