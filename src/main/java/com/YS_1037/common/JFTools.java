/*
 * Static helpers for reading and writing string preferences, playing a raw sound once on the
 * notification stream, and scaling a size by screen density. Each helper catches its own
 * exceptions and reports them on standard output instead of throwing.
 */
package com.YS_1037.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;

public class JFTools {
	private static final String TAG = "JFTools";

	public static String getStringFromPre(Context context ,String preName ,String keyName){
		String keyValue = "";
		try {
			SharedPreferences sp = context.getSharedPreferences(preName, Activity.MODE_PRIVATE);
			// An unset key gives ""; only an exception makes this method return null.
			keyValue = sp.getString(keyName, "");
		} catch (Exception e) {
			System.out.println(e.getMessage());
			keyValue = null;
		}
		return keyValue;
	}

	public static void editPre(Context context ,String preName ,String keyName, String value ){
		try {
			SharedPreferences sp = context.getSharedPreferences(preName, Activity.MODE_PRIVATE);
			if( null != sp ){
				SharedPreferences.Editor et = sp.edit();
				if( null != et ){
					et.putString(keyName, value);
					// commit writes synchronously and blocks until the value is stored.
					et.commit();
				}
			}
		} catch (Exception e) {
			printLogInfo(TAG, "editPre", e.getMessage());
		}
	}

	public static void printLogInfo(String className, String methodName, String what){
		// If any argument is null, nothing is printed.
		if (null != className && null != methodName && null !=what){
			System.out.println(String.format("%s:%s---->%s", className,methodName,what));
		}
	}

	public static void playNotificationVoice(Context context, int rawId) {
		try {
			AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int volume = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			// Playback is skipped when the notification stream is muted.
			if (volume == 0) {
				return;
			}
			MediaPlayer mediaPlayer = MediaPlayer.create(context, rawId);
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			mediaPlayer.setLooping(false);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					if (mp != null && mp.isPlaying()) {
						mp.stop();
					}
					// Looping is off, so the completion listener releases the player after a
					// single play.
					mp.release();
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			printLogInfo(TAG, "playNotificationVoice", e.getMessage());
		}
	}
	
	public static int getCalculateSize(Context context, int size) {
		int ret = size;
		try {
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			// The size is scaled by density against 160 dpi with integer division; for example,
			// 480 dpi and size 10 give 30, and 240 dpi and size 5 give 7.
			ret = (metric.densityDpi * size) / DisplayMetrics.DENSITY_DEFAULT;
		} catch (Exception e) {
		}
		return ret;
	}
}
