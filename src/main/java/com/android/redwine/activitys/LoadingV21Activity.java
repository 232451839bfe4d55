package com.android.redwine.activitys;

/** The first-run guide on MIUI devices (LoadingActivity picks it there): the same pages as LoadingV20Activity. */
public class LoadingV21Activity extends LoadingV20Activity {
}
