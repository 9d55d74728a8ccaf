/*
 * Shows the device's identity, locale, Wi-Fi and DHCP network details, storage and memory sizes,
 * model, OS release and CPU type on a debug screen, and lets the user upload part of that data.
 * onCreateView inflates the layout and then calls fillData, which writes each value to its view.
 * fillData also copies the identity, language, IP address, space summary, model and OS release
 * into the DeviceInfo held in mDeviceInfo. Tapping the submit button builds a WinProtocol446
 * request from that DeviceInfo, and its result callback posts a message to MyHandler, which shows
 * a success or failure toast. fillData must run before the button is tapped, because the request
 * reads mDeviceInfo.
 */
package net.zenvotro.wincrm.frame.debug;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.protocol.p4xx.WinProtocol446;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsHardwareInfo;
import net.zenvotro.wincrm.R;

public class DebugDeviceInfoFragment extends WinResBaseFragment {

    /**
     * Message codes sent from the protocol callback to MyHandler; they are also the cases its
     * switch dispatches on.
     */
    private static final int UPLOAD_SUCCESS = 0;

    private static final int UPLOAD_FAILED = 1;

    /**
     * Upload payload, filled by fillData; gateway, DNS, netmask and CPU are only displayed and are
     * never copied into it.
     */
    private WinProtocol446.DeviceInfo mDeviceInfo;

    /**
     * Replaced by a new request on every submit tap.
     */
    private WinProtocol446 mP446;

    /**
     * Created while the fragment is constructed, so the handler uses the Looper of the
     * constructing thread.
     */
    private Handler mMyHandler = new MyHandler(this);

    public DebugDeviceInfoFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is set first, because initTitleBar and fillData write into its views.
        this.setContentView(R.layout.wincrm_acvt_debug_deviceinfo_layout);

        this.initTitleBar();

        this.fillData();

