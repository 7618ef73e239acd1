/*
 * Lists the distinct keys of all stored ARUserCommunityCustom records, followed by a fixed set of
 * default parameter names, as checkable chips, and lets the user save the checked set. onCreate
 * inflates the binding, wires the back and OK buttons, then runs loadParams, which reads the keys
 * from Realm on the IO dispatcher and fills the chip group on the main thread. Chips start checked
 * when their text is in the saved preference list. Saving asks for confirmation first, then writes
 * the checked chip texts back through PreferenceProvider.
 */
package com.norbenia.ptassistant.ui.view.activities

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.norbenia.ptassistant.databinding.ActivityAssistantParametersDisplayBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARUserCommunityCustom
import com.norbenia.pttools.utils.CustomToast
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AssistantParametersDisplayActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupUI and setupParams run, so every later method can use it
     * without a null check.
     */
    lateinit var binding: ActivityAssistantParametersDisplayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAssistantParametersDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
        setupParams()
    }

    fun setupUI() {
        binding.header.setOnBackClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.okButton.setOnClickListener { showDialogSave() }
    }

    fun setupParams() {
        loadParams()
    }

    private fun loadParams() {
        binding.loadingLayout.root.visibility = View.VISIBLE
        // Clearing the group first means a repeated load does not stack a second set of chips on
        // the first.
        binding.paramsChipGroup.removeAllViews()

        lifecycleScope.launch {
            try {
                // The Realm instance is opened and closed inside this IO block, and only plain
                // strings leave it. Keys are distinct and sorted case-insensitively, so "area"
                // comes before "Zona".
                val keys: List<String> = withContext(Dispatchers.IO) {
                    Realm.getDefaultInstance().use { realm ->
                        realm.where(ARUserCommunityCustom::class.java)
                            .findAll()
                            .map { it.key }
                            .distinct()
                            .sortedWith(String.CASE_INSENSITIVE_ORDER)
                    }
                }
                // withContext resumes here on the main dispatcher, so touching views is allowed.
                binding.loadingLayout.root.visibility = View.GONE
                updateChips(keys)
            } catch (e: Exception) {
                binding.loadingLayout.root.visibility = View.GONE
                handleLoadError(e)
            }
        }
    }

    private fun handleLoadError(error: Throwable) {
        binding.paramsChipGroup.addView(
            Chip(this).apply {
                text = getString(R.string.an_error_has_occurred)
                isClickable = false
                isEnabled = false
            }
        )
    }

    private fun updateChips(list: List<String>) {
        val currentParams = PreferenceProvider.getAssistantParamsViewCustom()

        list.forEach {
            binding.paramsChipGroup.addView(
                Chip(this).apply {
                    text = it
                    isCheckable = true
                    isClickable = true
                    isChecked = currentParams.contains(it)
                }
            )
        }

        // With no stored keys, only the placeholder chip is shown and the default names are not
        // added.
        if (list.isEmpty()) {
            binding.paramsChipGroup.addView(
                Chip(this).apply {
                    text = getString(R.string.no_results_found)
                    isClickable = false
                    isEnabled = false
                }
            )
        } else {
            // These are added after the stored keys. A name that is also a stored key gets a
            // second chip, and both start with the same checked state.
            val defaultParams = arrayOf(
                "empresa", "turno", "enturno", "sexo", "area", "rut_admmlcc",
                "adminmlcc", "ost", "rut_admecc", "adminecc"
            )

            defaultParams.forEach { param ->
                binding.paramsChipGroup.addView(
                    Chip(this).apply {
                        text = param
                        isCheckable = true
                        isClickable = true
                        isChecked = currentParams.contains(param)
                    }
                )
            }
        }
    }

    fun showDialogSave() {
        MaterialAlertDialogBuilder(this, R.style.DialogNorbeNia).apply {
            setTitle(getString(R.string.attention))
            setMessage(getString(R.string.question_save_params_view_custom))
            setPositiveButton(getString(R.string.save)) { dialog, _ ->
                val selectedParams = getSelectedParams()
                PreferenceProvider.setAssistantParamsViewCustom(selectedParams)
                dialog.dismiss()
                showSuccessMessage(selectedParams.size)
            }
            setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }

    private fun getSelectedParams(): List<String> {
        // Walks the children in display order and keeps only checked chips. The placeholder and
        // error chips are never checked, so they are never saved. With "a" and "empresa" checked,
        // the result is ["a", "empresa"].
        return (0 until binding.paramsChipGroup.childCount)
            .mapNotNull { binding.paramsChipGroup.getChildAt(it) as? Chip }
            .filter { it.isChecked }
            .map { it.text.toString() }
    }

    private fun showSuccessMessage(selectedCount: Int) {
        // With 3 chips checked, the message is "3 " followed by the lower-cased saved-successfully
        // string.
        val message =
            "$selectedCount ${getString(R.string.parameters_saved_successfully).lowercase()}"
        CustomToast.showText(this, message)
    }
}
