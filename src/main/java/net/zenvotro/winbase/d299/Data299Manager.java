/*
 * Fetches the 299 data through the protocol layer, parses the response JSON into a Data299Entity,
 * saves it through Data299SrcDBOperation, and then reports success to an optional monitor. Each
 * call to send299Request builds a fresh WinProtocol299 and callback. The callback keeps that
 * protocol so it can detach itself once the result arrives. mMonitor is read only when the result
 * comes in, so setMonitor must run before then for the monitor to be told.
 */
package net.zenvotro.winbase.d299;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;

public class Data299Manager {

    private WinProtocol299 mProtocol299;
    private IInternationalMonitor mMonitor;

    /**
     * Order matters here: the callback gets its protocol reference and is registered before
     * sendRequest runs. onProtocolResult calls mProtocol.removeCallback, which would throw on a
     * null reference.
     */
    public void send299Request() {
        Context context = WinBase.getApplicationContext();
        M299Callback callback = new M299Callback(context);
        mProtocol299 = new WinProtocol299(context);
        callback.mProtocol = mProtocol299;
        mProtocol299.setCallback(callback);
        mProtocol299.sendRequest(false);
    }

    public void setMonitor(IInternationalMonitor monitor) {
        mMonitor = monitor;
    }

    public interface  IInternationalMonitor {
        void loadingSrc(boolean success);
    }

    /**
     * An inner (non-static) class, so it can read the outer manager's mMonitor at result time
     * rather than at creation time.
     */
    private class M299Callback implements IOnResultCallback {
        private Context mContext;
        private WinProtocol299 mProtocol;
        public M299Callback(Context context) {
            mContext = context;
        }
        @Override
        public void onProtocolResult(int pid, Response response, String requestInfo) {
            // Stays false unless the content was non-empty, parsed without throwing, and
            // saveDataSrc returned true. For example, mError 0 with empty content gives false and
            // shows no toast.
            boolean isSuc = false;
            if (null != response && 0 == response.mError) {
                String content = response.mContent;
                if (!TextUtils.isEmpty(content)) {
                    try {
                        Data299Entity data299Entity = new Data299Entity();
                        Json.from(content, data299Entity);

                        isSuc = Data299SrcDBOperation.getInstance().saveDataSrc(data299Entity);
                    } catch (Exception e) {
                        WinLog.e(e);
                    }
                }
            } else {
                // A null response reports failure silently. A non-zero mError shows its message
                // from ErrorInfoConstants and then reports failure.
                if (null != response) {
                    WinToast.show(mContext, ErrorInfoConstants.getErrMsg(response.mError));
                }
            }

            // Runs on every path, so the protocol drops this callback before the monitor is
            // notified.
            mProtocol.removeCallback();
            if (mMonitor != null)
                mMonitor.loadingSrc(isSuc);
        }
    }
}
