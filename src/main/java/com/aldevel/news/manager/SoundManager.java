/*
 * Loads short sound effects into a SoundPool and plays them by slot index; only slot 0 is loaded,
 * so other indexes play nothing.
 */
package com.aldevel.news.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.aldevel.news.R;

public class SoundManager {
    private static SoundPool soundPool;
    private static int[] soundIds = new int[16];

    public static void init(Context context) {
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        soundIds[0] = soundPool.load(context, R.raw.crop_mango_sound, 1);
    }

    public static void playSound(int sound) {
        // A zero id means nothing is loaded there, which also keeps calls made before init() away
        // from the null pool.
        if (sound >= 0 && sound < 16 && soundIds[sound] > 0) {
            soundPool.play(soundIds[sound], 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
