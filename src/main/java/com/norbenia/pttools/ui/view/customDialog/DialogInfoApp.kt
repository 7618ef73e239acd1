/*
 * An About dialog fills in the version, the build time and the time the installed APK file was
 * last modified, and links to a privacy policy page. Taps on the version and update-date views
 * feed one shared counter. On the tenth tap it opens the device-info screen from Navigator and the
 * counter resets. Each time the dialog is created, it also logs a block of Build and ConfigManager
 * details at info level under TAG.
 */
package com.norbenia.pttools.ui.view.customDialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norbenia.ptcore.ConfigManager
import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.R
import com.norbenia.pttools.databinding.DialogAboutBinding
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DialogInfoApp : DialogFragment() {

    companion object {
        const val TAG = "DialogInfoApp"

        fun newInstance(): DialogInfoApp {
            return DialogInfoApp()
        }
    }

    /**
     * One counter is shared by three click targets. For example, 4 taps on the version plus 6 on
     * the update date add up to 10 and trigger the screen.
     */
    private var countClicks = 0
    val limitCountClicks = 10

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAboutBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        builder.setView(binding.root)
        val dialog = builder.create()

        // This same pattern feeds both date fields, and " HH:mm" is added after it. For example,
        // "dd/MM/yyyy" becomes "dd/MM/yyyy HH:mm".
        val dateFormat = PreferenceProvider.getDateFormat()

        // Ocultar campos de fecha de compilación para ocultar la visualización
        binding.compileDateLabel.visibility = View.GONE
        // The compile date is still formatted and written to this view even though the view is
        // hidden.
        binding.compileDate.visibility = View.GONE

        // Configurar los listeners
        binding.version.setOnClickListener {
            countClicks++
            checkShowCompile()
        }
        binding.updateDateLabel.setOnClickListener {
            countClicks++
            checkShowCompile()
        }
        binding.updateDate.setOnClickListener {
            countClicks++
            checkShowCompile()
        }

        // Configurar la versión de la app
        configureVersionInfo(binding)

        // Configurar la fecha de compilación
        configureCompileDate(binding, dateFormat)

        // Configurar la fecha de actualización del archivo
        configureUpdateDate(binding, dateFormat)

        // Configurar el enlace de política de privacidad
        setPrivacyPolicyListener(binding)

        showInfoApp()

        return dialog
    }

    private fun configureVersionInfo(binding: DialogAboutBinding) {
        val version = "${getString(R.string.version)} ${ConfigManager.versionName} (${ConfigManager.versionCode})"
        binding.version.text = version
    }

    private fun configureCompileDate(binding: DialogAboutBinding, dateFormat: String) {
        // buildTime is converted to a Long and read as epoch milliseconds.
        val buildDate = SimpleDateFormat("$dateFormat HH:mm", Locale.getDefault())
            .format(Date(ConfigManager.buildTime.toLong()))

        binding.compileDate.text = buildDate
    }

    private fun configureUpdateDate(binding: DialogAboutBinding, dateFormat: String) {
        val context = requireContext()
        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
        // The time comes from the installed APK file's modification time. File.lastModified
        // returns 0 if the file cannot be read, which would format as the epoch.
        val apkLastModified = File(applicationInfo.sourceDir).lastModified()

        // SimpleDateFormat.format accepts a Long as epoch milliseconds, so the raw value is passed
        // in directly.
        val updateDate = SimpleDateFormat("$dateFormat HH:mm", Locale.getDefault())
            .format(apkLastModified)

        binding.updateDate.text = updateDate
    }

    private fun setPrivacyPolicyListener(binding: DialogAboutBinding) {
        binding.privacyPolicy.setOnClickListener {
            goToActivity()
            dismiss()
        }
    }

    private fun goToActivity() {
        // If there is no activity to handle the VIEW intent, or any other failure occurs, an error
        // toast is shown instead of crashing. The dialog is dismissed in either case.
        try {
            val url = "https://www.transit-app.example/privacidad/"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            CustomToast.showTextError(requireContext(), getString(R.string.an_error_has_occurred))
        }
    }

    private fun checkShowCompile() {
        // The counter is reset only after a launch, so every further block of ten taps opens the
        // screen again.
        if (countClicks >= limitCountClicks) {
            context?.startActivity(Navigator.getInfoDeviceIntent(requireContext()))
            countClicks = 0
        }
    }

    private fun showInfoApp() {
        val log = buildString {
            appendLine("* showInfoApp *")

            appendLine(
                "MODEL : ${Build.MODEL} | " +
                    "BRAND : ${Build.BRAND} | " +
                    "MANUFACTURER : ${Build.MANUFACTURER}"
            )

            appendLine(
                "PRODUCT : ${Build.PRODUCT} | " +
                    "DEVICE : ${Build.DEVICE} | " +
                    "HARDWARE : ${Build.HARDWARE}"
            )

            appendLine(
                "BOARD : ${Build.BOARD} | " +
                    "FINGERPRINT : ${Build.FINGERPRINT}"
            )

            appendLine(
                "DISPLAY : ${Build.DISPLAY} | " +
                    "ID : ${Build.ID} | " +
                    "HOST : ${Build.HOST}"
            )

            // SOC_MANUFACTURER, SKU and ODM_SKU exist only from API 31 (S). Older devices log
            // "N/A" in their place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                appendLine("SOC_MANUFACTURER : ${Build.SOC_MANUFACTURER}")
            } else {
                appendLine("SOC_MANUFACTURER : N/A")
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                appendLine(
                    "SKU : ${Build.SKU} | " +
                        "ODM_SKU : ${Build.ODM_SKU}"
                )
            } else {
                appendLine("SKU : N/A | ODM_SKU : N/A")
            }

            appendLine(
                "VERSION_CODE : ${ConfigManager.versionCode} | " +
                    "VERSION_NAME : ${ConfigManager.versionName}"
            )

            appendLine(
                "VERSION.SDK_INT : ${Build.VERSION.SDK_INT} | " +
                    "VERSION.RELEASE : ${Build.VERSION.RELEASE}"
            )

            // SUPPORTED_ABIS is ordered by preference and joined into one comma-separated line.
            appendLine("SUPPORTED_ABIS : ${Build.SUPPORTED_ABIS.joinToString(", ")}")
        }

        Log.i(TAG, log)
    }
}
