/*
 * Protocol with id 399, sent as a GET. Its request info is the json of the DataSrcEntity given at
 * construction, or an empty json object when it was built without one. onResult only logs the
 * response's error field and keeps no data.
 */
package net.zenvotro.winbase.datasrc.protocol;

import android.content.Context;

import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 399 协议：按数据源（datasrc）查询数据，请求体即 DataSrcEntity 的 json，结果交给回调处理
 */
public class WinProtocol399 extends WinProtocolBase {

    private DataSrcEntity mDataSrcEntity;

    public WinProtocol399(Context context) {
        super(context);
        PID = 399;
    }

    public WinProtocol399(Context context, DataSrcEntity dataSrcEntity) {
        this(context);
        mDataSrcEntity = dataSrcEntity;
    }

    @Override
    public String getRequestInfo() {
        // With no entity the request body is the literal "{}", never null.
        return mDataSrcEntity == null ? "{}" : mDataSrcEntity.toJsonObject().toString();
    }

    @Override
    public void onResult(int type, Response resp, String content) {
        WinLog.t("399 result error: " + resp.mError);
    }

    @Override
    public int getProtocalType() {
        return GET;
    }
}
