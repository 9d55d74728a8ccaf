/*
 * Static helpers that cache mall data in one private SharedPreferences file. It stores the cart
 * item count as an int, and response content as strings whose keys combine a per-request prefix
 * with the request's parameters. Every write commits synchronously, and a missing entry reads as 0
 * for the count and null for content.
 */
package net.zenvotro.component.common;

import android.content.Context;
import android.content.SharedPreferences;

import net.zenvotro.winbase.WinBase;

public class MallLocalizeUtil {

	private static final String KEY_MALL_702 = "key_mall_702_cache";
	private static final String KEY_MALL_707 = "key_mall_707_cache";
	private static final String KEY_MALL_755 = "key_mall_755_cache";
	/**
	 * 保存购物车的数量到本地
	 */
	private static final String KEY_SHOPPING_CART_COUNT = "key_shopping_cart_count";
	private static final String MALL_SHARED_NAME = "mall_shared_preference";

	/**
	 * Fetches the preferences from the application context on each call instead of keeping a
	 * field.
	 */
	private static SharedPreferences getSharedPre() {
		Context context = WinBase.getApplicationContext();
		return context.getSharedPreferences(MALL_SHARED_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存购物车中东西的数量
	 */
	public static void setShopCartCount(int num) {
		// commit writes before returning, and its success flag is ignored here.
		getSharedPre().edit().putInt(KEY_SHOPPING_CART_COUNT, num).commit();
	}

	/**
	 * 获取购物车中东西的数量
	 */
	public static int getShopCartCount() {
		return getSharedPre().getInt(KEY_SHOPPING_CART_COUNT, 0);
	}

	/** 商品详情 */
	private static String get707Key(String prodCode, int priceType) {
		// For example, product "P1" with price type 0 gives "key_mall_707_cache_P1_0".
		return KEY_MALL_707 + "_" + prodCode + "_" + priceType;
	}

	public static void store707(String prodCode, int priceType, String content) {
		setString(get707Key(prodCode, priceType), content);
	}

	public static String get707(String prodCode, int priceType) {
		return getString(get707Key(prodCode, priceType));
	}

	/** 根据分类获取商品列表 */
	private static String get702Key(String requestStr) {
		// The whole request string becomes part of the key, so each distinct request gets its own
		// cache entry.
		return KEY_MALL_702 + "-" + requestStr;
	}

	public static void store702(String requestStr, String content) {
		setString(get702Key(requestStr), content);
	}

	public static String get702(String requestStr) {
		return getString(get702Key(requestStr));
	}

	/** 商品分类 */
	public static void store755(int plateNo, String content) {
		setString(get755Key(plateNo), content);
	}

	public static String get755(int plateNo) {
		return getString(get755Key(plateNo));
	}

	private static String get755Key(int plateNo) {
		// For example, plate 3 gives "key_mall_755_cache-3".
		return KEY_MALL_755 + "-" + plateNo;
	}

	public static void setString(String key, String value) {
		// A null value removes the entry, as SharedPreferences defines for putString.
		getSharedPre().edit().putString(key, value).commit();
	}

	public static String getString(String key) {
		return getSharedPre().getString(key, null);
	}
}
