/*
 * Manages the Bluetooth printer choice. loadData builds the list from bonded devices, and
 * discovery and bond-state broadcasts add rows or update them through addDevice. The user
 * highlights a row, then pairs or unpairs it. The highlighted index in mSelectPosition is shared
 * by the list click handler, OnPair, OnUnPair and the adapter's highlight. Pairing stores the
 * device address in FrameGlobalVariable.BluetoothAddress and in shared preferences through
 * GlobalUtil, so the chosen printer survives a restart. loadData and addDevice use the adapter
 * that initView creates.
 */
package com.talrovik.framesdk.ui.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity;
import com.talrovik.framesdk.bean.T_Bluetooth;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.service.BluetoothService;
import com.talrovik.framesdk.ui.adapter.FrameBlueConfigureAdapter;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙打印机配置：列出已配对和搜索到的设备，配对/取消配对，选定的设备作为打印机
 */
public class FrameBlueConfigureActivity extends BaseActivity {

    /**
     * Disabled while a discovery runs and re-enabled when the discovery-finished broadcast
     * arrives.
     */
    Button searchDevices;
    ListView mListView;

    /**
     * Request code that onRequestPermissionsResult matches in order to reload the device list
     * after the permission prompt.
     */
    private static final int REQ_PERMISSION = 10;

    private BluetoothAdapter mBtAdapter;
    /**
     * The adapter is built over this same list object, so it is cleared and appended in place and
     * never reassigned.
     */
    private List<T_Bluetooth> mList = new ArrayList<>();
    private FrameBlueConfigureAdapter mAdapter;
    /**
     * Index into mList of the highlighted row, or -1 for none; getSelected rejects any value
     * outside 0..size-1.
     */
    private int mSelectPosition = -1;

