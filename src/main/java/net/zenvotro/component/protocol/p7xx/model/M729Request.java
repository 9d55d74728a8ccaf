/*
 * Carries the bank list query filters (7-29): city code, bank code and search keyword. Each is a
 * string that stays null until set.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**(7-29) 查询银行列表*/
public class M729Request {

    /** 城市代码 */
    private String mCityCode;
    /** 银行代码 */
    private String mBankCode;
    /** 搜索关键字 */
    private String mKeyWord;

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public void setBankCode(String bankCode) {
        this.mBankCode = bankCode;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

}
