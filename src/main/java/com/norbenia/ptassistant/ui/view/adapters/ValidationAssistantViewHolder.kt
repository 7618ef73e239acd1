/*
 * Fills one list row for a passenger validation. It takes the user from the validation, or builds
 * one from the external details, then writes the name, date, seat, avatar, sync marker and delete
 * button into the bound views. Passenger list settings can shorten the name and hide the avatar,
 * community and phone rows. When personal info is on, it reads community names, phone, rut,
 * address and extra values from the user's community custom entries. Several optional rows are set
 * to GONE first, because holders are reused across items.
 */
package com.norbenia.ptassistant.ui.view.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.ptassistant.databinding.ListItemValidationAssistantBinding
import com.norbenia.ptassistant.interfaces.AssistantListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PassengerList
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsRun
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

class ValidationAssistantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Bound once per holder, so each bind call writes into the same views.
     */
    private val binding = ListItemValidationAssistantBinding.bind(view)
    /**
     * This single context serves string lookups, the fallback drawable and Glide loads.
     */
    private val context: Context = binding.passengerName.context

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    fun bind(
        validation: PBValidation,
        listener: AssistantListener?,
        editable: Boolean,
        type: String,
        hoursFormat: SimpleDateFormat,
        showPersonalInfoForSC: Boolean,
        showUserCustomParams: Boolean,
        passengerList: PassengerList?,
        allCommunities: List<ARCommunity>,
        utils: Utils
    ) {
        // validation.user wins; otherwise a temporary ARUser is built from the external details,
        // e.g. nombres " Ana " and apellidos null give "Ana " and then "Ana" after the last trim.
        val user = validation.user ?: validation.externalUserDetails?.let {
            ARUser().apply {
               id = it.rut.toString()
               name = "${it.nombres?.trim() ?: ""} ${it.apellidos?.trim() ?: ""}".trim()
            }
        }

        // The name written in this block is later replaced by the passenger list formatted name.
        user?.let { user ->
            binding.passengerName.text = user.name.ifBlank { context.getString(R.string.no_information) }
            if(!user.avatar.isNullOrEmpty()) {
               Glide.with(context).load(user.avatar).into(binding.passengerAvatar)
            }
            // Only the type "linked" shows linkedAt; any other type shows createdAt.
            val date = if (type == "linked")
                validation.linkedAt?.let { hoursFormat.format(it) }
            else
                validation.createdAt?.let { hoursFormat.format(it) }

            binding.passengerDate.text = date ?: context.getString(R.string.no_information)
        } ?: run {
            // With no user at all, the row shows a placeholder name and an empty date.
            binding.passengerName.text = context.getString(R.string.no_information)
            binding.passengerDate.text = ""
        }

        binding.passengerSeat.text = utils.fromHtml("<b>${context.getString(R.string.seat)}:</b> ${validation.assignedSeat}")
        // Hidden when no seat is assigned, even though the label text was already set.
        binding.passengerSeat.visibility = if(validation.assignedSeat.isNotEmpty()) View.VISIBLE else View.GONE

        binding.passengerDeleteButton.setOnClickListener {
            // The click handler checks editable again, so a click never deletes in read-only mode.
            if(editable) {
                listener?.onDeleteValidation(validation)
            }
        }
        binding.passengerDeleteButton.visibility = if(editable) View.VISIBLE else View.GONE
        // The date and the delete button are never visible together.
        binding.passengerDate.visibility = if(editable) View.GONE else View.VISIBLE
        // The offline marker is shown only for validations not yet synced.
        binding.passengerOffline.visibility = if(validation.synced) View.GONE else View.VISIBLE

        // Reset before the conditional sections so a recycled row shows no values from its
        // previous item.
        binding.dniPassenger.visibility = View.GONE
        binding.phonePassenger.visibility = View.GONE
        binding.addressPassenger.visibility = View.GONE
        binding.communityPassenger.visibility = View.GONE
        binding.infoValidationParamsPassenger.visibility = View.GONE

        // load passenger list config data
        var name = user?.name?.trim() ?: ""
        if(passengerList?.enabled == true){
            // Shortens the name to the first word plus the initial of the second, e.g. "Ana Maria
            // Perez" becomes "Ana M."; a one-word name is left as is.
            if(passengerList.data?.fullName == true) {
                val names = name.split(" ")
                if (names.size > 1)
                    name = "${names[0]} ${
                        names[1].firstOrNull()
                    }.".trim()
            }
        }
        binding.passengerName.text = name
        // An empty name hides the name view entirely.
        binding.passengerName.visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE

        val avatar = user?.avatar
        // A true avatar flag in an enabled list hides the avatar; otherwise the row shows the
        // user's image or falls back to the launcher icon.
        if (passengerList?.enabled == true && passengerList.data?.avatar == true) {
            binding.passengerAvatar.visibility = View.GONE
        } else {
            binding.passengerAvatar.visibility = View.VISIBLE
            if (avatar.isNullOrEmpty()) {
                binding.passengerAvatar.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_launcher
                    )
                )
            } else {
                Glide.with(context)
                    .load(avatar)
                    .into(binding.passengerAvatar)
            }
        }

        // Community, phone and custom param rows are filled only when this flag is set; otherwise
        // they stay GONE from the reset above.
        if (showPersonalInfoForSC) {
            // load communities
            val userCommunityIds: List<String> = user?.communities?.map { it.communityId } ?: emptyList()
            // The result keeps the order of allCommunities, not the order of the user's
            // memberships.
            val userCommunities = allCommunities.filter { community ->  userCommunityIds.contains(community.id) }

            if(userCommunities.isNotEmpty()) {
                binding.communityPassenger.text =
                    if (userCommunities.size > 1)
                        utils.fromHtml("<b>${context.getString(R.string.communities)}:</b> ${userCommunities.joinToString(", ") { it.name }}")
                    else
                        utils.fromHtml("<b>${context.getString(R.string.community)}:</b> ${userCommunities.joinToString(", ") { it.name }}")

                // If no community matches, this row stays GONE from the reset.
                binding.communityPassenger.visibility =
                    if (passengerList?.data?.community == true && passengerList.enabled)
                        View.GONE
                    else
                        View.VISIBLE
            }

            // load phone param
            val firstCommunity = getFirstCommunity(user, allCommunities)
            // Scans every community, so the last non-empty "phone" value found wins.
            var phone = ""
            user?.communities?.forEach { community ->
                community.custom?.forEach {
                    if (it.key == "phone" && !it.value.isNullOrEmpty()) {
                        phone = it.value ?: ""
                    }
                }
            }

            binding.phonePassenger.text = utils.fromHtml("<b>${context.getString(R.string.phone)}:</b> $phone")
            binding.phonePassenger.visibility =
                if ((passengerList?.data?.phone == true && passengerList.enabled) || phone.isEmpty()) View.GONE else View.VISIBLE
            binding.phonePassenger.setOnClickListener { listener?.onClickPhone(phone) }


            if (showUserCustomParams) {
                // load dni param
                val dni = user?.communities?.find { !it.dniParam.isNullOrEmpty() }?.dniParam
                    ?: user?.communities?.find { it.custom?.any { c -> c.key == "rut" && !c.value.isNullOrEmpty() } == true }
                        ?.custom?.find { it.key == "rut" && !it.value.isNullOrEmpty() }?.value ?: ""

                binding.dniPassenger.text =
                    utils.fromHtml("<b>${context.getString(R.string.rut)}:</b> ${UtilsRun.format(dni)}")
                binding.dniPassenger.visibility = if (dni.isEmpty()) View.GONE else View.VISIBLE

                // load address param
                val fcCustomParams = user?.communities?.find { it.communityId == firstCommunity?.id }?.custom
                // Address and country come only from the custom params of the community matching
                // firstCommunity. Null values are dropped, so address "Main 1" with no country
                // gives "Main 1"; empty strings are kept.
                val lstAddress = listOfNotNull(
                    fcCustomParams?.find { it.key == "address" }?.value,
                    fcCustomParams?.find { it.key == "country" }?.value
                )
                binding.addressPassenger.text = utils.fromHtml("<b>${context.getString(R.string.address)}:</b> ${lstAddress.joinToString(", ")}")
                binding.addressPassenger.visibility = if (lstAddress.isEmpty()) View.GONE else View.VISIBLE

                // load info extra param
                val userCustomParams = mutableMapOf<String, String>()
                // Keys already shown in their own rows are left out of the extra info.
                val validParams = listOf("", "phone", "rut", "address", "country")
                user?.communities?.forEach { community ->
                    community.custom?.forEach {
                        if (!validParams.contains(it.key) && it.key.isNotEmpty() && !it.value.isNullOrEmpty()) {
                            // When two communities share a key, the later community's value
                            // overwrites the earlier one.
                            userCustomParams[it.key] = it.value ?: ""
                        }
                    }
                }

                // Utils merges these params with the external user details. Each resulting pair is
                // shown as a bold key and its value, one per line.
                val infoExtra = utils.getCustomParamsWbUser(userCustomParams, validation.externalUserDetails)
                if (infoExtra.isNotEmpty()) {
                    val stringValues: List<String> =
                        infoExtra.map { (key, value) -> "<b>$key:</b> $value" }
                    // Text is set only when there are entries; the visibility line below covers
                    // the empty case.
                    binding.infoExtraPassenger.text = utils.fromHtml(stringValues.joinToString("<br/>"))
                }
                binding.infoExtraPassenger.visibility = if (infoExtra.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Walks the user's communities in order and returns the first one that is also in
     * allCommunities. It returns null when there is no user, the user has no communities, or
     * nothing matches.
     */
    private fun getFirstCommunity(user: ARUser?, allCommunities: List<ARCommunity>): ARCommunity? {
        return user?.communities?.firstNotNullOfOrNull { userCommunity -> allCommunities.firstOrNull { community -> community.id == userCommunity.communityId } }
    }
}
