/*
 * Lets a driver choose a new password. Every edit in either text field sends both values to the
 * view model's checkPassword, and its four LiveData flags switch the requirement icons between a
 * green check and a padded violet circle. The submit button runs the same check, and only when it
 * returns true does it pass the password to the LoginListener; otherwise it sends a message
 * through the listener. The auth and the listener are set by newInstance, and initViewModel
 * registers every observer before calling the view model's onCreate with that auth.
 */
package com.norbenia.buses.ui.view.fragments.initApp

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.norbenia.buses.databinding.FragmentChangePasswordDriverBinding
import com.norbenia.buses.interfaces.LoginListener
import com.norbenia.buses.ui.viewmodel.fragments.ChangePasswordDriverViewModel
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBLogin
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsScreen

class ChangePasswordDriverFragment: Fragment() {
    private lateinit var binding: FragmentChangePasswordDriverBinding
    private val viewModel: ChangePasswordDriverViewModel by viewModels()
    /**
     * Lazy so that requireContext runs only after the fragment is attached; reading it earlier
     * would throw.
     */
    private val utils by lazy { Utils(requireContext()) }
    /**
     * Set only by newInstance as plain fields, not arguments, so a fragment that the system
     * recreates has both as null; every listener call is null-safe and the greeting falls back to
     * the default.
     */
    private var currentAuth: PBLogin? = null
    private var listener: LoginListener? = null

    companion object {
        const val TAG: String = "ChangePasswordDriverFragment"
        fun newInstance(auth: PBLogin?, listener: LoginListener): ChangePasswordDriverFragment {
            val instance = ChangePasswordDriverFragment()
            instance.currentAuth = auth
            instance.listener = listener
            return instance
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangePasswordDriverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UtilsScreen.setupHideSoftKeyboard(binding.root)
        // Every requirement starts in the unmet look until the view model's flags arrive through
        // initViewModel.
        clear(binding.iconLengthPass)
        clear(binding.iconCharPass)
        clear(binding.iconFullNamePass)
        clear(binding.iconConfirmationPass)
        // Hidden at first and shown further down only when the login type is driver.
        binding.driverContainer.visibility = View.GONE
        binding.password.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(paramEditable: Editable) {
                checkRequirementsPassword()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.confirmationPassword.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(paramEditable: Editable) {
                checkRequirementsPassword()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.changePasswordButton.setOnClickListener {
            val password = binding.password.text.toString()
            val passwordConfirmation = binding.confirmationPassword.text.toString()
            when {
                // Blank input is rejected here, before any validation, with a prompt to fill in
                // both fields.
                password.isEmpty() || passwordConfirmation.isEmpty() ->  listener?.onMessage(getString(R.string.enter_the_password_and_its_confirmation))
                else -> {
                    // The returned boolean decides whether to submit; the same call also updates
                    // the four flags that drive the icons.
                    if (viewModel.checkPassword(password, passwordConfirmation)) listener?.onSendChangePassword(password)
                    else listener?.onMessage(getString(R.string.please_review_requirements_password))
                }
            }
        }
        val userName = currentAuth?.auth?.name
        val defaultMessage = "¡${getString(R.string.hi)}!"
        // For a name like "Ana", the {name} token in the template becomes "Ana"; a null or empty
        // name gives "¡" + hi string + "!".
        val welcomeMessage = if (userName.isNullOrEmpty()) defaultMessage else getString(R.string.driver_greeting_example).replace("{name}", currentAuth?.auth?.name ?: "")
        binding.welcomeDriver.text = welcomeMessage
        binding.driverNumber.text = currentAuth?.auth?.code
        binding.driverContainer.visibility = if (utils.loginTypeIsDriver()) View.VISIBLE else View.GONE
        initViewModel()
    }

    fun initViewModel() {
        viewModel.checkLengthPass.observe(viewLifecycleOwner) { if (it) success(binding.iconLengthPass) else clear(binding.iconLengthPass) }
        viewModel.checkCharacterPass.observe(viewLifecycleOwner) { if (it) success(binding.iconCharPass) else clear(binding.iconCharPass) }
        viewModel.checkFullNamePass.observe(viewLifecycleOwner) { if (it) success(binding.iconFullNamePass) else clear(binding.iconFullNamePass) }
        viewModel.checkConfirmPass.observe(viewLifecycleOwner) { if (it) success(binding.iconConfirmationPass) else clear(binding.iconConfirmationPass) }
        // Null messages are skipped so that no empty toast is shown.
        viewModel.message.observe(viewLifecycleOwner) { message -> if (message != null) CustomToast.showText(context, message) }
        // Loading state goes to the listener, which owns the progress display, not to this
        // fragment.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading -> if (isLoading != null) listener?.onSetLoading(isLoading) }
        // Called last, so the observers above are already registered; currentAuth may be null
        // here.
        viewModel.onCreate(currentAuth)
    }

    /**
     * Runs after each change in either field and ignores checkPassword's result, because the icons
     * react to the LiveData flags instead.
     */
    fun checkRequirementsPassword() {
        val password = binding.password.text.toString()
        val passwordConfirmation = binding.confirmationPassword.text.toString()
        viewModel.checkPassword(password, passwordConfirmation)
    }

    fun success(image: AppCompatImageView) {
        image.setImageResource(R.drawable.ic_round_check_24)
        image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(image.context, R.color.green))
        // No padding, so the check fills the whole icon bounds.
        image.setPadding(0,0,0,0)
    }

    fun clear(image: AppCompatImageView) {
        image.setImageResource(R.drawable.white_circle)
        image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(image.context, R.color.violetDark))
        // A 10-pixel inset on each side draws the placeholder circle smaller than the check icon.
        image.setPadding(10,10,10,10)
    }
}
