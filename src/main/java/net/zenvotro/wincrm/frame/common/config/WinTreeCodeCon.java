package net.zenvotro.wincrm.frame.common.config;

/**
 * @description 树代码
 */

public class WinTreeCodeCon {

    /**
     * ⻚页⾯面-购物⻋车
     */
    public final static String GOU_WU_CHE = "a238fec8-ce18-4ff0-8577-fa1c6d0da26e";// -购物车 结点代码

}
