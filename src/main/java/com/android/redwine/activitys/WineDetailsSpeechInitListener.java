/*
 * Text-to-speech init listener that, only after a SUCCESS status, picks the engine language from
 * the loaded wine's first country name.
 */
package com.android.redwine.activitys;

import android.speech.tts.TextToSpeech;

import com.android.redwine.utils.G;

import java.util.Locale;

/**
 * Sets the speech language from the wine's country, falling back to English.
 */
class WineDetailsSpeechInitListener implements TextToSpeech.OnInitListener {

	final WineDetailsActivity activity;

	WineDetailsSpeechInitListener(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			try {
				// With no country list or an empty first name, the engine's language is left as it
				// was.
				if (!G.isListNullOrEmpty(activity.wineDetails.country)
						&& !G.isEmpty(activity.wineDetails.country.get(0).carea_name)) {
					Locale localeByCountryName = G.getLocaleByCountryName(activity.wineDetails.country.get(0).carea_name);
					int setLanguage = activity.mSpeech.setLanguage(localeByCountryName);
					// Only missing-data and not-supported results fall back to English; other
					// results keep the chosen locale.
					if (setLanguage == TextToSpeech.LANG_MISSING_DATA || setLanguage == TextToSpeech.LANG_NOT_SUPPORTED) {
						activity.mSpeech.setLanguage(Locale.ENGLISH);
					}
				}
			} catch (Exception e) {
				// Any exception, e.g. wineDetails not loaded yet, is printed and the language
				// stays unchanged.
				e.printStackTrace();
			}
		}
	}
}
