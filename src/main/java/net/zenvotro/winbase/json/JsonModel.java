/*
 * Base model that fills its own fields from a JSON string and writes itself back to JSON through
 * Json, logging any exception to WinLog instead of throwing it.
 */
package net.zenvotro.winbase.json;

import android.support.annotation.Keep;

import java.io.Serializable;

import net.zenvotro.winbase.winlog.WinLog;

@Keep
public class JsonModel implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = 1;

    /**
     * 从json生成 model，数据结构采用class 来约束，也方便开发使用
     * @param data
     */
    public void fromJson(String data) {
        try {
            Json.from(data, this);
        }
        catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * 生成json对象
     * @return json 对象
     */
    public String toJson() {
        String result = null;
        try {
            result = Json.to(this);
        }
        catch (Exception e) {
            WinLog.e(e);
        }

        // Still null when Json.to threw.
        return result;
	}
}