    //搜索到设备、配对状态变化、搜索结束
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Discovery end only re-enables the search button. ACTION_FOUND and
        // ACTION_BOND_STATE_CHANGED both carry EXTRA_DEVICE and go through addDevice, which
        // updates an existing row by address or appends a new one.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                searchDevices.setEnabled(true);
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                addDevice(device);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_blue_configure;
    }

    @Override
    protected void initView() {
        setTileText("蓝牙打印机");
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mAdapter = new FrameBlueConfigureAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });

        // Paired with unregisterReceiver in onDestroy, so the receiver is removed with the
        // activity.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);

        // The permission result calls loadData again, so a list loaded before the grant is
        // refreshed.
        requestBluePermissions();
    }

    //列出已配对的设备，选中当前打印机
    @Override
    protected void loadData() {
        // Clearing the list and the selection first lets repeated calls rebuild from the bonded
        // set. If getBondedDevices throws SecurityException because the permission is missing, the
        // list stays empty until the permission result reloads it.
        mList.clear();
        mSelectPosition = -1;
        if (mBtAdapter == null) {
            AlertUtil.showToast("设备没有蓝牙模块", this);
        } else {
            try {
                for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
                    addDevice(device);
                }
            } catch (SecurityException ex) {
                // 未授予蓝牙权限，授权后重新加载
            }
        }
        // Highlights the row whose address equals the saved printer address; with no match the
        // index stays -1 and no row is highlighted.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getBluetoothAddress().equals(FrameGlobalVariable.BluetoothAddress)) {
                mSelectPosition = i;
            }
        }
        mAdapter.setItemClickPosition(mSelectPosition);
        mAdapter.notifyDataSetChanged();
    }

    //搜索设备
    void OnSearchDevices() {
        // When Bluetooth is off, only the system enable prompt starts and the user must press
        // search again. A running discovery is cancelled before restarting. The button is disabled
        // only when startDiscovery reports success, so a failed start leaves it usable.
        if (mBtAdapter == null) {
            AlertUtil.showToast("设备没有蓝牙模块", this);
            return;
        }
        try {
            if (!mBtAdapter.isEnabled()) {
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                return;
            }
            if (mBtAdapter.isDiscovering()) {
                mBtAdapter.cancelDiscovery();
            }
            if (mBtAdapter.startDiscovery()) {
                searchDevices.setEnabled(false);
            }
        } catch (SecurityException ex) {
            AlertUtil.showToast("请授予蓝牙权限", this);
            requestBluePermissions();
        }
    }

    //配对并设为打印机
    void OnPair() {
        // The address is saved without waiting for the bond to finish; bonding progress reaches
        // the list through ACTION_BOND_STATE_CHANGED, which updates the row's status text.
        T_Bluetooth item = getSelected();
        if (item == null) {
            return;
        }
        try {
            BluetoothDevice device = mBtAdapter.getRemoteDevice(item.getBluetoothAddress());
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                device.createBond();
            }
        } catch (SecurityException ex) {
            AlertUtil.showToast("请授予蓝牙权限", this);
        }
        saveAddress(item.getBluetoothAddress());
        AlertUtil.showToast("已设置蓝牙打印机：" + item.getBluetoothName(), this);
    }

    //取消配对
    void OnUnPair() {
        T_Bluetooth item = getSelected();
        if (item == null) {
            return;
        }
        try {
            // removeBond is called by reflection, so any failure, including a missing method,
            // lands in the generic Exception catch and is shown as a toast.
            BluetoothDevice device = mBtAdapter.getRemoteDevice(item.getBluetoothAddress());
            if (device.getBondState() != BluetoothDevice.BOND_NONE) {
                // removeBond 为隐藏接口
                device.getClass().getMethod("removeBond").invoke(device);
            }
        } catch (Exception ex) {
            AlertUtil.showToast("取消配对失败！原因：" + ex.getMessage(), this);
        }
        // Runs after the try block whatever its outcome, and clears the stored printer only when
        // this device is the saved one.
        if (item.getBluetoothAddress().equals(FrameGlobalVariable.BluetoothAddress)) {
            saveAddress("");
        }
    }

    //保存打印机地址，下次启动由 BluetoothService.initBluetooth 读取
    private void saveAddress(String address) {
        // Writes both the in-memory global and the stored preference, so the current session and
        // the next start agree.
        FrameGlobalVariable.BluetoothAddress = address;
        GlobalUtil.getInstance().saveValue(this, BluetoothService.KEY_BLUETOOTH_ADDRESS, address);
    }

    /**
     * Only records and highlights the row; OnPair and OnUnPair read it later through getSelected.
     */
    private void select(int position) {
        mSelectPosition = position;
        mAdapter.setItemClickPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    private T_Bluetooth getSelected() {
        // Covers the initial -1 and shows the prompt toast, so callers just return on null.
        if (mSelectPosition < 0 || mSelectPosition >= mList.size()) {
            AlertUtil.showToast("请先选择蓝牙设备", this);
            return null;
        }
        return mList.get(mSelectPosition);
    }

    //新增设备或更新配对状态
    private void addDevice(BluetoothDevice device) {
        // Maps the bond state to display text; any state other than bonded or bonding counts as
        // not paired.
        String status;
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            status = "已配对";
        } else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
            status = "配对中";
        } else {
            status = "未配对";
        }
        // Matching by address keeps one row per device, so a bond-state broadcast for a listed
        // device only changes its status.
        for (T_Bluetooth item : mList) {
            if (item.getBluetoothAddress().equals(device.getAddress())) {
                item.setPairedStatus(status);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
        T_Bluetooth item = new T_Bluetooth();
        item.setBluetoothAddress(device.getAddress());
        // A device that reports no name is labelled with its address.
        item.setBluetoothName(device.getName() == null ? device.getAddress() : device.getName());
        item.setPairedStatus(status);
        mList.add(item);
        mAdapter.notifyDataSetChanged();
    }

    //Android 6.0 起搜索需要定位权限，12 起需要蓝牙搜索/连接权限
    private void requestBluePermissions() {
        // Below API 23, permissions are granted at install time, so nothing is requested. Example:
        // on API 31 with location granted but both Bluetooth permissions missing, needs holds
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT, and only those two are requested.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> needs = new ArrayList<>();
        List<String> all = new ArrayList<>();
        all.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= 31) {
            all.add(Manifest.permission.BLUETOOTH_SCAN);
            all.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        for (String permission : all) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needs.add(permission);
            }
        }
        if (!needs.isEmpty()) {
            requestPermissions(needs.toArray(new String[0]), REQ_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for this request code reloads, whether granted or denied; a denial just
        // yields an empty list again.
        if (requestCode == REQ_PERMISSION) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy. cancelDiscovery stops a search this
        // screen may have started, and a missing permission is ignored here.
        unregisterReceiver(mReceiver);
        try {
            if (mBtAdapter != null) {
                mBtAdapter.cancelDiscovery();
            }
        } catch (SecurityException ex) {
            // 未授予蓝牙权限
        }
        super.onDestroy();
    }
}
