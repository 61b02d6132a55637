/*
 * Lazily builds one shared instance backed by static fields holding a SoundPool with a single
 * loaded sound and the system Vibrator. The first getShakeVoiceUtils call fixes the context and
 * the sound; later calls return that instance and ignore their arguments. SoundPaly and ShakePaly
 * then start or stop playback and vibration.
 */
package com.zenmerel.wkxannotationlib.view.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.zenmerel.wkxannotationlib.R;

public class ShakeVoiceUtils {
	//用于播放音效的SoundPool
	private static SoundPool sp;
	//声音的资源
	private static int musicResource;
	private static ShakeVoiceUtils svutils = null;//单例模式工具类
	public final static int MUSICTYPE1 = 1;//声音类型一
	//震动类
	private static Vibrator vibrator = null;
	private static Context context;
	//加载完成的返回id
	private static int music;
	//正在播放的音频流id
	private static int streamId;

	/**
	 * 获取声音与震动的工具类
	 *
	 * @param cont
	 * @param musicType 声音类型
	 * @return
	 */
	public static ShakeVoiceUtils getShakeVoiceUtils(Context cont, int musicType) {
		if (svutils == null) {
			context = cont;
			svutils = new ShakeVoiceUtils();
			//加载音频文件
			sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
			//将musicType与音频文件对应
			loadMusic(musicType);
			// load returns a sound id at once while decoding continues in the background.
			music = sp.load(context, musicResource, 1);
			//等待播放前音频文件加载完毕
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			//获取震动对象
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		//返回工具类
		return svutils;
	}

	/**
	 * 将musicType与音频文件对应
	 * @param musicType
	 */
	private static void loadMusic(int musicType) {
		switch (musicType) {
			case MUSICTYPE1:
				musicResource = R.raw.mymusic;
				break;
			default:
				musicResource = R.raw.mymusic;
				break;
		}
	}

	/**
	 * 触发声音
	 * @param isSound 声音开关
	 */
	public void SoundPaly(boolean isSound) {
		//try-catch捕捉一下异常
		try {
			if (isSound) {
				// Full volume on both channels, no loop, normal rate; the stream id is kept so the
				// stop branch halts only this most recent stream.
				streamId = sp.play(music, 1, 1, 0, 0, 1);
			} else {
				sp.stop(streamId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sp.stop(streamId);
		}
	}

	/**
	 * 触发震动
	 * @param isShake 震动开关
	 */
	public void ShakePaly(boolean isShake) {
		try {
			if (isShake) {
				// The pattern alternates off and on milliseconds: wait 1000, buzz 50, pause 50,
				// buzz 100, pause 50; -1 means no repeat.
				vibrator.vibrate(new long[]{1000, 50, 50, 100, 50}, -1);
			} else {
				vibrator.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
			vibrator.cancel();
		}
	}
}
