package com.android.redwine;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideLoad {

    public static RequestManager with(Context context) {
        if (context != null) {
            return Glide.with(context);
        } else {
            return Glide.with(RedWineApplication.applicationContext);
        }
    }

    public static RequestManager with(Activity activity) {
        if (activity != null) {
            return Glide.with(activity);
        } else {
            return Glide.with(RedWineApplication.applicationContext);
        }
    }

    public static RequestManager with(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            return Glide.with(fragment.getActivity());
        } else {
            return Glide.with(RedWineApplication.applicationContext);
        }
    }
}
