/*
 * Unlinks this device through LoginRepository in a coroutine and shows failures as error toasts,
 * using an internet-problem message when Utils recognises the failure text. Loading state is
 * published through showLoading, built from loadingPairDevice.
 */
package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.R
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import kotlinx.coroutines.launch

class CustomConfigAppViewModel : ViewModel() {

    /**
     * Application context, not an Activity one, so the ViewModel can outlive screen recreation
     * without holding a destroyed Activity.
     */
    val context: Context = NorbeNiaBusesApplication.instance.applicationContext

    val showLoading = MutableLiveData<Boolean>()
    private val utils = Utils(context)
    private val loginRepository: LoginRepository = LoginRepository(context)
    private var loadingPairDevice = false

    fun unpairDevice() {
        // The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val response = loginRepository.unlinkDevice()
            if (response.isSuccess) {
                val state = response.getOrNull()
            }
            response.onFailure {
                // The support message is the default, replaced only when
                // checkMessageInternetProblem accepts the throwable's message, which may be null.
                var field = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                if (utils.checkMessageInternetProblem(it.message)) {
                    field = context.getString(R.string.please_check_internet)
                }
                showTextError(field)
            }
        }
    }

    private fun showLoading() {
        // postValue allows calls from any thread.
        showLoading.postValue(checkLoading())
    }

    private fun checkLoading(): Boolean {
        return loadingPairDevice
    }

    private fun showMessage(text: String) {
        CustomToast.showText(context, text)
    }

    private fun showTextError(text: String) {
        CustomToast.showTextError(context, text)
    }
}
