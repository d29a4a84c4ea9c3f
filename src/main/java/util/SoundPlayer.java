/*
 * Keeps one shared SoundPool for the game's two short sounds and plays them while sound is
 * enabled. loadSounds builds the pool and starts loading both raw files. play loads first when
 * needed, checks enabled, then maps the raw id to the pool's id.
 */
package util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.evvivik.game.android.R;

import prefs.Prefs;

/**
 * Plays the short click and pump sounds through one SoundPool. enabled follows the "sound"
 * setting: loadSounds reads it, and ActividadConfiguracion sets it when the setting is toggled.
 */
public class SoundPlayer {

    public static boolean enabled = true;

    /**
     * Null until the first loadSounds and never released, so it lives as long as the process.
     */
    private static SoundPool soundPool;
    // Raw resource id to SoundPool sound id.
    private static final SparseIntArray sounds = new SparseIntArray();

    /**
     * Loads the sounds once; later calls only read the "sound" setting again. Safe to call from
     * a worker thread.
     */
    public static synchronized void loadSounds(Context context) {
        enabled = Prefs.getBoolean(context, "sound", true);
        if (soundPool != null) {
            return;
        }
        // Two streams, so at most two sounds overlap; a third play may stop one already playing.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // The static pool keeps this context for loading, and the application context lives as
        // long as the pool does.
        Context app = context.getApplicationContext();
        sounds.put(R.raw.clickeo, soundPool.load(app, R.raw.clickeo, 1));
        sounds.put(R.raw.pump, soundPool.load(app, R.raw.pump, 1));
    }

    /**
     * Plays rawId (R.raw.clickeo or R.raw.pump) while sound is on. When loadSounds has not run
     * yet it runs first, so a sound asked for before loading finishes may not be heard.
     */
    public static synchronized void play(Context context, int rawId) {
        if (soundPool == null) {
            loadSounds(context);
        }
        if (!enabled) {
            return;
        }
        // SparseIntArray gives 0 for a key it does not hold, so any rawId other than the two
        // loaded plays nothing.
        int soundId = sounds.get(rawId);
        if (soundId != 0) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
