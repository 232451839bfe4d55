// Stand-in for Permissions4M's ActivityWrapper (not served): asks Android for permissions on behalf of an activity.
// Granted permissions are reported at once; otherwise the system is asked and the listeners hear of the refusal, the
// page listener with an intent to the app's settings page.
package com.joker.api.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class ActivityWrapper {
    private final Activity activity;
    private String[] permissions = new String[0];
    private int requestCode;
    private ListenerWrapper.PermissionRequestListener requestListener;
    private ListenerWrapper.PermissionPageListener pageListener;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    public ActivityWrapper requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public ActivityWrapper requestListener(ListenerWrapper.PermissionRequestListener listener) {
        this.requestListener = listener;
        return this;
    }

    /** Which settings page the page listener is offered (Permissions4M.PageType); there are no vendor permission
     *  managers here, so both types lead to the app's page in the Android settings. */
    public ActivityWrapper requestPageType(int pageType) {
        return this;
    }

    public ActivityWrapper requestPage(ListenerWrapper.PermissionPageListener listener) {
        this.pageListener = listener;
        return this;
    }

    public void request() {
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (granted) {
            if (requestListener != null) requestListener.permissionGranted(requestCode);
            return;
        }
        if (rationale) {
            if (requestListener != null) requestListener.permissionRationale(requestCode);
            return;
        }
        activity.requestPermissions(permissions, requestCode);
        if (requestListener != null) requestListener.permissionDenied(requestCode);
        if (pageListener != null) {
            pageListener.pageIntent(requestCode, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
