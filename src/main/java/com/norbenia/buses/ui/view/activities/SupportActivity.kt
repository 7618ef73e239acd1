/*
 * Hosts the support screen. onCreate inflates the layout, sends the header's back button to the
 * back dispatcher, places SupportMainFragment in the content container and passes the logged-in
 * user's name and email to the Freshchat SDK. As the SupportListener, it lets the fragment open
 * the Freshchat conversation list.
 */
package com.norbenia.buses.ui.view.activities

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.norbenia.buses.databinding.ActivitySupportBinding
import com.norbenia.buses.interfaces.SupportListener
import com.norbenia.buses.ui.view.fragments.support.SupportMainFragment
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.models.PBAuth
import com.freshchat.consumer.sdk.Freshchat

class SupportActivity : AppCompatActivity(), SupportListener {
    private lateinit var binding: ActivitySupportBinding
    private val authLoginRealm by lazy { AuthLoginRealm }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
        showMainFragment()
        updateFreshChat(authLoginRealm.getAuthMain())
    }

    private fun setupUI() {
        binding.header.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun showMainFragment() {
        try {
            // Called from onCreate on the main thread, runOnUiThread runs the block at once, so an
            // exception from the transaction reaches the catch below. The catch only logs it.
            runOnUiThread {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = SupportMainFragment.newInstance(this)
                // The tag "main" lets the fragment be looked up by tag later.
                transaction.replace(
                    binding.contentFragment.id,
                    fragment,
                    "main"
                )
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                transaction.commit()
            }
        } catch (e: Exception) {
            Log.e("MenuDriverActivity", "Error showMainFragment: ${e.message}")
        }
    }

    override fun onShowConversations() {
        Freshchat.showConversations(this)
    }

    override fun on() {

    }

    fun updateFreshChat(user: PBAuth?) {
        // With no stored login, the Freshchat user is left unchanged. Otherwise the SDK's current
        // user is updated in place and then set again.
        user ?: return
        val freshchatUser = Freshchat.getInstance(this).user
        freshchatUser.setFirstName(user.name)
        freshchatUser.setEmail(user.email)
        Freshchat.getInstance(this).setUser(freshchatUser)
    }
}
