// Stand-in for Permissions4M's ListenerWrapper (not served): the listeners of a permission request.
package com.joker.api.wrapper;

import android.content.Intent;

public interface ListenerWrapper {
    interface PermissionRequestListener {
        void permissionGranted(int requestCode);

        void permissionDenied(int requestCode);

        void permissionRationale(int requestCode);
    }

    interface PermissionPageListener {
        /** intent opens the page where the user can grant the permission. */
        void pageIntent(int requestCode, Intent intent);
    }
}
