package com.talrovik.framesdk.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity;
import com.talrovik.framesdk.utils.AlertUtil;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FTP服务：在本机启动FTP服务（匿名登录），电脑经WiFi访问本机外部存储
 */
public class FrameFtpServerActivity extends BaseActivity {

    TextView startStopButtonText;
    TextView mIpText;
    TextView mInstructionText;
    TextView mInstructionTextPre;
    LinearLayout mStartStopButton;
    ImageView wifiImg;
    TextView wifiState;

    //FTP端口
    public static final int PORT = 2121;

    /**
     * Non-null only while a started server exists; startServer sets it back to null on failure, so
     * the start/stop toggle stays consistent.
     */
    private FtpServer mFtpServer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_ftp_server;
    }

    @Override
    protected void initView() {
        setTileText("FTP服务");
    }

    @Override
    protected void loadData() {
        updateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从WiFi设置返回时刷新状态
        updateView();
    }

    //启动/停止服务
    void OnStartStop() {
        if (mFtpServer == null) {
            startServer();
        } else {
            stopServer();
        }
        updateView();
    }

    //打开WiFi设置
    void OnWifiState() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Builds one listener named default on PORT and enables anonymous login. It registers a single
     * user named anonymous whose home is the external storage root and who holds WritePermission.
     */
    private void startServer() {
        try {
            FtpServerFactory serverFactory = new FtpServerFactory();
            ListenerFactory listenerFactory = new ListenerFactory();
            listenerFactory.setPort(PORT);
            serverFactory.addListener("default", listenerFactory.createListener());

            ConnectionConfigFactory configFactory = new ConnectionConfigFactory();
            configFactory.setAnonymousLoginEnabled(true);
            serverFactory.setConnectionConfig(configFactory.createConnectionConfig());

            // 匿名用户，根目录为外部存储，可读写
            BaseUser user = new BaseUser();
            user.setName("anonymous");
            user.setHomeDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
            List<Authority> authorities = new ArrayList<>();
            authorities.add(new WritePermission());
            user.setAuthorities(authorities);
            UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
            userManager.save(user);
            serverFactory.setUserManager(userManager);

            // Any exception, for example the port already being bound, clears mFtpServer and shows
            // the reason in a toast.
            mFtpServer = serverFactory.createServer();
            mFtpServer.start();
        } catch (Exception ex) {
            mFtpServer = null;
            AlertUtil.showToast("FTP服务启动失败！原因：" + ex.getMessage(), this);
        }
    }

    //停止后的服务不能再启动，下次重新创建
    private void stopServer() {
        // The null check lets onDestroy call this when no server was started.
        if (mFtpServer != null) {
            mFtpServer.stop();
            mFtpServer = null;
        }
    }

    /**
     * wifiOn is false both when Wi-Fi is off and when the service is unavailable; in either case
     * the icon is dimmed to 30% opacity.
     */
    private void updateView() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifiManager != null && wifiManager.isWifiEnabled();
        wifiState.setText(wifiOn ? "WiFi已打开" : "WiFi未打开，点击图标设置");
        wifiImg.setAlpha(wifiOn ? 1f : 0.3f);

        if (mFtpServer != null) {
            startStopButtonText.setText("停止服务");
            mInstructionTextPre.setText("在电脑的文件管理器地址栏输入：");
            mIpText.setText("ftp://" + getIpAddress(wifiManager) + ":" + PORT);
            mInstructionText.setText("电脑与本机需在同一局域网，使用完毕请停止服务");
        } else {
            startStopButtonText.setText("启动服务");
            mInstructionTextPre.setText("服务未启动");
            mIpText.setText("");
            mInstructionText.setText("启动服务后，电脑可通过FTP访问本机存储");
        }
    }

    //本机IP：优先WiFi地址，其次其他网卡的IPv4地址
    private String getIpAddress(WifiManager wifiManager) {
        // getIpAddress packs the IPv4 bytes low byte first, so 0x0501A8C0 becomes 192.168.1.5.
        // Zero means there is no Wi-Fi address, and the code falls through to the interface scan.
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
            }
        }
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, which
            // may belong to any interface; any exception here, including a null enumeration, ends
            // at 127.0.0.1.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            // 取不到网卡地址时用本机回环地址
        }
        return "127.0.0.1";
    }

    @Override
    protected void onDestroy() {
        stopServer();
        super.onDestroy();
    }
}
