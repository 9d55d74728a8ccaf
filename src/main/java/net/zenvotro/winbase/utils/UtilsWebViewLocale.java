/*
 * Builds web-view URLs with a locale query parameter. It also adds an account token when the URL
 * has no host or its host matches one of the configured navigation URLs. Strings containing "http"
 * and long links with certain authorities are decorated as they are. Other links are reduced to
 * path plus query and rebased on the scheme and authority of a configured navigation URL. An empty
 * input, or no configured URL when rebasing is needed, yields an empty string.
 */
package net.zenvotro.winbase.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Locale;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.winlog.WinLog;

public class UtilsWebViewLocale {


    /**是否为英文语言环境
     *
     * @return
     */
    public static boolean isLocale_en() {

        Resources resources = WinBase.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();

        // Only the language code is compared, so en_GB and en_US both count as English.
        return Locale.ENGLISH.getLanguage().equals(configuration.locale.getLanguage());
    }

    /**
     * 判断是否有参数，并拼接设置的语言环境参数
     * @param str
     * @return
     */
    public static String addLocale2WebViewUrl(String str) {
        String urlLocale = str;
        if (TextUtils.isEmpty(str)){

            return "";

        } else if (str.contains("http") || str.contains("https")) {

            // Any string that contains "http" anywhere, not only as a prefix, is decorated in
            // place without rebasing.
            return localesParam(str);

        } else {

            WinLog.t(urlLocale);
            String scheme = Uri.parse(str).getScheme();
            String authority = Uri.parse(str).getAuthority();
            // Entered when either a scheme or an authority is present. A string with neither keeps
            // str unchanged as the relative part that is rebased below.
            if (!TextUtils.isEmpty(scheme) || !TextUtils.isEmpty(authority)) {
                //长链
                if (TextUtils.isEmpty(authority)
                        || authority.contains("wx.")
                        || authority.contains("h5.eqxiu.com")) {

                    // No authority, or an authority containing one of the listed substrings, keeps
                    // the link as it is apart from the added parameters.
                    return localesParam(str);

                } else {  // 内部切换长短链接

                    urlLocale = Uri.parse(str).getPath();
                    String query = Uri.parse(str).getQuery();
                    if (TextUtils.isEmpty(urlLocale)) {
                        urlLocale = "";
                    }
                    if (!TextUtils.isEmpty(query)) {
                        urlLocale = urlLocale + "?" + query;
                    }
                    WinLog.t();
                }

            }

            //短链
            Uri uri = null;
            // Each later non-empty URL overwrites uri, so the base comes from the H5 address URL
            // first, then the message URL, then the query URL.
            String mQueryUrl = NaviHelper.getInstance(WinBase.getApplication()).getQueryUrl();
            if (!TextUtils.isEmpty(mQueryUrl)) {
                uri = Uri.parse(mQueryUrl);
            }
            String mMessageUrl = NaviHelper.getInstance(WinBase.getApplication()).getMessageUrl();
            if (!TextUtils.isEmpty(mMessageUrl)) {
                uri = Uri.parse(mMessageUrl);
            }
            String mH5AddressUrl = NaviHelper.getInstance(WinBase.getApplication()).getH5AddressUrl();
            if (!TextUtils.isEmpty(mH5AddressUrl)) {
                uri = Uri.parse(mH5AddressUrl);
            }

            if (uri == null) {
                return "";
            }

            String baseUrl = uri.getScheme() + "://" + uri.getAuthority();
            urlLocale = baseUrl + localesParam(urlLocale);

            WinLog.t(baseUrl);

        }

        return urlLocale;
    }

    @NonNull
    private static String localesParam(String str) {
        String urlLocale = str;
        // 语言参数
        String localesParam = isLocale_en() ? "locale=en_US" : "locale=zh_CN";
        // The locale parameter is added before the token, so it comes first in the query.
        urlLocale = addParamToUrl(urlLocale, localesParam);

        // token
        if (isOwnHost(str)) {
            AccountHelper ah = AccountHelper.getInstance(WinBase.getApplicationContext());
            String token = "token=" + ah.getAccountToken();
            urlLocale = addParamToUrl(urlLocale, token);
        }
        return urlLocale;
    }

    private static boolean isOwnHost(String url) {
        // A URL without a host counts as own, so relative links also get the token.
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        NaviHelper nh = NaviHelper.getInstance(WinBase.getApplication());
        for (String own : new String[]{nh.getQueryUrl(), nh.getMessageUrl(), nh.getH5AddressUrl()}) {
            // Hosts are compared without regard to case, and empty configured URLs are skipped.
            if (!TextUtils.isEmpty(own) && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    private static String addParamToUrl(String url, String param) {

        // Nothing is added if the exact parameter text is already present. For example, "a"
        // becomes "a?locale=zh_CN", and "a?x=1" becomes "a?x=1&locale=zh_CN".
        if (!url.contains(param)) {
            if (url.contains("?")) {
                url = url + "&" + param;
            } else {
                url = url + "?" + param;
            }
        }
        return url;
    }


}
