/*
 * Shows a chat screen where preset quick messages can be sent over a chat socket and a phone
 * number passed in the launching intent can be dialed. onCreate inflates the binding, reads the
 * stored config once, builds one button per configured driver message, fills the header from the
 * "title", "phone" and "subtitle" extras, then opens the socket, which onDestroy stops. A button
 * tap emits its text only while the socket reports a connection; otherwise an error toast is
 * shown.
 */
package com.norbenia.ptchats.ui.view.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.norbenia.ptchats.databinding.ActivityChatOddBinding
import com.norbenia.ptchats.utils.SocketClientChat
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.Utils
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class ChatOddActivity : AppCompatActivity() {

    companion object {
        const val TAG = "ChatOddActivity"
    }

    private lateinit var binding: ActivityChatOddBinding

    private var config: ARConfig? = null

    private val configNorbeNiaRealm: ConfigNorbeNiaRealm by lazy { ConfigNorbeNiaRealm }
    private val utils: Utils by lazy { Utils(this) }
    /**
     * Created on first use, which is in startSocket, and shared by sendMessage and onDestroy.
     */
    private val socketClient: SocketClientChat by lazy { SocketClientChat.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChatOddBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read only here, so if the config is null, setupChatsDefault adds no buttons and shows
        // the no-results text.
        config = configNorbeNiaRealm.config

        setupUI()
        setupChatsDefault()

        setupInfo()
        // The socket opens after the buttons exist, so a tap before the connection is up reaches
        // the error branch of sendMessage.
        startSocket()
    }

    override fun onDestroy() {
        socketClient.stopSocket()
        super.onDestroy()
    }

    /**
     * The quick messages travel over the chat socket, opened with the session's chat token.
     */
    private fun startSocket() {
        val chatToken = AuthLoginRealm.getAuthMain()?.chatToken ?: ""
        socketClient.initSocket(chatToken) { connected ->
            Log.d(TAG, "chat socket connected: $connected")
        }
    }

    fun setupUI() {
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupChatsDefault() {
        // Buttons are built only when the chat system is enabled and the driver list has at least
        // one entry; every other case, including a null config, falls through to the no-results
        // text.
        if (config?.privateBus?.chatSystem?.enabled == true && !config?.privateBus?.chatSystem?.defaultMessages?.driver.isNullOrEmpty()) {

            // The non-null assertion holds because the condition above has just checked that this
            // list is neither null nor empty.
            val list = config?.privateBus?.chatSystem?.defaultMessages?.driver!!

            // Clearing first keeps a repeated call from adding a second set of buttons.
            binding.messagesLayout.removeAllViews()
            list.forEach {
                val buttonAction = ExtendedFloatingActionButton(this)

                buttonAction.setIconResource(R.drawable.ic_chat)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // These are raw pixel values, which is the unit setMargins takes.
                layoutParams.setMargins(
                    6,
                    4,
                    4,
                    6
                )
                buttonAction.layoutParams = layoutParams
                buttonAction.text = it
                // The listener captures the outer message string; its own view parameter is
                // ignored.
                buttonAction.setOnClickListener { _ ->
                    sendMessage(it)
                }
                binding.messagesLayout.addView(buttonAction)
            }

            binding.resumeTextView.visibility = View.GONE

            return
        }

        binding.resumeTextView.visibility = View.VISIBLE
        binding.resumeTextView.text = getString(R.string.no_results_found)
    }

    private fun setupInfo() {
        // A missing or empty title falls back to the trip-in-progress string.
        val title = intent.getStringExtra("title").let {
            if (it.isNullOrEmpty()) getString(R.string.return_to_trip_in_progress) else it
        }
        val phone = intent.getStringExtra("phone") ?: ""
        val subTitle = intent.getStringExtra("subtitle") ?: ""

        // Visibility changes only when there is no subtitle: the subheader is then shown only if a
        // phone number exists. With a subtitle, the layout's own setting is kept.
        if (subTitle.isEmpty()) {
            binding.subHeader.visibility =
                if (phone.isNotEmpty()) View.VISIBLE else View.GONE
        }

        binding.title.text = title

        binding.infoStopTextView.text =
            if (subTitle.isNotEmpty()) {
                // For example, subtitle "Central" renders the bold localized stop label, a colon,
                // then "Central".
                utils.fromHtml("""<b>${getString(R.string.stop)}:</b> ${subTitle}""")
            } else {
                getString(R.string.no_stops_found)
            }

        // With no phone the icon only looks disabled; the click still reaches callTo, which shows
        // the no-phone error.
        setAppearance(binding.phoneIcon, phone.isNotEmpty())

        binding.phoneIcon.setOnClickListener {
            callTo(phone)
        }
    }

    private fun sendMessage(message: String) {
        if (socketClient.isConnected()) {
            socketClient.emitMessage(message)
        } else {
            showTextError(getString(R.string.please_check_internet))
        }
    }

    private fun callTo(phone: String) {
        if (phone.isEmpty()) {
            showTextError(getString(R.string.no_registered_phone))
            return
        }
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            // For example, " 300 12 34 " is trimmed and stripped of spaces, giving the URI "tel:
            // 3001234".
            intent.data = Uri.parse("tel: ${phone.trim().replace(" ", "")}")
            startActivity(intent)
        } catch (e: Exception) {
            CustomToast.showTextError(
                this,
                getString(R.string.an_error_has_occurred)
            )
        }
    }

    private fun setAppearance(view: ImageView, enabled: Boolean = true) {
        view.imageTintList = if (enabled)
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        else
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimaryDisabled
                )
            )
    }

    fun showTextError(text: String) {
        CustomToast.showTextError(this, text)
    }
}
