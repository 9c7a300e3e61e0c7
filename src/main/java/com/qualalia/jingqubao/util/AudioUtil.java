/*
 * Null-safe wrappers over the audio service. prepare2Play needs only a non-null service, while
 * play, stop and seek also need the service to report a valid audio file; otherwise the call is
 * skipped silently.
 */
package com.qualalia.jingqubao.util;

import com.qualalia.jingqubao.service.AudioServiceNew;

public class AudioUtil {
	public static void prepare2Play(AudioServiceNew service, String url) {
		if (service != null) {
			service.prepare2Play(url);
		}
	}

	public static void play(AudioServiceNew service) {
		if (service != null && service.isValidAudioFile()) {
			service.play();
		}
	}

	public static void stop(AudioServiceNew service) {
		if (service != null && service.isValidAudioFile()) {
			service.stop();
		}
	}
	
	public static void change(AudioServiceNew service, int rate) {
		if (service != null && service.isValidAudioFile()) {
			service.seek(rate);
		}
	}
}
