/*
 * Binds one validation record into a list row. It shows a state icon for validated, rejected or
 * pending, then the validation type icon and label, seat, time, rejection reasons and sync status.
 * An optional passenger block follows. Flags and a PassengerList given at construction decide
 * which passenger fields stay hidden, and bind reads them on every call. Passenger details come
 * from the user's community memberships matched against allCommunities, and getFirstCommunity
 * picks the community used for address and country lookups.
 */
package com.norbenia.pttools.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PassengerList
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.databinding.ListItemValidationBinding
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsRun
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

/**
 * The constructor options hold for every row this holder binds. showUserCustomParams only takes
 * effect when showPersonalInfoForSC is also true, because its section is nested inside that one.
 */
class ValidationViewHolder(private val binding: ListItemValidationBinding,
                           private val showPersonalInfoForSC: Boolean,
                           private val showUserCustomParams: Boolean,
                           private val passengerList: PassengerList?,
                           private val allCommunities: List<ARCommunity>,
                           val utils: Utils) : RecyclerView.ViewHolder(binding.root){



    /**
     * Fills the row from top to bottom. It returns early when the record has no user, so
     * everything after the sync section runs only for rows with a passenger.
     */
    fun bind(item: DataValidationInfo,
             hourFormat: SimpleDateFormat,
             listener: ValidationListAdapter.ValidationListAdapterListener?) {

        val context = binding.seat.context

        // State validationDB (validated, not_validated, pending)
        if (item.validated == true) {
            // Validated records get a green check with rotation reset to 0, since a recycled row
            // may still carry the 45 degree turn from a rejected one.
            binding.stateIcon.visibility = View.VISIBLE
            binding.stateIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_round_check_circle_24
                )
            )
            binding.stateIcon.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
            binding.stateIcon.rotation = 0f
        } else if (item.validated == false) {
            binding.stateIcon.visibility = View.VISIBLE
            binding.stateIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_add_circle
                )
            )
            binding.stateIcon.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
            // Turning the add icon by 45 degrees shows it as a cross for a rejected validation.
            binding.stateIcon.rotation = 45f
        } else {
            // A null validated value counts as pending and gets the pause icon in the primary
            // color.
            binding.stateIcon.visibility = View.VISIBLE
            binding.stateIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_pause_circle
                )
            )
            binding.stateIcon.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
            binding.stateIcon.rotation = 0f
        }


        // Types not listed here, including qr_dni_cl and qr_dni_mx, get a null drawable, which
        // leaves the icon empty even though they have a label below.
        binding.typeValidationIcon.setImageDrawable(
            when(item.type) {
                "qr" -> ContextCompat.getDrawable(context, R.drawable.ic_qr)
                "manual" -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_round_check_circle_24
                )
                "qr_dni" -> ContextCompat.getDrawable(context, R.drawable.ic_qr)
                "card" -> ContextCompat.getDrawable(context, R.drawable.ic_card)
                "custom" -> ContextCompat.getDrawable(context, R.drawable.ic_assignment_ind)
                else -> null
            }
        )

        // Unlisted types show the raw type string run through utils.capitalizeFirstLetter.
        binding.typeValidationText.text = when(item.type) {
            "qr" -> context.getString(R.string.qr_code)
            "qr_dni" -> context.getString(R.string.qr_identity_card)
            "qr_dni_cl" -> context.getString(R.string.qr_identity_card)
            "qr_dni_mx" -> context.getString(R.string.qr_identity_card)
            "card" -> context.getString(R.string.card)
            "custom" -> context.getString(R.string.custom)
            else -> utils.capitalizeFirstLetter(item.type)
        }
        // A missing seat shows "-".
        binding.seat.text = item.seat ?: "-"
        item.createdAt?.let { createdAt ->
            binding.date.text = hourFormat.format(createdAt)
        }
        // Works on a copy so that removing entries does not change item.reasons.
        val reasons: MutableList<String> = item.reasons?.toMutableList() ?: mutableListOf()
        // "custom" is dropped only when another reason is present, and remove takes out only its
        // first occurrence. For example, ["custom", "expired"] becomes ["expired"], while
        // ["custom"] stays as it is.
        if (reasons.size > 1) reasons.remove("custom")
        // Reasons are shown only for rejected validations, translated through
        // utils.translationReasons.
        if (reasons.isNotEmpty() && item.validated == false) {
            val translatedReasons = utils.translationReasons(reasons)
            binding.reasonTextView.text =
                utils.fromHtml("<b>${context.getString(R.string.reason)}:</b> ${translatedReasons.joinToString(", ")}")
        }
        // Visibility uses the same test as the text, so text left from an earlier row stays hidden
        // when this row has no reasons.
        binding.reasonTextView.visibility =
            if (reasons.isNotEmpty() && item.validated == false) View.VISIBLE else View.GONE

        // Sync state
        binding.stateSyncTextView.visibility = if (item.synced != null) View.VISIBLE else View.GONE
        // A null synced value hides both the sync text and the sync icon.
        binding.stateSyncIcon.visibility = if (item.synced != null) View.VISIBLE else View.GONE
        binding.stateSyncIcon.setImageDrawable(
            when (item.synced) {
                true -> ContextCompat.getDrawable(context, R.drawable.ic_cloud_done)
                false -> ContextCompat.getDrawable(context, R.drawable.ic_cloud_off)
                else -> null
            }
        )
        // Only synced == true is tinted green. Both false and null get red, but null is hidden
        // anyway.
        binding.stateSyncIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context, if (item.synced == true) R.color.green else R.color.red
            )
        )

        // Info User
        val user = item.user
        // Without a user, the whole passenger block is hidden and binding stops here.
        if (user == null) {
            binding.passengerLayout.root.visibility = View.GONE
            return
        }
        binding.passengerLayout.root.visibility = View.VISIBLE
        // Resets the optional passenger fields to GONE, since the row may be recycled from one
        // that showed them. Later sections turn on only the fields that have data.
        binding.passengerLayout.dniPassenger.visibility = View.GONE
        binding.passengerLayout.phonePassenger.visibility = View.GONE
        binding.passengerLayout.addressPassenger.visibility = View.GONE
        binding.passengerLayout.communityPassenger.visibility = View.GONE
        binding.passengerLayout.infoValidationParamsPassenger.visibility =
            View.GONE


        var nameUser = user.name.trim()
        // With the passenger list enabled and its fullName flag set, the name is cut to the first
        // word plus the initial of the second. For example, "Ana Maria Soto" becomes "Ana M.",
        // while a single word such as "Ana" stays unchanged.
        if (passengerList != null && passengerList.enabled && passengerList.data?.fullName == true) {
            val sp = nameUser.split(" ")
            if (sp.size <= 1) {
                if (sp.isNotEmpty()) nameUser = sp[0]
            } else {
                nameUser = "${sp[0]} ${sp[1].firstOrNull()}."
                nameUser = nameUser.trim()
            }
        }
        binding.passengerLayout.passengerName.text = nameUser
        binding.passengerLayout.passengerName.visibility = if (nameUser.isNotEmpty()) View.VISIBLE else View.GONE
        val urlAvatar = user.avatar
        // The passenger list's avatar flag hides the avatar; it does not show it.
        if (passengerList != null && passengerList.enabled && passengerList.data?.avatar == true) {
            binding.passengerLayout.passengerAvatar.visibility = View.GONE
        } else {
            binding.passengerLayout.passengerAvatar.visibility = View.VISIBLE
            if (urlAvatar.isNullOrEmpty()) {
                // Clearing Glide cancels any load still pending for this recycled view before the
                // default drawable is set, so an earlier row's image cannot replace it.
                Glide.with(context).clear(binding.passengerLayout.passengerAvatar)
                binding.passengerLayout.passengerAvatar.setImageDrawable(context.getDrawable(R.drawable.ic_launcher))
            } else {
                Glide.with(context).load(urlAvatar).into(binding.passengerLayout.passengerAvatar)
            }
        }
        // The filter keeps communities in the order of allCommunities, not in the order of the
        // user's memberships.
        if (showPersonalInfoForSC) {
            // Show communities
            val userComunities: List<ARCommunity> = allCommunities.filter { community ->
                user.communities?.map { it.communityId }?.contains(community.id) == true
            }

            // The label is plural only when more than one community matches. An empty match leaves
            // the field GONE from the reset.
            if (userComunities.isNotEmpty()) {
                binding.passengerLayout.communityPassenger.text = utils.fromHtml(
                    if (userComunities.size > 1) {
                        "<b>${context.getString(R.string.communities)}:</b> ${userComunities.joinToString(
                            ", "
                        ) { it.name }}"
                    } else {
                        "<b>${context.getString(R.string.community)}:</b> ${userComunities.joinToString(
                            ", "
                        ) { it.name }}"
                    }
                )
                // The community line is hidden when the passenger list is enabled and its
                // community flag is set.
                binding.passengerLayout.communityPassenger.visibility =
                    if (passengerList != null && passengerList.data?.community == true && passengerList.enabled == true) View.GONE else View.VISIBLE
            }

            // Phone
            val firstCommunity = getFirstCommunity(user, allCommunities)
            var phone = ""
            // Scans every membership, so the last non-empty "phone" value found wins.
            user.communities?.forEach { community ->
                community.custom?.forEach { custom ->
                    if (custom.key == "phone" && !custom.value.isNullOrEmpty()) {
                        phone = custom.value!!
                    }
                }
            }
            binding.passengerLayout.phonePassenger.text =
                utils.fromHtml("<b>${context.getString(R.string.phone)}:</b> $phone")
            // The phone line is hidden when the passenger list hides phones or no phone was found.
            binding.passengerLayout.phonePassenger.visibility =
                if ((passengerList != null && passengerList.data?.phone == true && passengerList.enabled == true) || phone.isEmpty()) View.GONE else View.VISIBLE
            binding.passengerLayout.phonePassenger.setOnClickListener {
                listener?.onClickPhone(phone)
            }

            // The rut comes from the first membership with a non-empty dniParam. Failing that, it
            // comes from the first membership with a non-empty "rut" custom value, and otherwise
            // it is empty.
            if (showUserCustomParams) {
                // dni
                val dni =
                    user.communities?.firstOrNull { !it.dniParam.isNullOrEmpty() }?.dniParam
                        ?: user.communities?.firstOrNull { community ->
                            community.custom?.any {
                                it.key == "rut" && !it.value.isNullOrEmpty()
                            } == true
                        }
                            ?.custom?.firstOrNull {
                                it.key == "rut" && !it.value.isNullOrEmpty()
                            }?.value
                        ?: ""
                // The rut is shown through UtilsRun.format and is hidden when empty.
                binding.passengerLayout.dniPassenger.text =
                    utils.fromHtml("<b>${context.getString(R.string.rut)}:</b> ${UtilsRun.format(dni)}")
                binding.passengerLayout.dniPassenger.visibility = if (dni.isNotEmpty()) View.VISIBLE else View.GONE

                // Address
                val address =
                    user.communities?.firstOrNull { it.communityId == firstCommunity?.id }
                        ?.custom?.firstOrNull { it.key == "address"}?.value
                // Address and country are read only from the membership whose communityId matches
                // the community chosen by getFirstCommunity.
                val country =
                    user.communities?.firstOrNull { it.communityId == firstCommunity?.id }
                        ?.custom?.firstOrNull { it.key == "country"}?.value
                // listOfNotNull drops missing parts. An address "Main 1" with no country shows
                // "Main 1", and when both are null the line is hidden.
                val addressStr = listOfNotNull(address, country)
                binding.passengerLayout.addressPassenger.text =
                    utils.fromHtml("<b>${context.getString(R.string.address)}:</b> ${addressStr.joinToString(", ")}")
                binding.passengerLayout.addressPassenger.visibility = if (addressStr.isNotEmpty()) View.VISIBLE else View.GONE

                // Extra info user
                val customParams: MutableMap<String, String> = mutableMapOf()
                // Collects custom values from all memberships, skipping empty keys and the keys
                // already shown above. A key repeated in a later membership overwrites the earlier
                // value.
                user.communities?.forEach { community ->
                    community.custom?.forEach { custom ->
                        if (custom.key !in listOf("", "phone", "rut", "address", "country") && custom.key.isNotEmpty() && !custom.value.isNullOrEmpty()) {
                            customParams[custom.key] = custom.value!!
                        }
                    }
                }
                // utils.getCustomParamsWbUser combines these with item.wbUser. The result decides
                // whether the extra info line appears.
                val wbUser = utils.getCustomParamsWbUser(customParams, item.wbUser)

                binding.passengerLayout.infoExtraPassenger.let { info ->
                    if (wbUser.isNotEmpty()) {
                        // Each pair becomes a bold "key:" followed by its value, one per line.
                        val text = wbUser.map { (key, value) -> "<b>$key:</b> $value" }
                            .joinToString("<br/>")
                        info.text = utils.fromHtml(text)
                        info.visibility = View.VISIBLE
                    } else {
                        info.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Walks the user's memberships in order and returns the first ARCommunity in allCommunities
     * whose id matches. It returns null when the user is null, has no memberships or matches none.
     */
    private fun getFirstCommunity(
        user: ARUser?,
        allCommunities: List<ARCommunity>
    ): ARCommunity? {
        user?.communities?.forEach { community ->
            allCommunities.find { it.id == community.communityId }?.let { return it }
        }
        return null
    }
}
