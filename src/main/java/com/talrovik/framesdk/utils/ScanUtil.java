/*
 * Delivers barcodes to one listener from two sources: a receiver registered in the constructor for
 * the decode broadcast, and onKeyEvent, which collects typed characters and emits them when Enter
 * goes down. The receiver stays registered until onDestroy is called with a Context that can
 * unregister it, so each ScanUtil needs a matching onDestroy to release the registration.
 */
package com.talrovik.framesdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.KeyEvent;

/**
 * 扫描工具：接收手持机扫描头的解码广播；键盘方式输入的条码（以回车结尾）也作为一次扫描
 */
public class ScanUtil {
    /**
     * 扫描头解码广播的动作
     */
    public static final String ACTION_SCAN = "android.intent.ACTION_DECODE_DATA";
    /**
     * 广播中条码内容的键值
     */
    public static final String EXTRA_SCAN_DATA = "barcode_string";

    private ScanResultListerner mListener;
    private BroadcastReceiver mReceiver;
    private StringBuilder mKeyBuffer = new StringBuilder();
    /**
     * Set when an Enter key-down was used as a scan, so the matching key-up is consumed too
     * instead of reaching the view.
     */
    private boolean mEnterDown = false;

    public interface ScanResultListerner {
        void scanResult(String result);
    }

    public ScanUtil(Context context, ScanResultListerner listener) {
        mListener = listener;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String code = intent.getStringExtra(EXTRA_SCAN_DATA);
                // Broadcasts without the barcode extra are ignored, and after onDestroy the
                // cleared listener stops delivery.
                if (code != null && mListener != null) {
                    mListener.scanResult(code.trim());
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_SCAN);
        // 广播来自扫描服务（其他应用），需对外开放
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 键盘方式输入：收集字符，回车时把已收集的内容作为扫描结果；返回true表示按键已处理
     */
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Enter with an empty or blank buffer is left to the view; e.g. a buffer of two spaces
            // returns false and is not cleared.
            if (event.getAction() == KeyEvent.ACTION_DOWN && mKeyBuffer.toString().trim().length() > 0) {
                String code = mKeyBuffer.toString().trim();
                mKeyBuffer.setLength(0);
                mEnterDown = true;
                mListener.scanResult(code);
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && mEnterDown) {
                mEnterDown = false;
                return true;
            }
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // getUnicodeChar gives 0 for keys with no printable character, such as Shift, so only
            // real characters are buffered; e.g. keys 6, 9, 0 then Enter emit "690".
            int c = event.getUnicodeChar();
            if (c != 0) {
                mKeyBuffer.append((char) c);
            }
        }
        return false;
    }

    /**
     * 注销广播接收，可重复调用
     */
    public void onDestroy(Context context) {
        // The null check makes a second call a no-op; unregistering an already removed receiver
        // would throw IllegalArgumentException.
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mListener = null;
    }
}
