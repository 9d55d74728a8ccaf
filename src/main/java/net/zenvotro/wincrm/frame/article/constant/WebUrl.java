/*
 * Holds two relative servlet paths, each picking its list through the type query parameter.
 */
package net.zenvotro.wincrm.frame.article.constant;

/**
 * h5部分接口的url路径
 */
public class WebUrl {

    public static final String LLKAMYJACKPOT_URL = "/h5Servlet.servlet?type=busWalletList";

    public static final String TVKAMYBONUS_URL = "/h5Servlet.servlet?type=busExpectedList";

}
