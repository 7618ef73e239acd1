/*
 * Gives app-wide static access to navigation and UI callbacks by forwarding each call unchanged to
 * navigationProvider. navigationProvider is lateinit, so it must be assigned before the first
 * call; any earlier call throws UninitializedPropertyAccessException. The object holds no other
 * state, and each method's return type is inferred from the provider method it calls.
 */
package com.norbenia.ptcore

import android.content.Context
import android.content.Intent

object Navigator {
    const val TAG = "Navigator"
    /**
     * Assigning this redirects every later call made through Navigator. No call in this object
     * checks whether it has been set.
     */
    lateinit var navigationProvider: NavigationProvider

    fun getMainActivityIntent(context: Context) = navigationProvider.getMainActivityIntent(context)
    fun getPermissionActivityIntent(context: Context) = navigationProvider.getPermissionActivityIntent(context)
    fun getSplashActivityIntent(context: Context) = navigationProvider.getSplashActivityIntent(context)
    fun getLoginActivityIntent(context: Context) = navigationProvider.getLoginActivityIntent(context)
    fun getReservationDetailsActivityIntent(context: Context, departureId: String?) = navigationProvider.getReservationDetailsActivityIntent(context, departureId)
    fun getPendingImagesActivityIntent(context: Context) = navigationProvider.getPendingImagesActivityIntent(context)
    fun getLocalDataActivityIntent(context: Context) = navigationProvider.getLocalDataActivityIntent(context)
    /**
     * Adds null defaults for title, subtitle and phone, which the interface requires. With these
     * defaults, getChatOddActivityIntent(context) forwards three nulls.
     */
    fun getChatOddActivityIntent(context: Context, title: String? = null, subtitle: String? = null, phone: String? = null) = navigationProvider.getChatOddActivityIntent(context, title, subtitle, phone)
    fun onNewRequestModeAvailableUpdateTime(duration: Long) = navigationProvider.onNewRequestModeAvailableUpdateTime(duration)
    fun getAssignedService(context: Context) = navigationProvider.getAssignedService(context)
    fun getInfoDeviceIntent(context: Context) = navigationProvider.getInfoDeviceIntent(context)
    fun getNotifyConfirmationActivity(context: Context, departureId: String) = navigationProvider.getNotifyConfirmationActivity(context, departureId)
    /**
     * Repeats the interface's false defaults and always passes both flags explicitly. The provider
     * therefore never relies on its own defaults through this path.
     */
    fun updateAssignedToMe(context: Context, loading: Boolean = false, updateLocalData: Boolean = false) = navigationProvider.updateAssignedToMe(context, loading, updateLocalData)
    fun updateAssignedToMeWhenResume() = navigationProvider.updateAssignedToMeWhenResume()
    fun showLoadingUploadImages(loading: Boolean = false) = navigationProvider.showLoadingUploadImages(loading)
    fun updateImages() = navigationProvider.updateImages()
    /**
     * Unlike the interface, state has no default here, so callers must pass it explicitly, even as
     * null.
     */
    fun getRecordRouteState(state: String?) = navigationProvider.getRecordRouteState(state)
    /**
     * Makes latitude and longitude default to null, although the interface leaves them required.
     * Calling updateRecordRoute() with no arguments forwards three nulls.
     */
    fun updateRecordRoute(latitude: Double? = null, longitude: Double? = null, points: List<String>? = null) = navigationProvider.updateRecordRoute(latitude, longitude, points)
    fun startActivityIfNotOpen(context: Context, activity: String, data: List<Pair<String, Any>>? = null) = navigationProvider.startActivityIfNotOpen(context, activity, data)
    /**
     * Both list overloads and startActivityForce pass their names and data straight through. How
     * they differ depends entirely on the provider.
     */
    fun startActivityIfNotOpen(context: Context, activities: List<String>, data: List<Pair<String, Any>>? = null) = navigationProvider.startActivityIfNotOpen(context, activities, data)
    fun startActivityForce(context: Context, activities: List<String>, data: List<Pair<String, Any>>? = null) = navigationProvider.startActivityForce(context, activities, data)
    fun startTopActivityIfNotOpen(context: Context, activities: List<String>, data: List<Pair<String, Any>>? = null) = navigationProvider.startTopActivityIfNotOpen(context, activities, data)
    fun getProfileActivityIntent(context: Context) = navigationProvider.getProfileActivityIntent(context)
    fun getCustomConfigAppActivityIntent(context: Context) = navigationProvider.getCustomConfigAppActivityIntent(context)
    fun showDialogNotificationFromAdmin(context: Context) = navigationProvider.showDialogNotificationFromAdmin(context)
    fun scheduledLogout(context: Context) = navigationProvider.scheduledLogout(context)
    fun updateExternalDevice(context: Context, isLinked: Boolean) = navigationProvider.updateExternalDevice(context, isLinked)
    fun getSupportActivityIntent(context: Context) = navigationProvider.getSupportActivityIntent(context)
    /**
     * title and message have no defaults here, although the interface gives them null defaults, so
     * callers must supply both.
     */
    fun showDialogValidationExternalDevice(context: Context, title: String?, message: String?) = navigationProvider.showDialogValidationExternalDevice(context, title, message)
    fun deleteDeparture(context: Context, departureId: String) = navigationProvider.deleteDeparture(context, departureId)
    fun isAppInForeground() = navigationProvider.isAppInForeground()
}
