/*
 * Shows a list dialog offering to dial or text the number taken from the resource's getSapCode
 * value, then hands the chosen intent to NaviEngine. The dialog is built on the UI thread through
 * a posted runnable, so execute returns true before any choice is made.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;

@Keep
public class FC_CONTACT implements WinLocalFCHelper.ILocalFCExecutor {


    @Override
    public boolean execute(final Activity acvt, ResourceObject ro) {
        // Read before posting and held in a final local so the runnable and the click listener can
        // both use it.
        final String sNumber = ro.getResData().getSapCode();
        UtilsThread.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                String titleString = acvt.getString(R.string.chat_dail_or_sms) + ": " + sNumber;
                // For these two project variants the title mentions dialing only; the item list
                // still comes from the same array resource.
                if(Project.isWinretaildealer() || Project.isFenvitra()){
                    titleString = acvt.getString(R.string.chat_dail) + ": " + sNumber;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(acvt)
                        .setTitle(titleString)
                        .setItems(R.array.dail_or_sms, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 dials and item 1 texts; with a number of 12345, item 0
                                // opens the dialer on tel:12345. Any other index does nothing.
                                if (which == 0) {
                                    Intent itent = new Intent(Intent.ACTION_DIAL, Uri
                                            .parse("tel:" + sNumber));
                                    NaviEngine.doJumpForward(acvt, itent);

                                } else if (which == 1) {
                                    Uri uri = Uri.parse("smsto:" + sNumber);
                                    Intent itent = new Intent(Intent.ACTION_SENDTO, uri);
                                    NaviEngine.doJumpForward(acvt, itent);
                                }

                            }
                        });
                AlertDialog dialog = builder.create();
                // Touching outside the dialog dismisses it without any action.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        return true;
    }
}
