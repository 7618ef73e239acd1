/*
 * Declares the operations that Navigator forwards to its one registered implementation. These
 * cover building Intents for screens, starting activities by name with key-value extras, and
 * triggering refreshes, dialogs, logout and departure deletion.
 */
package com.norbenia.ptcore

import android.content.Context
import android.content.Intent

interface NavigationProvider {
    fun getMainActivityIntent(context: Context): Intent
    fun getPermissionActivityIntent(context: Context): Intent
    fun getSplashActivityIntent(context: Context): Intent
    fun getLoginActivityIntent(context: Context): Intent
    fun getReservationDetailsActivityIntent(context: Context, departureId: String?): Intent
    fun getPendingImagesActivityIntent(context: Context): Intent
    fun getLocalDataActivityIntent(context: Context): Intent
    fun getChatOddActivityIntent(context: Context, title: String?, subtitle: String?, phone: String?): Intent
    fun onNewRequestModeAvailableUpdateTime(duration: Long)
    fun getAssignedService(context: Context): Intent
    fun getInfoDeviceIntent(context: Context): Intent
    fun getNotifyConfirmationActivity(context: Context, departureId: String): Intent
    /**
     * Default values declared here apply to every implementation, because Kotlin forbids
     * overriding methods from redeclaring them. Callers going through this interface can omit both
     * flags, which then arrive as false.
     */
    fun updateAssignedToMe(context: Context, loading: Boolean = false, updateLocalData: Boolean = false)
    fun updateAssignedToMeWhenResume()
    fun showLoadingUploadImages(loading: Boolean = false)
    fun updateImages()
    /**
     * state defaults to null here. Navigator's forwarding method drops that default, so its
     * callers must pass a value.
     */
    fun getRecordRouteState(state: String? = null)
    fun updateRecordRoute(latitude: Double?, longitude: Double?, points: List<String>? = null)
    fun startActivityIfNotOpen(context: Context, activity: String, data: List<Pair<String, Any>>? = null)
    /**
     * Takes several activity names instead of one. data pairs String keys with untyped values and
     * may be null.
     */
    fun startActivityIfNotOpen(context: Context, activities: List<String>, data: List<Pair<String, Any>>? = null)
    fun startActivityForce(context: Context, activities: List<String>, data: List<Pair<String, Any>>? = null)
    fun startTopActivityIfNotOpen(context: Context, activities: List<String>, data: List<Pair<String, Any>>? = null)
    fun getProfileActivityIntent(context: Context): Intent
    fun getCustomConfigAppActivityIntent(context: Context): Intent
    fun showDialogNotificationFromAdmin(context: Context)
    fun scheduledLogout(context: Context)
    fun updateExternalDevice(context: Context, isLinked: Boolean)
    fun getSupportActivityIntent(context: Context): Intent
    /**
     * Both texts default to null here, but Navigator's wrapper declares no defaults for them.
     */
    fun showDialogValidationExternalDevice(context: Context, title: String? = null, message: String? = null)
    fun deleteDeparture(context: Context, departureId: String)
    fun isAppInForeground(): Boolean
}
