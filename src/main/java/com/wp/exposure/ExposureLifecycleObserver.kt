/*
 * Forwards a lifecycle owner's resume and pause events to the tracker's resume and pause methods.
 */
package com.wp.exposure

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import track.view.exposure.ExposureTracker

/**
 * 页面 onPause/onResume 时通知 [tracker] 暂停/恢复。
 */
class ExposureLifecycleObserver : LifecycleObserver {

    /** 需要暂停/恢复的 [ExposureTracker] 实例。 */
    lateinit var tracker: ExposureTracker

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        tracker.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        tracker.pause()
    }
}
