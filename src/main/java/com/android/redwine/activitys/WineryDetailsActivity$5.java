package com.android.redwine.activitys;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/** Once the speech engine is ready it speaks English, the language of the winery's name read by "listen". */
class WineryDetailsActivity$5 implements TextToSpeech.OnInitListener {
	final WineryDetailsActivity activity;

	WineryDetailsActivity$5(WineryDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS && activity.mSpeech != null) {
			activity.mSpeech.setLanguage(Locale.ENGLISH);
		}
	}
}
