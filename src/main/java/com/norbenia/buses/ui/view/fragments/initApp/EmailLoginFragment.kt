/*
 * Shows an email and password login screen and passes each user action to the LoginListener given
 * through newInstance; the fragment does not log in by itself. The next button runs validateLogin
 * first and only on success passes on the email, trimmed and lowercased, together with the
 * unchanged password. A vehicle stored by setDeviceLinkedVehicle controls an icon, and the icon's
 * visibility is refreshed on view creation, start, resume and every set call.
 */
package com.norbenia.buses.ui.view.fragments.initApp

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.norbenia.buses.databinding.FragmentEmailLoginBinding
import com.norbenia.buses.interfaces.LoginListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen

class EmailLoginFragment : Fragment() {

    /**
     * Null until onCreateView, so showDeviceLinkedVehicle checks it before touching any view.
     */
    private var binding: FragmentEmailLoginBinding? = null
    /**
     * Assigned only in newInstance; every use is a safe call, so without a listener clicks and
     * messages are dropped.
     */
    private var listener: LoginListener? = null
    private var deviceLinkedVehicle: PBVehicle? = null

    /**
     * Lazy because requireContext throws until the fragment is attached; the first use happens
     * during view setup or a click.
     */
    private val utils by lazy { Utils(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEmailLoginBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            UtilsScreen.setupHideSoftKeyboard(root)

            nextButton.setOnClickListener {
                if (validateLogin()) {
                    // Validation checked only the trimmed email; lowercasing is added here, and
                    // the password is sent without trimming.
                    listener?.onSendLogin(email.text.toString().trim().lowercase(), password.text.toString())
                }
            }

            withQRButton.setOnClickListener {
                listener?.onLoginWithCodeQR()
            }

            forgotPassword.setOnClickListener {
                // Trimmed but neither validated nor lowercased, so an empty string can reach the
                // listener.
                val email = email.text.toString().trim()
                listener?.onForgotPassword(email)
            }

            instructionsSession.apply {
                // Replaces the {email} placeholder with the contact address in bold tags, then
                // renders the result as HTML.
                text = utils.fromHtml(
                    getString(R.string.instructions_session)
                        .replace("{email}", "<b>${getString(R.string.email_contact)}</b>")
                )

                setOnClickListener {
                    listener?.onSendGetNorbeNiaForBusiness()
                }
            }

            deviceLinkedVehicleImageView.setOnClickListener {
                // Does nothing while no vehicle is stored; the icon is hidden in that case anyway.
                deviceLinkedVehicle?.let { listener?.onShowDialogDeviceLinkedVehicle(it) }
            }
        }

        showDeviceLinkedVehicle()
    }

    override fun onResume() {
        super.onResume()
        showDeviceLinkedVehicle()
    }

    /**
     * Checks run in order and stop at the first failure, sending one message; an empty password
     * with a bad email reports only missing fields, and a 4-character password fails while 5
     * characters pass.
     */
    private fun validateLogin(): Boolean {

        // Identificación del usuario

        var correct = true

        val email = binding!!.email.text.toString().trim()
        val password = binding!!.password.text.toString()

        // Comprobar que ninguno de los campos esté vacío
        if(email.isEmpty() || password.isEmpty()) {
            listener?.onMessage(getString(R.string.you_must_complete_all_the_fields))
            correct = false
        } else if(!utils.isEmail(email)) {
            listener?.onMessage(getString(R.string.the_email_entered_is_not_valid))
            correct = false
        } else if(password.length < 5) {
            // Tamaño de clave válida
            listener?.onMessage(getString(R.string.the_password_is_too_short))
            correct = false
        }

        return correct

    }

    companion object {

        const val TAG = "EmailLoginFragment"

        fun newInstance(listener: LoginListener) : EmailLoginFragment {

            val fragment = EmailLoginFragment()
            fragment.listener = listener

            return fragment
        }
    }

    /**
     * May be called before the view exists; the value is kept and applied later by onViewCreated,
     * onStart or onResume.
     */
    fun setDeviceLinkedVehicle(vehicle: PBVehicle?) {
        Log.d(TAG, "setDeviceLinkedVehicle ${vehicle?.id}")
        deviceLinkedVehicle = vehicle
        showDeviceLinkedVehicle()
    }

    private fun showDeviceLinkedVehicle() {
        try {
            if (binding != null && isAdded) {
                // Visible only when the id is non-empty; a null vehicle, a null id or an empty id
                // hides the icon.
                binding!!.deviceLinkedVehicleImageView.isVisible = !deviceLinkedVehicle?.id.isNullOrEmpty()
            }
        } catch (e: Exception) {
            Log.e(TAG, "showDeviceLinkedVehicle: ${e.message}")
        }
    }

    override fun onStart() {
        super.onStart()
        showDeviceLinkedVehicle()
    }
}
