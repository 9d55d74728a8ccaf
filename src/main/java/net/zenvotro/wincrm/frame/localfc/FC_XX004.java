/*
 * Shows a one-button notice dialog with the repeat_commit message when the stored flag
 * rfshxl_show_question is false, and otherwise does nothing.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.support.annotation.Keep;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.windialog.WinDialogParam;

@Keep
public class FC_XX004 implements WinLocalFCHelper.ILocalFCExecutor {


    @Override
    public boolean execute(Activity acvt, ResourceObject ro) {
        // An absent flag reads as true, so nothing is shown until the flag has been stored as
        // false; execute returns true either way.
        if (!WinBaseShared.getBooleanShared(acvt, "rfshxl_show_question", true)) {
            WinLog.t();
            ((IActivityDialog)acvt).createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setTitleTxt(acvt.getString(R.string.notice))
                    .setMsgTxt(acvt.getString(R.string.repeat_commit))
                    .setOkBtnTxt(acvt.getString(R.string.confirm))
                    ).show();
        }
        return true;
    }
}
