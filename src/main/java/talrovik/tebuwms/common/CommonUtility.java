/*
 * Process-wide singleton that loads two prompt sounds into a SoundPool and plays them on demand,
 * and also left-pads strings. InitSound must run first; until it does, PlayOk and PlayErorr do
 * nothing.
 */
package talrovik.tebuwms.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import talrovik.tebuwms.R;

/**
 * 公共工具：扫描提示音、字符串补位
 */
public class CommonUtility {
    private static CommonUtility instance;
    private SoundPool soundPool;
    private int soundOk;//成功提示音
    private int soundError;//错误提示音

    public static synchronized CommonUtility getInstance() {
        if (instance == null) {
            instance = new CommonUtility();
        }
        return instance;
    }

    /**
     * 加载提示音
     */
    @SuppressWarnings("deprecation")
    public void InitSound(Context context) {
        // Loading is asynchronous, so a play call right after InitSound can be silent until the
        // sound has loaded.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundOk = soundPool.load(context, R.raw.ok, 1);
        soundError = soundPool.load(context, R.raw.error, 1);
    }

    public void PlayOk() {
        play(soundOk);
    }

    public void PlayErorr() {
        play(soundError);
    }

    private void play(int soundId) {
        if (soundPool != null) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * 左侧补足字符到指定长度
     */
    public String padLeft(String s, int totalLength, char padChar) {
        StringBuilder sb = new StringBuilder();
        // This appends totalLength minus the current length in pad characters. For example, "7"
        // padded to 3 with '0' gives "007", and a string already at or over totalLength comes back
        // unchanged.
        for (int i = s.length(); i < totalLength; i++) {
            sb.append(padChar);
        }
        return sb.append(s).toString();
    }
}
