/*
 * Reacts when the speech engine finishes starting: on success it switches the engine to English
 * and speaks the area's English name, and otherwise it does nothing.
 */
package com.android.redwine.activitys;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener
{
    final AreaDetailsActivity activity;

    TtsInitListener(AreaDetailsActivity activity)
    {
        this.activity = activity;
    }

    public void onInit(int status)
    {
        if (status == TextToSpeech.SUCCESS)
        {
            // 设置使用英语朗读
            try
            {
                // Read through activity.mSpeech, which initSpeech assigned right after creating
                // the engine.
                int result = activity.mSpeech.setLanguage(Locale.ENGLISH);
                if (result != TextToSpeech.LANG_MISSING_DATA
                        && result != TextToSpeech.LANG_NOT_SUPPORTED)
                {
                    // 开始朗读
                    activity.mSpeech.speak(activity.getEString("ename"), TextToSpeech.QUEUE_FLUSH, null);
                } else
                {
                    // Missing or unsupported English data is only logged, and nothing is spoken.
                    Log.e("lanageTag", "not use");
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
