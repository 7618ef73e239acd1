/*
 * Builds a modal info dialog for one person from an ARUser, a WBPBUser fallback and a
 * DataInfoUserConfig whose flags switch each section on. newInstance stores these inputs in
 * fields. onCreateDialog then reads them once, in order: name, avatar, DNI or RUT, phone,
 * communities and extra custom fields, writing each to the inflated binding and setting its
 * visibility. A null config hides every optional section and forces the shortened name. Community
 * names come from matching the user's community ids against the allCommunities list passed in.
 */
package com.norbenia.pttools.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.WBPBUser
import com.norbenia.pttools.data.models.dataClass.DataInfoUserConfig
import com.norbenia.pttools.databinding.DialogInfoUserBinding
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsRun
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson

class DialogInfoUser : DialogFragment() {

    private var user: ARUser? = null
    private var wbUser: WBPBUser? = null
    private var config: DataInfoUserConfig? = null
    private val utils by lazy { Utils(requireContext()) }

    private var allCommunities: List<ARCommunity> = listOf()

    companion object {
        const val TAG = "DialogInfoUser"

        // Every argument is optional; with all defaults the dialog shows an empty name and no
        // optional sections.
        fun newInstance(
            user: ARUser? = null,
            wbUser: WBPBUser? = null,
            config: DataInfoUserConfig? = null,
            allCommunities: List<ARCommunity> = emptyList(),
        ): DialogInfoUser {
            return DialogInfoUser().apply {
                this.user = user
                this.wbUser = wbUser
                this.config = config
                this.allCommunities = allCommunities
            }
        }
    }

    private val gson by lazy { Gson() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogInfoUserBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.DialogNorbeNia)
        builder.setView(binding.root)

        val dialog = builder.create()
        // Taps outside the dialog do not dismiss it, so closeButton is the visible way out.
        dialog.setCanceledOnTouchOutside(false)

        val context = requireContext()

        // Copying the mutable fields into locals lets the later "config != null && config.showX"
        // checks smart-cast.
        val user = this.user
        val wbUser = this.wbUser
        val dataInfoUserConfig = this.config
        val tag = TAG

        Log.d(tag, "info user: ${gson.toJson(user)}")
        Log.d(tag, "info wbUser: ${gson.toJson(wbUser)}")
        Log.d(tag, "dataInfoUserConfig: ${gson.toJson(dataInfoUserConfig)}")

        // This full name is kept only when showFullName is true; otherwise one of the branches
        // below replaces it.
        var nombreCompleto: String = (user?.name ?: "").ifEmpty { "${wbUser?.nombres} ${wbUser?.apellidos}" }
        // An empty or missing user name splits into a single empty string, so the check below
        // fails and the WBPBUser names are used instead.
        val parts = (user?.name ?: "").split(" ").toMutableList()

        if (dataInfoUserConfig == null || !dataInfoUserConfig.showFullName) {
            if (parts.any { it.isNotEmpty() }) {
                // Example: "Ana Maria Lopez" becomes "Ana M."; a one-word name such as "Ana" is
                // kept as it is.
                nombreCompleto =
                    if (parts.size > 1) {
                        "${parts[0]} ${parts[1].firstOrNull()}.".trim()
                    } else {
                        parts.firstOrNull() ?: ""
                    }
            } else {
                // Example: nombres "Juan Carlos" with apellidos "Perez Gomez" becomes ["Juan",
                // "Perez"] and shows "Juan P."; with empty apellidos it stays ["Juan", "Carlos"]
                // and shows "Juan C.".
                val parts2 = (wbUser?.nombres ?: "").split(" ").toMutableList()
                if (wbUser?.apellidos.isNullOrEmpty().not()) {
                    // Keeps only the first given name, so the initial comes from the first surname
                    // rather than a middle name.
                    parts2.subList(1, parts2.size).clear()
                    (wbUser?.apellidos ?: "").split(" ").firstOrNull()?.let { parts2.add(it) }
                }
                nombreCompleto =
                    if (parts2.size > 1) {
                        "${parts2[0]} ${parts2[1].firstOrNull()}.".trim()
                    } else {
                        parts2.firstOrNull() ?: ""
                    }
            }
        }

        binding.nameTextView.text = nombreCompleto

