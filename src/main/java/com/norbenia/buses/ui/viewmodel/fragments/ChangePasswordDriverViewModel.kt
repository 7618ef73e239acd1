/*
 * Checks a new driver password against four rules (length, letter-and-digit mix, driver name,
 * confirmation match) and returns whether all of them pass. Each result is also posted to its own
 * LiveData flag, so the screen can show every rule's state separately. onCreate stores the login
 * whose driver name the name rule compares against. Before that login is set, the name rule passes
 * for any non-empty password.
 */
package com.norbenia.buses.ui.viewmodel.fragments

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.buses.NorbeNiaBusesApplication
import com.norbenia.pttools.data.models.PBLogin
import java.util.Locale
import kotlinx.coroutines.launch

class ChangePasswordDriverViewModel: ViewModel() {
    var currentAuth: PBLogin? = null

    val checkLengthPass = MutableLiveData(false)
    val checkCharacterPass = MutableLiveData(false)
    val checkFullNamePass = MutableLiveData(false)
    val checkConfirmPass = MutableLiveData(false)

    val loading = MutableLiveData<Boolean?>(null)
    val message = MutableLiveData<String?>(null)

    val context: Context = NorbeNiaBusesApplication.instance.applicationContext

    fun onCreate(auth: PBLogin?) {
        viewModelScope.launch {
            currentAuth = auth
        }
    }

    /**
     * The length is counted in UTF-16 chars, so "1234567" fails and "12345678" passes.
     */
    private fun checkLengthPassword(password: String): Boolean{
        return password.length >= 8
    }

    /**
     * Needs at least one digit and one letter. Other characters are ignored, and the scan stops
     * once both kinds are seen, so "ab-12" passes and "abcdef" fails.
     */
    private fun checkCharacterPassword(password: String): Boolean{
        var hasDigit = false
        var hasLetter = false

        for (char in password) {
            if (char.isDigit()) hasDigit = true
            else if (char.isLetter()) hasLetter = true
            if (hasDigit && hasLetter) break
        }

        return hasDigit && hasLetter
    }

    /**
     * Spaces are removed and case is ignored on both sides, then the rule fails when the driver
     * name contains the password. For example, name "Ana Ruiz" becomes "anaruiz", so the password
     * "Ruiz" ("ruiz") fails.
     */
    private fun checkFullNamePassword(password: String): Boolean{
        if(password.isEmpty()) return false

        // Without a known driver there is no name to compare against
        val auth = currentAuth?.auth ?: return true
        val nameInPassword = password.trim().replace(" ", "").lowercase(Locale.ROOT)
        val fullNameDriver = (auth.name ?: "").trim().replace(" ", "").lowercase(Locale.ROOT)
        return !fullNameDriver.contains(nameInPassword)
    }

    /**
     * Two empty strings do not count as a match; otherwise the comparison is exact and
     * case-sensitive.
     */
    private fun checkConfirmPassword(password: String, confirmPassword: String): Boolean{
        if(password.isEmpty() || confirmPassword.isEmpty()) return false
        return password == confirmPassword
    }

    /**
     * Both arguments must be non-null, or the !! throws. All four rules run every time with no
     * short-circuit, so every flag is refreshed. postValue delivers the flags to observers later
     * on the main thread, while the return value is ready at once.
     */
    fun checkPassword(password: String?, confirmation: String?): Boolean{
        val isLengthOk      = checkLengthPassword(password!!)
        checkLengthPass.postValue(isLengthOk)

        val isCharacterOk   = checkCharacterPassword(password)
        checkCharacterPass.postValue(isCharacterOk)

        val isFullNameOk    = checkFullNamePassword(password)
        checkFullNamePass.postValue(isFullNameOk)

        val isConfirmOk     = checkConfirmPassword(password, confirmation!!)
        checkConfirmPass.postValue(isConfirmOk)

        return  isLengthOk &&
                isCharacterOk &&
                isFullNameOk &&
                isConfirmOk
    }
}
