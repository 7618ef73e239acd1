/*
 * Fills one reservation row of a RecyclerView list from a passenger record and decides, field by
 * field, what the passenger block shows. bind first hides the optional fields. It stops early when
 * the passenger has no user. Otherwise it builds the name, avatar, community, phone and
 * custom-parameter text from the user's communities, matched against the full community list the
 * caller passes in. An enabled PassengerList can hide or shorten single fields through its data
 * flags. The selection tint and click handler depend on editable and the selected ids, the stop
 * header on verifyIsFirst, and getFirstCommunity picks the community that address and country come
 * from.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemUserReservationBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PassengerList
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsRun
import com.bumptech.glide.Glide

class UserReservationViewHolder(private val binding: ListItemUserReservationBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * position goes back to the listener on selection. stopPosition is zero-based, and -1 or less
     * prints no number. A numberReservationsPerStop of zero or less omits the reservations line.
     */
    fun bind(
        position: Int,
        passenger: DataPassengerWithState,
        showPersonalInfoForSC: Boolean,
        showUserCustomParams: Boolean,
        passengerList: PassengerList?,
        allCommunities: List<ARCommunity>,
        listener: UserReservationAdapter.ReservationListAdapterListener?,
        editable: Boolean,
        selectReservations: List<String>,
        utils: Utils,
        verifyIsFirst: Boolean = false,
        stopPosition: Int,
        numberReservationsPerStop: Int,
    ) = binding.run {
        // The row's own context serves for strings, colors, drawables and the Glide request.
        val context = passengerRelativeLayout.context

        // The seat line is filled before the user check, so it is already set even when the block
        // is hidden just after.
        passengerLayout.dividerLayout.visibility = View.GONE

        passengerLayout.passengerSeat.text =
            utils.fromHtml("<b>${context.getString(R.string.seat)}:</b> ${passenger.seat ?: ""}")
        passengerLayout.passengerSeat.visibility =
            if (passenger.seat.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The optional fields start hidden so a recycled row keeps nothing from the passenger it
        // showed before.
        passengerLayout.dniPassenger.visibility = View.GONE
        passengerLayout.phonePassenger.visibility = View.GONE
        passengerLayout.addressPassenger.visibility = View.GONE
        passengerLayout.communityPassenger.visibility = View.GONE

        val user = passenger.user
        // bind returns here for a passenger without a user, so the selection tint, click handler
        // and stop header below are not touched for such a row.
        if (user == null) {
            passengerLayout.root.visibility = View.GONE
            return@run
        }

        passengerLayout.root.visibility = View.VISIBLE
        passengerLayout.dniPassenger.visibility = View.GONE
        passengerLayout.phonePassenger.visibility = View.GONE
        passengerLayout.addressPassenger.visibility = View.GONE
        passengerLayout.communityPassenger.visibility = View.GONE
        passengerLayout.infoValidationParamsPassenger.visibility = View.GONE
        passengerLayout.infoExtraPassenger.visibility = View.GONE

        // Trimming keeps leading or trailing spaces from producing an empty first token in the
        // split below.
        val fullName = user.name.trim()

        // Only an enabled list whose data.fullName is true shortens the name: "First Second Third"
        // splits into three words and becomes "First S.". A one-word name, a null list or a
        // disabled list keeps the trimmed name.
        val passengerName = passengerList?.takeIf { it.enabled }
            ?.let { list ->
                list.run {
                    if (data?.fullName == true) {
                        // Nombre seguido de la inicial del segundo término
                        fullName.split(" ")
                            .takeIf { it.size > 1 }
                            ?.let {
                                val first = it[0]
                                val lastInitial = it[1].firstOrNull()
                                "$first $lastInitial."
                            }?.trim()
                            ?: fullName
                    } else {
                        fullName
                    }
                }
            } ?: fullName

        passengerLayout.passengerName.text = passengerName
        // A blank user name ends up empty after trimming and hides the name line.
        passengerLayout.passengerName.visibility =
            if (passengerName.isEmpty()) View.GONE else View.VISIBLE

        val avatar = user.avatar
        // An enabled list whose data.avatar is true hides the avatar. In every other case it shows
        // the user's avatar loaded by Glide, or the launcher icon when the avatar is null or
        // empty.
        if (passengerList?.takeIf { it.enabled && it.data?.avatar == true } != null) {
            passengerLayout.passengerAvatar.visibility = View.GONE
        } else {
            passengerLayout.passengerAvatar.visibility = View.VISIBLE
            if (!avatar.isNullOrEmpty()) {
                Glide.with(context).load(avatar).into(passengerLayout.passengerAvatar)
            } else {
                passengerLayout.passengerAvatar.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_launcher
                    )
                )
            }
        }

        // Community, phone and custom params show only when personal info is shown. The selection
        // tint, the click handler and the stop header below are bound either way.

        val filterCommunities = allCommunities.filter { community ->
            val userCommunities =
                user.communities?.map { it.communityId }
                    ?: emptyList()
            userCommunities.contains(community.id)
        }

        // filterCommunities keeps the entries of allCommunities whose id is among the user's
        // communityIds, in allCommunities order. The label switches to plural from two matches,
        // giving the plural label with "A, B". An enabled list with data.community true keeps the
        // line hidden anyway. Without personal info or without a match, it stays hidden from the
        // reset above.
        if (showPersonalInfoForSC && filterCommunities.isNotEmpty()) {
            passengerLayout.communityPassenger.text =
                utils.fromHtml(if (filterCommunities.size > 1) {
                    "<b>${context.getString(R.string.communities)}:</b> ${filterCommunities.joinToString(", ") { it.name }}"
                } else {
                    "<b>${context.getString(R.string.community)}:</b> ${filterCommunities.joinToString(", ") { it.name }}"
                })
            passengerLayout.communityPassenger.visibility = if (passengerList?.takeIf {
                    it.data?.community == true && it.enabled
                } != null) View.GONE else View.VISIBLE
        }

        // This is the first of the user's communities, in the user's order, that also appears in
        // allCommunities. Address and country below are read from it.
        val selectedCommunity = getFirstCommunity(user, allCommunities)

        // Se queda con el último teléfono no vacío encontrado
        var phone = ""
        // All custom entries of all communities are scanned, and each non-empty phone overwrites
        // the one before. Values "", "123", "456" end as "456".
        passenger.user?.communities?.forEach { community ->
            community.custom?.forEach { custom ->
                if (custom.key == "phone" && !custom.value.isNullOrEmpty()) {
                    phone = custom.value ?: ""
                }
            }
        }

        passengerLayout.phonePassenger.text =
            utils.fromHtml("<b>${context.getString(R.string.phone)}:</b> $phone")
        // The condition parses as !showPersonalInfoForSC || (data.phone flag && enabled). The line
        // is hidden when personal info is off or an enabled list sets data.phone, and otherwise
        // shown only if a phone was found.
        passengerLayout.phonePassenger.visibility = if (
            !showPersonalInfoForSC || passengerList?.data?.phone == true && passengerList.enabled
        ) {
            View.GONE
        } else
            if (phone.isEmpty()) View.GONE else View.VISIBLE
        // The listener receives the phone string as collected, which may be empty.
        passengerLayout.phonePassenger.setOnClickListener { listener?.onClickPhone(phone) }

        // The dniPassenger, address and extra-info lines are filled only here. When either flag is
        // false they stay hidden from the reset at the top.
        if (showPersonalInfoForSC && showUserCustomParams) {
            // Agrupar todos los parámetros personalizados de todas las comunidades (sin repetir)
            val customParams = mutableMapOf<String, String>()
            var dniParam = ""

            user.communities?.forEach { community ->
                // Obtener dniParam
                if (dniParam.isEmpty() && !community.dniParam.isNullOrEmpty()) {
                    // The first community with a non-empty dniParam wins, whereas for the phone
                    // the last one wins.
                    dniParam = community.dniParam.orEmpty()
                }

                // Obtener todos los parámetros personalizados
                community.custom?.forEach { custom ->
                    when (custom.key) {
                        "phone", "", "rut", "address", "country" -> { /* Saltar campos comunes */ }

                        else -> {
                            // Entries are keyed by custom key in an insertion-ordered map. The
                            // first occurrence fixes a key's position, and a later community's
                            // value for the same key replaces the earlier value.
                            if (custom.key.isNotEmpty() && !custom.value.isNullOrEmpty()) {
                                customParams[custom.key] = custom.value.orEmpty()
                            }
                        }
                    }
                }
            }

            // Si ninguna comunidad tiene dniParam, usar el primer campo "rut" no vacío
            dniParam = dniParam.ifEmpty {
                // The fallback is the first non-empty "rut" custom value, taken from the first
                // community that has one. With none, the result is "" and the dniPassenger line is
                // hidden.
                user.communities?.firstOrNull { !it.dniParam.isNullOrEmpty() }?.dniParam
                    ?: user.communities?.firstOrNull {
                        it.custom?.any { custom -> custom.key == "rut" && !custom.value.isNullOrEmpty() } == true
                    }?.custom?.firstOrNull { it.key == "rut" && !it.value.isNullOrEmpty() }?.value
                    ?: ""
            }

            // Obtener address y country desde la comunidad seleccionada
            val address = user.communities
                ?.firstOrNull { it.communityId == selectedCommunity?.id }?.custom
                ?.firstOrNull { it.key == "address" }?.value
            // Like address, this is null when selectedCommunity is null or its custom list has no
            // entry with this key.
            val country = user.communities
                ?.firstOrNull { it.communityId == selectedCommunity?.id }?.custom
                ?.firstOrNull { it.key == "country" }?.value

            // Configurar DNI
            passengerLayout.dniPassenger.text =
                utils.fromHtml("<b>${context.getString(R.string.rut)}:</b> ${UtilsRun.format(dniParam)}")
            passengerLayout.dniPassenger.visibility =
                if (dniParam.isEmpty()) View.GONE else View.VISIBLE

            // Configurar dirección
            val addressParts = listOfNotNull(address, country)
            // listOfNotNull drops missing parts. Address "X" with no country gives "X", and both
            // present give "X, Y".
            val fullAddress = addressParts.joinToString(", ")
            passengerLayout.addressPassenger.text =
                utils.fromHtml("<b>${context.getString(R.string.address)}:</b> $fullAddress")
            passengerLayout.addressPassenger.visibility =
                if (addressParts.isNotEmpty()) View.VISIBLE else View.GONE

            // Configurar info extra
            passengerLayout.infoExtraPassenger.apply {
                if (customParams.isNotEmpty()) {
                    // Each entry becomes one bold "key: value" line, joined with line breaks in
                    // the map's insertion order.
                    val formattedCustomParams = customParams.entries
                        .joinToString("<br/>") { (key, value) -> "<b>$key:</b> $value" }
                    text = utils.fromHtml(formattedCustomParams)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }

        // Rows whose id is in selectReservations get the disabled-primary tint, and the others get
        // white. A click reports the passenger id and the position given to bind.
        if (editable) {
            passengerRelativeLayout.setBackgroundTintList(
                if (selectReservations.contains(passenger.id)) {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.colorPrimaryDisabled
                        )
                    )
                } else {
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                }
            )
            passengerRelativeLayout.setOnClickListener {
                listener?.onSelectReservation(passenger.id, position)
            }
        } else {
            // Non-editable rows get the white tint, and no click handler is set for them here.
            passengerRelativeLayout.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            )
        }

        // The header is drawn only when the passenger has a stop and the caller passes
        // verifyIsFirst. The local position shadows the parameter: stopPosition 2 gives the prefix
        // "3° ".
        if (passenger.stop != null && verifyIsFirst) {
            val position = if (stopPosition > -1) {
                "${stopPosition.plus(1)}° "
            } else {
                ""
            }

            // A null or empty stop name is replaced by the no_information string.
            val stop = "<b>$position${context.getString(R.string.stop)}:</b> ${
                passenger.stop?.name.orEmpty().ifEmpty { context.getString(R.string.no_information) }
            }"

            // With numberReservationsPerStop 4, a second line with the reservations label and 4
            // follows the stop line.
            stopTextView.text = utils.fromHtml(
                if (numberReservationsPerStop > 0) {
                    stop +
                            "<br/>" +
                            "<b>${context.getString(R.string.reservations)}:</b> $numberReservationsPerStop"
                } else {
                    stop
                }
            )
            stopLayout.visibility = View.VISIBLE
        } else {
            stopLayout.visibility = View.GONE
        }
    }

    // Primera comunidad del usuario que aparece en la lista de comunidades disponibles
    private fun getFirstCommunity(user: ARUser?, communities: List<ARCommunity>): ARCommunity? {
        // The user's communities are walked in their own order, and the first one whose id matches
        // an entry of communities is returned. The result is null when the user or its communities
        // are null or nothing matches.
        user?.communities?.forEach { userCommunity ->
            communities.firstOrNull { it.id == userCommunity.communityId }?.let { return it }
        }
        return null
    }
}
