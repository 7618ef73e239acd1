/*
 * Runs a two-stage location permission request: first fine or coarse location, then background
 * location on Android 10 (API 29) and later, reporting each outcome through the optional
 * PermissionCallbacks. The public constructors register both result launchers, so the manager has
 * to be built while its Activity or Fragment can still register for results. Each launcher result
 * goes to a handle method, which moves on to the background stage, shows a rationale dialog, or
 * reports a denial and shows a toast. A background-stage denial or dismissal still ends in
 * onAllPermissionsGranted, so the flow always continues with foreground access.
 */
package com.norbenia.pttools.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

/**
 * The primary constructor only stores the context and callback; callers must use one of the public
 * constructors, which also set the host and its launchers.
 */
class LocationPermissionManager private constructor(
    private val context: Context,
    private val callback: PermissionCallbacks?
) {

    /**
     * Only one of these is non-null, and it picks where the rationale check is made.
     */
    private var activity: Activity? = null
    private var fragment: Fragment? = null

    interface PermissionCallbacks {
        fun onLocationServicesRequired()
        fun onAllPermissionsGranted()
        fun onLocationPermissionDenied()
        fun onBackgroundLocationDenied()
    }

    /**
     * initializeLaunchersForActivity casts to AppCompatActivity, so passing any other Activity
     * throws ClassCastException.
     */
    constructor(activity: Activity, callback: PermissionCallbacks? = null) : this(activity as Context, callback) {
        this.activity = activity
        initializeLaunchersForActivity(activity)
    }

    /**
     * requireContext throws if the fragment is not attached yet.
     */
    constructor(fragment: Fragment, callback: PermissionCallbacks? = null) : this(fragment.requireContext(), callback) {
        this.fragment = fragment
        initializeLaunchersForFragment(fragment)
    }

    /**
     * Both launchers are assigned by either public constructor before any request can be made.
     */
    private lateinit var locationPermissionsLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var backgroundLocationLauncher: ActivityResultLauncher<String>

    // Inicializar launchers para Activity
    private fun initializeLaunchersForActivity(activity: Activity) {
        val appCompatActivity = activity as AppCompatActivity

        locationPermissionsLauncher = appCompatActivity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            handleLocationPermissionsResult(permissions)
        }

        backgroundLocationLauncher = appCompatActivity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            handleBackgroundLocationResult(isGranted)
        }
    }

    // Inicializar launchers para Fragment
    private fun initializeLaunchersForFragment(fragment: Fragment) {
        locationPermissionsLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            handleLocationPermissionsResult(permissions)
        }

        backgroundLocationLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            handleBackgroundLocationResult(isGranted)
        }
    }

    /// Verificar si tiene permisos de ubicación
    fun hasRequiredPermissions(): Boolean {
        // Either permission is enough, so coarse-only access counts as granted.
        return ActivityCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    context, android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    // Verificar permiso de ubicación en segundo plano
    fun hasBackgroundLocationPermission(): Boolean {
        // Below API 29 background access comes with the foreground grant, so true is returned
        // there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true // No necesario en versiones anteriores
        }
    }

    // Verificar todos los permisos necesarios
    fun hasAllLocationPermissions(): Boolean {
        return hasRequiredPermissions() && hasBackgroundLocationPermission()
    }

    // Solicitar permisos de la manera adecuada
    fun requestLocationPermissions() {
        if (!hasRequiredPermissions()) {
            val permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )

            // The user's answer arrives asynchronously in handleLocationPermissionsResult, not in
            // this call.
            locationPermissionsLauncher.launch(permissions)
        } else {
            // Foreground access is already held, so the flow goes straight to the background
            // stage.
            maybeRequestBackgroundLocation()
        }
    }

    // Evaluar si es necesario solicitar permisos de ubicación segundo plano
    private fun maybeRequestBackgroundLocation() {
        // This check is needed because ACCESS_BACKGROUND_LOCATION only exists from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!hasBackgroundLocationPermission()) {
                backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                callback?.onAllPermissionsGranted()
            }
        } else {
            callback?.onAllPermissionsGranted()
        }
    }

    private fun handleLocationPermissionsResult(permissions: Map<String, Boolean>) {
        when {
            // A key missing from the map gives null, which counts as not granted.
            permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                    permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> {
                maybeRequestBackgroundLocation()
            }

            else -> {
                // The rationale check is true when the user has denied before but the system still
                // allows asking; false after a permanent denial, which is reported instead.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showLocationPermissionRationale()
                } else {
                    callback?.onLocationPermissionDenied()
                    showLocationPermissionDenied()
                }
            }
        }
    }

    private fun handleBackgroundLocationResult(isGranted: Boolean) {
        if (isGranted) {
            callback?.onAllPermissionsGranted()
        } else {
            // The API check keeps the background permission out of the rationale query on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            ) {
                showBackgroundLocationRationale()
            } else {
                callback?.onBackgroundLocationDenied()
                showBackgroundLocationDenied()
            }
        }
    }

    private fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        // When neither host is set, the result is false, so a denial is reported rather than a
        // dialog shown.
        return if (activity != null) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)
        } else {
            fragment?.shouldShowRequestPermissionRationale(permission) ?: false
        }
    }

    /**
     * Confirming restarts the whole flow through requestLocationPermissions; cancelling reports a
     * foreground denial.
     */
    private fun showLocationPermissionRationale() {
        AlertDialog.Builder(context)
            .setTitle("Permiso de ubicación necesario")
            .setMessage("Esta aplicación necesita acceso a tu ubicación para funcionar correctamente.")
            .setPositiveButton("Entendido") { _, _ ->
                requestLocationPermissions()
            }
            .setNegativeButton("Cancelar") { dialog, _ ->
                dialog.dismiss()
                callback?.onLocationPermissionDenied()
            }
            .show()
    }

    /**
     * "Conceder" asks for background access again; "Ahora no" carries on as if everything were
     * granted.
     */
    private fun showBackgroundLocationRationale() {
        AlertDialog.Builder(context)
            .setTitle("Ubicación en segundo plano")
            .setMessage("Para continuar recibiendo actualizaciones de ubicación cuando la app no está en uso, necesitamos el permiso de ubicación en segundo plano.")
            .setPositiveButton("Conceder") { _, _ ->
                backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
            .setNegativeButton("Ahora no") { dialog, _ ->
                dialog.dismiss()
                callback?.onAllPermissionsGranted() // Continuar con permisos básicos
            }
            .show()
    }

    private fun showLocationPermissionDenied() {
        Toast.makeText(
            context,
            "Los permisos de ubicación son necesarios",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * The callback therefore gets onBackgroundLocationDenied followed by onAllPermissionsGranted
     * for one denial.
     */
    private fun showBackgroundLocationDenied() {
        Toast.makeText(
            context,
            "La funcionalidad de ubicación en segundo plano está limitada",
            Toast.LENGTH_LONG
        ).show()
        // Continuar con la funcionalidad básica
        callback?.onAllPermissionsGranted()
    }
}
