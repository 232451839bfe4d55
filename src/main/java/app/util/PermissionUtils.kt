package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions: check, request, and sort the request's result into granted, denied (may
 * ask again) and denied for good.
 */
object PermissionUtils {
    const val REQUEST_CODE = 1001

    /**
     * Callers override the names they use; a denial that may be asked again reaches onDenied and
     * onShowRationale, a denial for good reaches onDeniedForever, onNeverAsk and onComplete.
     */
    interface PermissionCallback {
        fun onSuccess()
        fun onDenied() {}
        fun onShowRationale() {}
        fun onDeniedForever() {}
        fun onNeverAsk() {}
        fun onComplete() {}
    }

    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context == null) return false
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun checkPermissions(context: Context?, vararg permissions: String): Boolean = hasPermissions(context, *permissions)

    /**
     * True when every permission is already granted; otherwise the missing ones are requested
     * (the answer arrives in the activity's onRequestPermissionsResult) and false is returned.
     */
    fun requestPermissions(activity: Activity?, vararg permissions: String): Boolean {
        if (activity == null) return false
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        return false
    }

    fun checkAndRequestPermissionsInActivity(activity: Activity?, vararg permissions: String): Boolean =
        requestPermissions(activity, *permissions)

    fun onPermissionsResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray, callback: PermissionCallback) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onSuccess()
            return
        }
        // A refused permission whose rationale may still be shown can be asked again.
        val canAskAgain = permissions.indices.any {
            (it >= grantResults.size || grantResults[it] != PackageManager.PERMISSION_GRANTED)
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[it])
        }
        if (canAskAgain) {
            callback.onDenied()
            callback.onShowRationale()
        } else {
            callback.onDeniedForever()
            callback.onNeverAsk()
            callback.onComplete()
        }
    }

    fun handlePermissionsResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray, callback: PermissionCallback) =
        onPermissionsResult(activity, permissions, grantResults, callback)

    fun handleResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray, callback: PermissionCallback) =
        onPermissionsResult(activity, permissions, grantResults, callback)

    fun hasCameraPermission(context: Context?): Boolean = hasPermissions(context, Manifest.permission.CAMERA)

    fun hasAlbumPermission(context: Context?): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermissions(context, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /** The device identifiers the ad channels read need the phone-state permission. */
    fun hasAdIdentifierPermission(context: Context?): Boolean = hasPermissions(context, Manifest.permission.READ_PHONE_STATE)

    /** The device's Android ID, or "" when it cannot be read. */
    fun getUniqueID(context: Context?): String {
        if (context == null) return ""
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
