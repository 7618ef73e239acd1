/*
 * Fills a vertical list with label and value rows built in code: app version, device codes,
 * hardware, Android release and login type. displayInfo gathers the pairs, and addRow turns each
 * one into two stacked TextViews.
 */
package com.norbenia.buses.ui.view.activities.config

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.norbenia.buses.databinding.ActivityInfoDeviceBinding
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.utils.UtilsScreen
import com.norbenia.pttools.utils.UtilsSession
import com.norbenia.pttools.utils.preferences.PreferenceProvider

/**
 * Device and app facts, opened from the login start, the settings and the about dialog.
 */
class InfoDeviceActivity : AppCompatActivity() {

    companion object {
        const val TAG = "InfoDeviceActivity"
    }

    private lateinit var binding: ActivityInfoDeviceBinding

    /**
     * Created on first use, when the activity's context is already attached.
     */
    private val utilsSession: UtilsSession by lazy { UtilsSession(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInfoDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.header.setTitle(getString(R.string.information))
        binding.header.setOnBackClickListener { onBackPressedDispatcher.onBackPressed() }

        displayInfo()
    }

    override fun onStart() {
        super.onStart()
        // Called on each start, not only on create, so it runs again every time the screen comes
        // back to the front.
        UtilsScreen.screenOrientation(this, this)
    }

    @SuppressLint("HardwareIds")
    private fun displayInfo() {
        // Cleared first, so a second call rebuilds the list instead of appending duplicate rows.
        binding.mainContentLinear.removeAllViews()
        // Settings.Secure may return null; that becomes empty and is then shown as no_information.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val rows = listOf(
            getString(R.string.app_name) to packageName,
            getString(R.string.version) to "${ConfigManager.versionName} (${ConfigManager.versionCode})",
            getString(R.string.device_code) to utilsSession.getDeviceId(),
            getString(R.string.android_id) to androidId,
            getString(R.string.model) to Build.MODEL,
            getString(R.string.brand) to Build.BRAND,
            getString(R.string.manufacturer) to Build.MANUFACTURER,
            getString(R.string.device) to Build.DEVICE,
            getString(R.string.android_version) to "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            getString(R.string.type) to PreferenceProvider.loginType
        )
        rows.forEach { (label, value) -> addRow(label, value) }
    }

    private fun addRow(label: String, value: String?) {
        // Null and empty values both fall back to the no_information text, for example when no
        // login type is stored.
        val text = value?.ifEmpty { null } ?: getString(R.string.no_information)
        val row = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(8), 0, dp(8))
        }
        row.addView(TextView(this).apply {
            this.text = label
            setTextColor(ContextCompat.getColor(this@InfoDeviceActivity, R.color.grayDark))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        })
        row.addView(TextView(this).apply {
            this.text = text
            setTextColor(ContextCompat.getColor(this@InfoDeviceActivity, R.color.black))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        })
        binding.mainContentLinear.addView(row)
    }

    /**
     * Converts dp to pixels and truncates: 8 dp at density 2.625 gives 21 px, and at 1.5 it gives
     * 12 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
