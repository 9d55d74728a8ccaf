/*
 * Presents a debug screen of toggles for node mode, network debug, HTTP client choice, global
 * logging and log view. Each row shows its label followed by its current state, and tapping the
 * row flips that state. Every toggle persists its new value and then redraws only its own label.
 * Node mode is stored as "1" or "0" under a WinBaseShared key, while the network-debug and
 * HTTP-client flags are cached in fields loaded in onCreateView. Log state is re-read from WinLog
 * or the settings on each tap.
 */
package net.zenvotro.wincrm.frame.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

public class DebugDiagnoseFragment extends WinResBaseFragment {

    /**
     * Cached copy of the persisted network-debug flag; it is flipped in memory and then written
     * back on each tap.
     */
    private boolean mDebug;

    private boolean mUseHttpClient;

    public DebugDiagnoseFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.setContentView(R.layout.wincrm_acvt_debug_diagnose_layout);

        this.initTitleBar ( );

        // Both flags must be loaded before fillData, because debugStatus and httpclientStatus
        // render from these fields.
        this.mDebug = UtilsSharedPreferencesCommonSetting.getNetworkDebug();

        this.mUseHttpClient = UtilsSharedPreferencesCommonSetting.getUseHttpClient();

        this.fillData ( );

        this.fillListeners ( );

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private void initTitleBar() {
        this.mTitleBarView.setBackListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                DebugDiagnoseFragment.this.finish ( );
            }
        } );
        this.mTitleBarView.setTitle(this.getString(R.string.dbg_app_diagnose_man));
    }

    private void fillData() {

        this.updateNodeDebugText();

        this.logStatus(R.string.dbg_log_swith, R.id.debug_app_log, WinLog.isEnableAllLog());

        logStatus(R.string.dbg_log_view_switch, R.id.debug_app_log_view, UtilsSharedPreferencesCommonSetting.getLogViewEnable());

        this.debugStatus();

        this.httpclientStatus();
    }

    private void fillListeners() {
        this.setOnClickListener(R.id.debug_node_model, new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                // Reads the stored flag, writes its inverse, then re-reads the flag to redraw the
                // label.
                DebugDiagnoseFragment.this.setDebugModel(!DebugDiagnoseFragment.this.isDebugModel());
                DebugDiagnoseFragment.this.updateNodeDebugText();
            }
        } );

        this.setOnClickListener(R.id.debug_network_debug, new View.OnClickListener(){
            @Override
            public void onClick ( View v ) {

                DebugDiagnoseFragment.this.mDebug = !DebugDiagnoseFragment.this.mDebug;

                UtilsSharedPreferencesCommonSetting.setNetworkDebug(DebugDiagnoseFragment.this.mDebug);

                DebugDiagnoseFragment.this.debugStatus();
            }
        });

        this.setOnClickListener(R.id.debug_httpclient_debug, new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                DebugDiagnoseFragment.this.mUseHttpClient = !DebugDiagnoseFragment.this.mUseHttpClient;

                UtilsSharedPreferencesCommonSetting.setUseHttpClient(DebugDiagnoseFragment.this.mUseHttpClient);

                DebugDiagnoseFragment.this.httpclientStatus();
            }
        });

        this.setOnClickListener(R.id.debug_app_log, new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                // Updates both the live WinLog switch and the saved setting, so the runtime state
                // and the persisted state stay in step.
                if ( WinLog.isEnableAllLog() ) {
                    WinLog.logSwither ( false );

                    UtilsSharedPreferencesCommonSetting.setLogEnable ( false );

                } else {
                    WinLog.logSwither ( true );

                    UtilsSharedPreferencesCommonSetting.setLogEnable ( true );
                }

                DebugDiagnoseFragment.this.logStatus ( R.string.dbg_log_swith, R.id.debug_app_log, WinLog.isEnableAllLog() );

            }
        } );

        this.setOnClickListener(R.id.debug_app_log_view, new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // The log-view toggle has no cached field and reads the setting directly each
                // time.
                if(UtilsSharedPreferencesCommonSetting.getLogViewEnable()){

                    UtilsSharedPreferencesCommonSetting.setLogViewEnable(false);
                }else{

                    UtilsSharedPreferencesCommonSetting.setLogViewEnable(true);

                }

                DebugDiagnoseFragment.this.logStatus(R.string.dbg_log_view_switch, R.id.debug_app_log_view, UtilsSharedPreferencesCommonSetting.getLogViewEnable());
            }
        });
    }

    /**
     * Any stored value other than "1", including none at all, counts as off, which shows as the
     * local node.
     */
    private boolean isDebugModel() {
        String value = WinBaseShared.getShared(this.mActivity, "wincrm_debug_flag");
        boolean isdebug = "1".equals(value);
        return isdebug;
    }

    private void setDebugModel(boolean isdebug) {
        WinBaseShared.setShared(this.mActivity, "wincrm_debug_flag", isdebug ? "1" : "0");
    }

    private void updateNodeDebugText() {
        String string = this.getString ( R.string.dbg_node_model );
        this.initStatus ( string );
    }

    /**
     * Appends the net or local label to the given prefix, depending on the stored flag.
     */
    private void initStatus ( String prefix ) {
        String status = prefix;
        status += this.isDebugModel() ? this.getString ( R.string.dbg_node_net ) : this.getString ( R.string.dbg_node_local );
        this.setText ( R.id.debug_node_model, status );
    }

    /**
     * Shared by the log and log-view rows: it appends the open or close string to the row's label
     * and writes the result into the given view.
     */
    private void logStatus(int resId, int viewId, boolean isEnable){
        String logstring = getString(resId);
        String logstatus = logstring;
        if(isEnable) {
            logstatus += this.getString ( R.string.dbg_app_log_open );
        } else {
            logstatus += this.getString ( R.string.dbg_app_log_close );
        }

        this.setText ( viewId, logstatus );
    }

    /**
     * Reuses the log open and close strings for the network-debug state.
     */
    private void debugStatus(){
        String debugString = this.getString ( R.string.dbg_beacon_debug );
        String debugStatus = debugString;
        if ( this.mDebug) {
            debugStatus += this.getString ( R.string.dbg_app_log_open );
        }else {
            debugStatus += this.getString ( R.string.dbg_app_log_close );
        }
        this.setText(R.id.debug_network_debug, debugStatus);
    }

    private void httpclientStatus(){

        String httpclientString = this.getString(R.string.dbg_network_tools);
        String httpclientStatus = httpclientString;

        // The chosen client's name is appended as a literal, not as a resource string.
        if(this.mUseHttpClient){
            httpclientStatus += "httpclient";
        }else{
            httpclientStatus += "httpurlconnection";
        }

        this.setText(R.id.debug_httpclient_debug, httpclientStatus);
    }
}
