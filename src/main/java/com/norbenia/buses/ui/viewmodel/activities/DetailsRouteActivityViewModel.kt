/*
 * Loads one route for the details screen and publishes it through the route LiveData. getRoute
 * posts the locally stored copy first, then asks the repository for a fresh one and, on success,
 * writes it back to local storage and posts it again, so observers can receive two values per
 * call. Failures show an error toast, except connection problems, which end the coroutine
 * silently.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.repository.RouteRepository
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class DetailsRouteActivityViewModel : ViewModel() {

    companion object {
        const val TAG = "DetailsRouteActivityVM"
    }

    val context: Context = ConfigManager.getContext()

    private val utils: Utils by lazy { Utils(context) }

    private val routeRepository: RouteRepository by lazy { RouteRepository(context) }
    private val routeRealm: RouteRealm by lazy { RouteRealm(context) }

    /**
     * Written with postValue from the coroutine, so observers receive each update on the main
     * thread.
     */
    val route = MutableLiveData<PBRoute?>()

    fun onCreate(routeId: String) {
        getRoute(routeId)
    }

    fun getRoute(routeId: String) {
        viewModelScope.launch {

            // Posted before the network call so the screen can show the stored route while the
            // request is still running.
            route.postValue(routeRealm.getRoute(routeId))

            // The request is made for the community currently saved in preferences.
            val result = routeRepository.getRoute(PreferenceProvider.community, routeId)
            when {
                result.isSuccess -> {
                    // This local val shadows the route field, which is why the next two lines
                    // qualify this to reach the Realm store and the LiveData.
                    val route = result.getOrThrow()
                    this@DetailsRouteActivityViewModel.routeRealm.update(route)
                    this@DetailsRouteActivityViewModel.route.postValue(route)
                    Log.d(TAG, "getRoute OK: $routeId")
                }
                result.isFailure -> {
                    result.exceptionOrNull()?.let { ex ->
                        var errorMessage = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                        when {
                            // Checked before the HTTP case, so an error whose message counts as a
                            // connection problem returns without a toast, even if it is an
                            // HttpException.
                            utils.checkMessageInternetProblem(ex.message) -> {
                                errorMessage = context.getString(R.string.please_check_internet)
                                // Connection problems end here without a toast
                                return@launch
                            }
                            ex is HttpException -> {
                                // The server's message replaces the generic text only when the
                                // error body parses as JSON with both code and message; if either
                                // lookup throws, the generic text stays.
                                ex.response()?.errorBody()?.string()?.let { errorBody ->
                                    try {
                                        val jsonObject = JSONObject(errorBody)
                                        val code = jsonObject.getString("code")
                                        errorMessage = jsonObject.getString("message")
                                        Log.e(TAG, "HttpException getRoute: $code - $errorMessage")
                                    } catch (_: JSONException) {
                                    }
                                }
                            }
                        }
                        // Reached for HTTP errors and any other failure that is not a connection
                        // problem.
                        CustomToast.showTextError(context, errorMessage)
                    }
                }
            }
        }
    }
}