        val avatarUrl = user?.avatar
        // The avatar is shown only with a non-null config whose showAvatar is set; an empty URL
        // falls back to the launcher icon.
        if (dataInfoUserConfig != null && dataInfoUserConfig.showAvatar) {
            binding.avatarImageView.visibility = View.VISIBLE
            if (avatarUrl.isNullOrEmpty().not()) {
                context.let { Glide.with(it).load(avatarUrl).into(binding.avatarImageView) }
            } else {
                binding.avatarImageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_launcher,
                    ),
                )
            }
        } else {
            binding.avatarImageView.visibility = View.GONE
        }

        getFirstCommunity(
            user = user,
            communities = allCommunities,
        )

        // Precedence: the first community with a non-empty dniParam, then the first community with
        // a non-empty custom "rut" value, then an empty string.
        val dniValue =
            user
                ?.communities
                ?.firstOrNull { !it.dniParam.isNullOrEmpty() }
                ?.dniParam
                // Si no hay DNIParam, se usa el valor del campo personalizado "rut"
                ?: user?.communities?.firstOrNull { community -> community.custom?.any { it.key == "rut" && !it.value.isNullOrEmpty() } == true }?.custom?.firstOrNull { it.key == "rut" && !it.value.isNullOrEmpty() }?.value
                ?: ""

        binding.dniTextView.apply {
            visibility = if (dataInfoUserConfig != null && dataInfoUserConfig.showDni) View.VISIBLE else View.GONE
            text =
                UtilsRun.format(dniValue).ifEmpty {
                    context.getString(R.string.no_information)
                }
        }

        binding.dniLabel.apply {
            text =
                if (PreferenceProvider.country in arrayOf("", "cl")) {
                    getString(R.string.rut)
                } else {
                    utils.capitalizeFirstLetter(getString(R.string.dni))
                }
            visibility = if (dataInfoUserConfig != null && dataInfoUserConfig.showDni) View.VISIBLE else View.GONE
        }

        var phone = ""
        // Every community is scanned, so the last non-empty "phone" value found wins.
        user?.communities?.forEach { community ->
            community.custom?.forEach {
                val value = it.value
                if (it.key == "phone" && !value.isNullOrEmpty()) {
                    phone = value ?: ""
                }
            }
        }

        binding.phoneTextView.text = utils.fromHtml("<b>" + context.getString(R.string.phone) + ":</b> " + "$phone")

        val phoneLayout = binding.phoneLayout
        // The phone row needs both a non-empty phone and the showPhone flag.
        phoneLayout.visibility = if (phone.isNotEmpty() && dataInfoUserConfig != null && dataInfoUserConfig.showPhone) View.VISIBLE else View.GONE

        binding.phoneLayout.setOnClickListener { }

        binding.phoneButton.setOnClickListener { }

        // Obtener los IDs de las comunidades
        val userCommunityIds = user?.communities?.map { it.communityId } ?: emptyList()

        // Filtrar todas las comunidades según los IDs de la lista
        val filteredCommunities = allCommunities.filter { it.id in userCommunityIds }

        // Both views start hidden and are revealed only when the condition below holds.
        binding.communityTextView.visibility = View.GONE
        binding.communityLabel.visibility = View.GONE

        if (dataInfoUserConfig != null && dataInfoUserConfig.showCommunity && filteredCommunities.isNotEmpty()) {
            // Names follow the order of allCommunities, not the order of the user's communities;
            // the label switches to plural for more than one.
            binding.communityTextView.text = filteredCommunities.joinToString(", ") { community -> community.name }
            binding.communityTextView.visibility = View.VISIBLE
            binding.communityLabel.text =
                if (filteredCommunities.size > 1) {
                    context.getString(R.string.communities)
                } else {
                    context.getString(R.string.community)
                }
            binding.communityLabel.visibility = View.VISIBLE
        }

        val customParams = mutableMapOf<String, String>()

        // Custom fields with keys already shown elsewhere (phone, rut) or excluded (address,
        // country), or with empty keys or values, are skipped. A repeated key in a later community
        // overwrites the earlier value.
        user?.communities?.forEach { community ->
            community.custom?.forEach { custom ->
                if (custom.key !in listOf("", "phone", "rut", "address", "country") && custom.key.isNotEmpty() && custom.value.isNullOrEmpty().not()) {
                    customParams[custom.key] = custom.value ?: ""
                }
            }
        }

        // The user's custom fields and the WBPBUser are passed to utils, whose returned map drives
        // the extras section below.
        val customParamsWbUser = utils.getCustomParamsWbUser(customParams, wbUser)

        binding.infoExtraTextView.apply {
            visibility =
                if (customParamsWbUser.isNotEmpty() && dataInfoUserConfig != null && dataInfoUserConfig.showExtras) {
                    // The text is assigned only in the visible branch, so a hidden extras view
                    // keeps whatever text it had. Each entry renders as a bold "key:" and its
                    // value, one per line.
                    text =
                        utils.fromHtml(
                            customParamsWbUser.map { "<b>${it.key}:</b> ${it.value}" }.joinToString(
                                "<br/>",
                            ),
                        )
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        // Uses the same condition as the text view so the label and its content appear together.
        binding.infoExtraLabel.visibility =
            if (customParamsWbUser.isNotEmpty() && dataInfoUserConfig != null && dataInfoUserConfig.showExtras) View.VISIBLE else View.GONE

        binding.closeButton.setOnClickListener {
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * Walks the user's communities in order and returns the first catalog entry whose id equals a
     * communityId. It returns null when the user is null, has no communities or has no match.
     */
    private fun getFirstCommunity(
        user: ARUser?,
        communities: List<ARCommunity>,
    ): ARCommunity? {
        user?.communities?.forEach { userCommunity ->
            // Usamos communityId en lugar de id
            val matchingCommunity = communities.firstOrNull { it.id == userCommunity.communityId }
            if (matchingCommunity != null) {
                return matchingCommunity
            }
        }
        return null // Si no se encuentra ninguna comunidad que coincida, retornamos null
    }
}
