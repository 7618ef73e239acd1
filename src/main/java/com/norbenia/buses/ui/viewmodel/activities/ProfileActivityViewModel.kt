package com.norbenia.buses.ui.viewmodel.activities

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.repository.LoginRepository
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ProfileActivityViewModel : ViewModel() {

    companion object {
        const val TAG = "ProfileActivityViewModel"
    }

    /** Contexto. **/
    var context: Context = NorbeNiaBusesApplication.instance.applicationContext

    /**
     * Starts as null until onCreate supplies the auth, and the name rule passes while it is null.
     */
    val currentAuth : MutableLiveData<PBAuth> = MutableLiveData(null)

    /**
     * Null counts as not loading, because the guard only checks for true.
     */
    val loadingAvatar : MutableLiveData<Boolean> = MutableLiveData(null)

    val loadingPassword : MutableLiveData<Boolean> = MutableLiveData(null)

    /**
     * All four rule flags start false until checkPassword runs once.
     */
    val checkLengthPass : MutableLiveData<Boolean> = MutableLiveData(false)
    val checkCharacterPass : MutableLiveData<Boolean> = MutableLiveData(false)
    val checkFullNamePass : MutableLiveData<Boolean> = MutableLiveData(false)
    val checkConfirmPass : MutableLiveData<Boolean> = MutableLiveData(false)

    /** Utilidades. **/
    private val utils: Utils by lazy {
        // Built on first use, so it holds the context from onCreate only if onCreate ran before
        // that first use.
        Utils(context)
    }
    private val utilsSession: UtilsSession by lazy {
        UtilsSession(context)
    }

    /** Repositories. **/
    private val loginRepository: LoginRepository by lazy {
        LoginRepository(context)
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    /* > Ciclo de vida de la vista. */

    // onCreate.
    fun onCreate(newContext: Context, auth: PBAuth?) {
        // Later string lookups and toasts use this context. The lazy helpers below take whichever
        // context is set when they are first used.
        this.context = newContext
        this.currentAuth.value = auth
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /* > API REQUEST. */

    /** Sirve para obtener el authMe. **/
    fun getAuthMe() {
        // Coroutine
        viewModelScope.launch {
            // Request
            loginRepository.getAuthMe().apply {
                // Only a driver response updates currentAuth here, but the login data and
                // community are saved for every user type.
                onSuccess { pbResponse ->
                    // Guardamos la información del login original.
                    val community = utilsSession.saveDataLogin(pbResponse, false).let {
                        // Verificamos si el tipo de usuario es "Chofer".
                        when (pbResponse.type) {
                            "driver" -> {
                                // Guardamos el authMe recibido del Request.
                                currentAuth.postValue(pbResponse.auth)
                            }
                            else -> { }
                        }
                        // The result of this call, not of saveDataLogin, becomes the community
                        // that is passed to setCrashlytics below.
                        utilsSession.saveCommunityWithAuth(pbResponse.auth)
                    }

                    Log.d(TAG, "getAuthMe OK")

                    // Seteamos valores para Crashlytics.
                    utilsSession.setCrashlytics(pbResponse, community)
                }
                onFailure { error ->
                    Log.e(TAG, "getAuthMe ERROR: ${error.message}")
                }
            }
        }
    }

    /** Sirve para actualizar la foto de perfil del usuario. **/
    fun sendNewAvatar(photo: File) {
        // Ya se está realizando el cambio de foto de perfil.
        if (loadingAvatar.value == true) {
            // The flag is cleared in both onSuccess and onFailure, so a new upload is accepted
            // once the previous request finishes.
            return
        }

        // Avisamos que se está realizando el cambio de foto de perfil.
        loadingAvatar.postValue(true)

        // Array request.
        val files: MutableList<MultipartBody.Part> = arrayListOf()

        // Agregamos imagen al request.
        val fileImageRequestBody = photo.asRequestBody("image/*".toMediaTypeOrNull())
        // A single photo is sent under the form field "images[]", using the file's own name.
        val multipartBody = MultipartBody.Part.createFormData(
            "images[]",
            photo.name,
            fileImageRequestBody
        )
        files.add(multipartBody)

        // Coroutine
        viewModelScope.launch {
            // Request
            loginRepository.changeAvatarAuth(files).apply {
                // Unlike getAuthMe, supervisor and assistant responses also refresh currentAuth
                // here.
                onSuccess { pbResponse ->
                    // Ya no se está realizando el cambio de foto de perfil.
                    loadingAvatar.postValue(false)

                    // Guardamos la información del login original.
                    utilsSession.saveDataLogin(pbResponse, false).let {
                        // Verificamos si el tipo de usuario es "Supervisor", "Chofer" o "Asistente".
                        when (pbResponse.type) {
                            // Supervisor - Chofer - Asistente
                            "supervisor", "driver", "assistant" -> {
                                // Guardamos el authMe recibido del Request.
                                currentAuth.postValue(pbResponse.auth)
                            }
                            else -> { }
                        }
                    }

                    Log.d(TAG, "changeAvatarAuth OK")

                    // Seteamos valores para Crashlytics.
                    utilsSession.setCrashlytics(pbResponse, PreferenceProvider.community)
                }
                onFailure { error ->
                    Log.e(TAG, "changeAvatarAuth ERROR: ${error.message}")

                    // Ya no se está realizando el cambio de foto de perfil.
                    loadingAvatar.postValue(false)

                    // Exception
                    handleHttpException(error)
                }
            }
        }
    }

    /** Sirve para verificar la longitud de la contraseña. **/
    private fun checkLengthPassword(password : String) : Boolean {
        // Counts every character, spaces included: "abc1234" (7) fails, "abc12345" (8) passes.
        return (password.length >= 8)
    }

    /** Sirve para verificar la contraseña contenga letras y números. **/
    private fun checkCharacterPassword(password : String) : Boolean {
        // isDigit and isLetter accept any Unicode digit or letter, so "abcdefgh" fails and
        // "ábc12345" passes.
        val containsNumber = password.any { it.isDigit() }
        val containsLetter = password.any { it.isLetter() }
        return (containsNumber && containsLetter)
    }

    /** Sirve para verificar que la contraseña no contenga el nombre del usuario. **/
    private fun checkFullNamePassword(password: String) : Boolean {
        // No es vacío.
        when {
            // An empty password fails. Otherwise the rule fails when the name, with spaces removed
            // and lowercased, contains the password. For example, "Juan Soto" becomes "juansoto",
            // so "Soto" fails and "juansoto99" passes. A password made only of spaces also fails,
            // because it reduces to an empty string, which any name contains.
            password.isEmpty() -> {
                return false
            }
        }

        // No contiene el nombre completo.
        currentAuth.value?.let { authMe ->
            return !((authMe.name ?: "").trim().replace(" ","").lowercase().contains(
                password.trim().replace(" ","").lowercase()
            ))
        }
        // With no auth loaded, the name rule always passes.
        return true
    }

    /** Sirve para verificar que la confirmación de la contraseña es igual a la original. **/
    private fun checkConfirmPassword(password: String?, confirmPassword: String?) : Boolean {
        // Fails when either value is null or empty, even if both are empty; otherwise the two must
        // be exactly equal.
        return if (!password.isNullOrEmpty() && !confirmPassword.isNullOrEmpty()) {
            // Condición.
            (password == confirmPassword)
        } else false
    }

    /**
     * Sirve para verificar la contraseña.
     * @param password Contraseña.
     * @param passwordConfirm Contraseña de confirmación.
     * @return Boolean
     */
    fun checkPassword(password: String?, passwordConfirm: String?) : Boolean {
        // Verificar contraseña.

        // La contraseña tiene al menos 8 caracteres.
        val isValidLength = checkLengthPassword(password!!).let {
            // All four rules always run and post their own flag, so the UI can show every unmet
            // rule at once. A null password throws before any flag is posted.
            checkLengthPass.postValue(it)
            it
        }

        // La contraseña contiene letras y números.
        val isValidAlphanumeric = checkCharacterPassword(password).let {
            checkCharacterPass.postValue(it)
            it
        }

        // La contraseña no contiene el nombre completo del usuario.
        val isValidFullName = checkFullNamePassword(password).let {
            checkFullNamePass.postValue(it)
            it
        }

        // La contraseña de confirmación es igual que la original.
        val isValidConfirmPass = checkConfirmPassword(password, passwordConfirm).let {
            checkConfirmPass.postValue(it)
            it
        }

        // Condición.
        return (isValidLength && isValidAlphanumeric && isValidFullName && isValidConfirmPass)
    }

    /**
     * Sirve para realizar el cambio de contraseña.
     * @param password Contraseña nueva.
     */
    fun sendChangePassword(password: String? = null) {
        // Ya se está realizando el cambio de contraseña.
        if (loadingPassword.value == true) {
            // The flag is cleared in both onSuccess and onFailure, so a new change is accepted
            // once the previous request finishes.
            return
        }

        // Avisamos que se está realizando el cambio de contraseña.
        loadingPassword.postValue(true)

        // Coroutine
        viewModelScope.launch {
            // Request
            loginRepository.changePassword(password ?: "").apply {
                // currentAuth is not updated after a password change; only the saved login data
                // changes.
                onSuccess { pbResponse ->
                    // Guardamos la información del login original.
                    utilsSession.saveDataLogin(pbResponse, false)

                    // ToastHelper.
                    showToast(context.getString(R.string.password_updated_successfully))

                    // Ya no se está realizando el cambio de contraseña.
                    loadingPassword.postValue(false)

                    Log.d(TAG, "changePassword OK")
                }
                onFailure { error ->
                    Log.e(TAG, "changePassword ERROR: ${error.message}")

                    // Ya no se está realizando el cambio de contraseña.
                    loadingPassword.postValue(false)

                    // Exception
                    handleHttpException(error)
                }
            }
        }
    }

    /**
     * Sirve para verificar el error con excepción HTTP.
     * @param exception Exception.
     */
    private fun handleHttpException(exception: Throwable) {
        // Valor por defecto.
        var errorMessage = context.getString(
            R.string.an_error_occurred_if_it_persists_contact_support
        )

        // Verificar si el mensaje de error es de internet.
        if (utils.checkMessageInternetProblem(exception.message)) {
            // No hay conexión a internet.
            errorMessage = context.getString(
                R.string.please_check_internet
            )
        } else {
            // Entrar a la excepción.
            if (exception is HttpException) {
                // Respuesta.
                val response = exception.response()
                // Obtener cuerpo del error.
                val errorBody = response?.errorBody()?.string()
                // Verificar vacio.
                errorBody?.let { body ->
                    // Convertir error.
                    try {
                        // Convertimos en objeto JSON.
                        val jsonObject = JSONObject(body)
                        // Obtenemos los valores.
                        val errorCode = jsonObject.getString("code")
                        // The code is read before the message, so a body missing either field, or
                        // not a JSON object, leaves the default support message in place.
                        errorMessage = jsonObject.getString("message")
                        // Error
                        Log.e(TAG, "HttpException: $errorCode - $errorMessage")
                    } catch (_: JSONException) { }
                }
            }
        }

        // Mostrar Toast.
        showToastError(errorMessage)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /* > FUNCTIONS. */

    /** Sirve para mostrar Toast. **/
    private fun showToast(message: String? = null) {
        CustomToast.showText(context, message)
    }

    /** Sirve para mostrar Toast con mensaje de error. **/
    private fun showToastError(message: String? = null) {
        CustomToast.showTextError(context, message)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
