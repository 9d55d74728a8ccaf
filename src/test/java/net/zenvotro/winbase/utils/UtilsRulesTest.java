/*
 * Pins the input and output rules of static helpers on the plain JVM, without Robolectric. The
 * tests cover password hashing, account input matchers, date parsing and formatting, XOR and byte
 * conversion, the TempData store, version comparison and list comparison. Each assertion states
 * one expected value, so changing a helper's format shows up here first.
 */
package net.zenvotro.winbase.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import net.zenvotro.winbase.TempData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules the login, registration, password, sync and calendar screens rest on.
 */
public class UtilsRulesTest {

    @Test
    public void passwordIsSentAsLowercaseMd5Hex() {
        // The hash is 32 lowercase hex characters, and the exact expected value is pinned.
        String hash = UtilsPassword.hashString("123456");
        assertEquals("e10adc3949ba59abbe56e057f20f883e", hash);
        // a stored 32-character value is recognised as already hashed by the auto-login
        assertEquals(32, hash.length());
        // the payment password is set and checked through two helpers that must agree
        assertEquals(UtilsCrypto.hashString("pay1"), UtilsSignatureMd5.getMessageDigest("pay1".getBytes()));
    }

    @Test
    public void accountInputRules() {
        // An 11-digit number starting with 1 passes, one starting with 2 fails, and one of 10
        // digits fails.
        assertTrue(UtilsUserAccountMatcher.isPhoneNum("13800000000"));
        assertFalse(UtilsUserAccountMatcher.isPhoneNum("23800000000"));
        assertFalse(UtilsUserAccountMatcher.isPhoneNum("1380000000"));
        // Six characters pass and five fail.
        assertTrue(UtilsUserAccountMatcher.isPassword("abc123"));
        assertFalse(UtilsUserAccountMatcher.isPassword("abc12"));
        assertTrue(UtilsUserAccountMatcher.is_7_20CharAdNum("abc1234"));
        // Rejected when the input is all letters or contains Chinese characters.
        assertFalse(UtilsUserAccountMatcher.is_7_20CharAdNum("abcdefgh"));
        assertFalse(UtilsUserAccountMatcher.is_7_20CharAdNum("abc12密码34"));
        // the forgotten-password screen rejects a password when isChinese is false
        assertTrue(UtilsUserAccountMatcher.isChinese("abc1234"));
        assertFalse(UtilsUserAccountMatcher.isChinese("abc密码"));
        // Only digits are accepted.
        assertTrue(UtilsUserAccountMatcher.isVerifyCode("123456"));
        assertFalse(UtilsUserAccountMatcher.isVerifyCode("12a456"));
        // "!" is removed while the Chinese characters are kept.
        assertEquals("张三", UtilsUserAccountMatcher.stringFilter("张三!"));
        assertTrue(UtilsUserAccountMatcher.compileExChar("3号#"));
    }

    @Test
    public void datesRoundTripInTheFormatsTheSyncAndCalendarUse() {
        // The timestamp parses and formats back to the same text; _f1 gives the same fields with
        // no separators.
        long t = UtilsDate.getLongFromyyyyMMddHHmmss("2030-01-02 08:09:10");
        assertEquals("2030-01-02 08:09:10", UtilsDate.getyyyyMMddHHmmss(t));
        assertEquals("20300102080910", UtilsDate.getyyyyMMddHHmmss_f1(t));
        // Unparsable text gives 0, and an empty string gives null.
        assertEquals(0, UtilsDate.getLongFromyyyyMMddHHmmss("bad"));
        assertNull(UtilsDate.getyyyyMMddHHmmss(""));
        assertTrue(UtilsDate.isDateIn(UtilsDate.getyyyyMMdd(t), "2030-01-01", "2030-01-31"));
        // Counted in seconds, so 120000 ms gives 120.
        assertEquals(120, UtilsDate.timeInterval(t, t + 120 * 1000));
        Date d = new Date(t);
        assertEquals(1, UtilsDate.dayDiff(d, UtilsDate.nextDay(d, 1)));
        // 65000 ms is 65 s, shown as 00:01:05.
        assertEquals("00:01:05", UtilsDate.getHHmmssBetween(65 * 1000));
    }

    @Test
    public void xorIsItsOwnInverseAndIntegersAreBigEndian() {
        // XOR with the same key twice returns the original text.
        String stored = UtilsCrypto.xorEncryptString("did-12345", "www.vendor.example");
        assertEquals("did-12345", UtilsCrypto.xorEncryptString(stored, "www.vendor.example"));
        // 258 is 0x00000102, giving {0,0,1,2}, and 358 is 0x0166, giving {1,0x66}.
        assertEquals(Arrays.toString(new byte[] {0, 0, 1, 2}), Arrays.toString(UtilsCrypto.intToBytes(258)));
        assertEquals(Arrays.toString(new byte[] {1, 0x66}), Arrays.toString(UtilsCrypto.shorToBytes((short) 358)));
    }

    @Test
    public void tempDataHandsValuesOver() {
        TempData.put("SHOPPING_CART_COUNT", 3);
        TempData.put("notitle", true);
        assertEquals(3, TempData.getInt("SHOPPING_CART_COUNT", 0));
        assertTrue(TempData.getBool("notitle", false));
        // The stored value is a boolean, so get with an int default returns the default 0.
        assertEquals(0, TempData.get("notitle", 0));
        // remove returns the value it removed, and after that getBool falls back to the default.
        assertEquals(true, TempData.remove("notitle"));
        assertFalse(TempData.getBool("notitle", false));
        assertNull(TempData.getString("missing"));
    }

    @Test
    public void newerVersionsOfAnyPartCountAreNotPast() {
        // The three cases must hold against the running version: 2.0 and 1.10.0 are not past while
        // 1.4.0 is, so parts compare as numbers (10 above 4) whatever the number of parts.
        assertFalse(UtilsApplication.versionPast("2.0"));
        assertFalse(UtilsApplication.versionPast("1.10.0"));
        assertTrue(UtilsApplication.versionPast("1.4.0"));
    }

    @Test
    public void childListsCompareIgnoringOrder() {
        // Order is ignored, lists of different sizes are unequal, and a null array counts as
        // empty.
        assertTrue(UtilsCollections.equalsAndSort(new ArrayList<>(Arrays.asList("b", "a")),
                new ArrayList<>(Arrays.asList("a", "b"))));
        assertFalse(UtilsCollections.equalsAndSort(new ArrayList<>(Arrays.asList("a")),
                new ArrayList<>(Arrays.asList("a", "b"))));
        assertTrue(UtilsCollections.isEmpty((String[]) null));
    }
}
