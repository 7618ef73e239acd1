/*
 * Maps the integer codes below to Android runtime permission names, then checks or reports on
 * those permissions. permissionsFor is the single source: hasAll needs every mapped permission
 * granted, while shouldShowRationale needs only one flagged. Unmapped codes, and permissions
 * absent on the running API level, give an empty array, so hasAll returns true and
 * shouldShowRationale returns false for them. classifyLocationResult reads the map that a
 * multi-permission request returns.
 */
package com.norbenia.pttools.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object UtilsPermission {
    const val CAMERA = 1
    const val LOCATION = 2
    const val CAMERA_VEHICLE = 3
    const val CAMERA_VALIDATION = 4
    const val POST_NOTIFICATIONS = 5
    const val CALL = 6
    const val READ_EXTERNAL_STORAGE = 7
    const val LOCATION_BACKGROUND = 8
    const val OVERLAY_ALARM = 9

    /**
     * The three camera codes share one permission. From API 33 media access is split into images,
     * video and audio, so READ_EXTERNAL_STORAGE maps to those three instead.
     */
    fun permissionsFor(code: Int): Array<String> = when (code) {
        CAMERA, CAMERA_VEHICLE, CAMERA_VALIDATION -> arrayOf(Manifest.permission.CAMERA)
        LOCATION -> arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        CALL -> arrayOf(Manifest.permission.CALL_PHONE)
        POST_NOTIFICATIONS -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray()
        LOCATION_BACKGROUND ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            else emptyArray()
        READ_EXTERNAL_STORAGE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
            ) else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> emptyArray()
    }

    fun hasAll(context: Context, code: Int): Boolean =
        permissionsFor(code).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun shouldShowRationale(activity: Activity, code: Int): Boolean =
        permissionsFor(code).any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the application.
     */
    fun openAppSettings(context: Context) {
        context.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }


    /**
     * On API 29 the background permission is requested directly through the launcher. Above 29,
     * onNeedsSettings is called instead, and below 29 nothing happens.
     */
    fun requestBackgroundLocationFlow(
        activity: Activity,
        launcher: (Array<String>) -> Unit,
        onNeedsSettings: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                launcher(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            } else {
                onNeedsSettings()
            }
        }
    }

    enum class LocationGrant { Precise, Approximate, Denied }

    /**
     * Keys missing from the result count as not granted. Fine wins over coarse, so a map with both
     * true gives Precise.
     */
    fun classifyLocationResult(result: Map<String, Boolean>): LocationGrant {
        val fine = result[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarse = result[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        return when {
            fine -> LocationGrant.Precise
            coarse -> LocationGrant.Approximate
            else -> LocationGrant.Denied
        }
    }
}
