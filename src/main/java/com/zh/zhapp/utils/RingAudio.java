/*
 * Plays and stops four bundled shake sound effects through one shared SoundPool. The constructor
 * starts loading each clip and maps its key constant to the sound id. Play records the returned
 * stream id under the same key so that stop can find it. getInstance builds the instance once, so
 * later contexts are ignored.
 */
package com.zh.zhapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zh.zhapp.R;

import java.util.HashMap;

/**
 * 摇一摇音效：SoundPool按key播放和停止
 */
public class RingAudio {
	public static final String SHAKE = "shake";
	public static final String NO_SHAKE = "no_shake";
	public static final String SHAKE_SUCCESS = "shake_success";
	public static final String SHAKE_FAIL = "shake_fail";
	static RingAudio instance;
	/**
	 * At most four streams play at once, on the music stream.
	 */
	SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	HashMap<String, Integer> streams = new HashMap<String, Integer>();

	RingAudio(Context context) {
		sounds.put(SHAKE, soundPool.load(context, R.raw.shake, 1));
		sounds.put(NO_SHAKE, soundPool.load(context, R.raw.no_shake, 1));
		sounds.put(SHAKE_SUCCESS, soundPool.load(context, R.raw.shake_success, 1));
		sounds.put(SHAKE_FAIL, soundPool.load(context, R.raw.shake_fail, 1));
	}

	public static RingAudio getInstance(Context context) {
		if (instance == null) {
			instance = new RingAudio(context);
		}
		return instance;
	}

	/** loop：0不循环，-1一直循环 */
	public void playAudiosoundPool(String key, int loop) {
		// The key must be one of the four constants. Replaying a key overwrites its stored stream
		// id, so only the newest stream for that key can be stopped.
		streams.put(key, soundPool.play(sounds.get(key), 1, 1, 0, loop, 1));
	}

	/** key为""时停止全部 */
	public void stopSoundPool(String key) {
		for (String k : streams.keySet()) {
			if (key.equals("") || key.equals(k)) {
				soundPool.stop(streams.get(k));
			}
		}
	}
}