        this.fillListeners();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitleBar() {
        this.mTitleBarView.setBackListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                DebugDeviceInfoFragment.this.finish ( );
            }
        } );
        this.mTitleBarView.setTitle(this.getString(R.string.dbg_hardware_info));
    }

    private void fillData() {

        this.mDeviceInfo = new WinProtocol446.DeviceInfo();

        // The IMEI is read twice, once for the view and once for the payload.
        this.setText(R.id.debug_device_id, UtilsHardwareInfo.getIMEI(this.mActivity));

        this.mDeviceInfo.setIdentity(UtilsHardwareInfo.getIMEI(this.mActivity));

        String displayLang = Locale.getDefault().getDisplayLanguage();
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getDisplayCountry();
        String countryCode = Locale.getDefault().getCountry();
        // Builds a string such as "en/US(English/United States)": language and country codes, then
        // their display names in parentheses.
        StringBuilder sb = new StringBuilder(64);
        sb.append(lang).append("/").append(countryCode);
        sb.append("(")
                .append(displayLang)
                .append("/")
                .append(country)
                .append(")");
        this.setText(R.id.debug_lang, sb.toString());

        this.mDeviceInfo.setLang(sb.toString());

        WifiManager wm = (WifiManager) this.mActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        String sSIDString = "";
        String macString = "";
        String ipAddrString = "";
        // With no connection info, SSID, MAC and IP stay empty strings and an empty IP is both
        // shown and uploaded; SSID and MAC are read but never used.
        if (wi != null) {
            sSIDString = wi.getSSID();

            macString = wi.getMacAddress();

            int ipAddr = wi.getIpAddress();
            ipAddrString = Formatter.formatIpAddress(ipAddr);
        }

        this.setText(R.id.debug_ip, ipAddrString);

        this.mDeviceInfo.setIpAddress(ipAddrString);

        //DhcpInfo信息
        DhcpInfo di = wm.getDhcpInfo();
        // These stay empty when no DHCP info is available, so the DNS row then shows just "/".
        String dns1String = "";
        String dns2String = "";
        String gatewayString = "";
        String netMaskString = "";
        if (di != null) {
            dns1String = Formatter.formatIpAddress(di.dns1);
            dns2String = Formatter.formatIpAddress(di.dns2);
            gatewayString = Formatter.formatIpAddress(di.gateway);
            netMaskString = Formatter.formatIpAddress(di.netmask);
        }

        this.setText(R.id.debug_gateway, gatewayString);

        // Both DNS servers go in one row, as "dns1/dns2".
        this.setText(R.id.debug_dns_server, dns1String + "/" + dns2String);

        this.setText(R.id.debug_net_mask, netMaskString);

        String romSize = UtilsHardwareInfo.getRomSize();
        String ramSize = UtilsHardwareInfo.getRamSize();

        // The same converter serves both free ROM and available memory, so both values are treated
        // as byte counts and shown in gigabytes.
        String calcRomSize = calcRomSize(String.valueOf(UtilsHardwareInfo.getFreeRomSize()));
        String calcRamSize = calcRomSize(String.valueOf(UtilsHardwareInfo.getAvailMemory()));

        // One multi-line summary is used both for the view and for the payload's remaining-space
        // field.
        String space = "romsize:" + romSize +
                "\nramsize:" + ramSize +
                "\nfreeRom:" + calcRomSize +
                "\nfreeRam:" + calcRamSize;

        this.setText(R.id.debug_storeinfo, space);

        this.mDeviceInfo.setRemindSpace(space);

        String phoneModle = UtilsHardwareInfo.getPhoneModel();
        String brand = Build.BRAND;
        String release = Build.VERSION.RELEASE;

        this.setText(R.id.debug_mobile_modle, phoneModle + "("+brand+")");

        this.setText(R.id.debug_mobile_release, release);

        // The payload gets the bare model, while the view also appends the brand in parentheses.
        this.mDeviceInfo.setDeviceType(phoneModle);

        this.mDeviceInfo.setOSVersion(release);
        String cpu = UtilsHardwareInfo.getCpuType();
        this.setText(R.id.debug_mobile_cpu, cpu);
    }

    private void fillListeners() {
        this.setOnClickListener(R.id.debug_app_submit, new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {

                // Only the DeviceInfo is passed; the other constructor arguments are null.
                DebugDeviceInfoFragment.this.mP446 = new WinProtocol446(DebugDeviceInfoFragment.this.mActivity, null, null, DebugDeviceInfoFragment.this.mDeviceInfo, null);
                DebugDeviceInfoFragment.this.mP446.setCallback(new IOnResultCallback() {
                    @Override
                    public void onProtocolResult(int type, Response response, String originStr) {

                        // Error 0 means success and 44601 means a failed upload; any other code
                        // produces no toast at all.
                        switch (response.mError) {

                            case 0:

                                // The result goes through the handler rather than calling WinToast
                                // here, so the toast is shown on the handler's thread.
                                Message msg = Message.obtain();
                                msg.what = UPLOAD_SUCCESS;
                                DebugDeviceInfoFragment.this.mMyHandler.sendMessage(msg);

                                break;

                            case 44601:

                                Message msg1 = Message.obtain();
                                msg1.what = UPLOAD_FAILED;
                                DebugDeviceInfoFragment.this.mMyHandler.sendMessage(msg1);

                                break;

                            default:

                                break;
                        }
                    }
                });
                DebugDeviceInfoFragment.this.mP446.sendRequest();
            }
        });
    }

    /**
     * Divides by 1024 three times and rounds up to two decimals; for example "1610612736" gives
     * 1.5 and returns "1.5G", and 1.234 would become 1.24. Dividing by 1024 always terminates, so
     * BigDecimal needs no scale.
     */
    private String calcRomSize(String romSize) {
        BigDecimal big1024 = new BigDecimal("1024");//K B转换
        BigDecimal ret = new BigDecimal(romSize).divide(big1024).divide(big1024).divide(big1024);
        Double rg = (Math.ceil(Double.valueOf(ret.toString()) * 100) / 100);

        return rg.toString() + "G";
    }

    /**
     * Holds the fragment only weakly, so a pending message does not keep a closed fragment alive;
     * if the fragment has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DebugDeviceInfoFragment> mRefAcvt;

        public MyHandler(DebugDeviceInfoFragment acvt) {
            this.mRefAcvt = new WeakReference<>(acvt);
        }

        @Override
        public void handleMessage(Message msg) {
            DebugDeviceInfoFragment acvt = mRefAcvt.get();
            if(acvt != null) {
                switch(msg.what) {
                    case UPLOAD_SUCCESS:
                        WinToast.show ( acvt.mActivity, R.string.dbg_upload_success );
                        break;

                    case UPLOAD_FAILED:
                        WinToast.show ( acvt.mActivity, R.string.dbg_upload_failed );
                        break;

                    default:

                        break;
                }
            }
        }
    }
}
