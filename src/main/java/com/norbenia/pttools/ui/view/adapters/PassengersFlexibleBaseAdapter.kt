/*
 * Fills a BaseAdapter-backed list with passenger rows built from DataPassengerWithState. Each
 * getView call inflates a new row and fills in the name, the avatar (a Glide load or the launcher
 * icon), a coloured state dot, a seat line and a phone line with a dial button. The phone number
 * is not a direct field. It is taken from the user's community custom entries.
 */
package com.norbenia.pttools.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.databinding.ListItemPassengerFlexibleBinding
import com.norbenia.pttools.utils.Utils
import com.bumptech.glide.Glide

class PassengersFlexibleBaseAdapter(
    private val context: Context,
    private val passengers: List<DataPassengerWithState>
) : BaseAdapter() {

    override fun getCount(): Int = passengers.size

    override fun getItem(position: Int): DataPassengerWithState = passengers[position]

    /**
     * The id is just the position, so it changes whenever the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: ListItemPassengerFlexibleBinding
        // The parent may be null here, so the constructor context is used as the fallback for
        // inflation and for resources.
        val currentContext = parent?.context ?: context
        val inflater = LayoutInflater.from(currentContext)

        // convertView is ignored, so every call inflates a new row.
        binding = ListItemPassengerFlexibleBinding.inflate(inflater, parent, false)
        val state = passengers[position]

        binding.passengerName.text = state.user?.name

        // Cancels any Glide request still tied to this ImageView, so a stale load cannot overwrite
        // the image chosen below.
        Glide.with(binding.passengerAvatar).clear(binding.passengerAvatar)
        // A null user, a null avatar or an empty avatar all fall through to the launcher icon.
        if (!state.user?.avatar.isNullOrEmpty()) {
            Glide.with(binding.passengerAvatar)
                .load(state.user?.avatar)
                .into(binding.passengerAvatar)
        } else {
            binding.passengerAvatar.setImageDrawable(
                ContextCompat.getDrawable(
                    currentContext,
                    R.drawable.ic_launcher
                )
            )
        }

        val statePassengerColor = binding.statePassengerColor
        // Only "done" (green) and "skip" (red) show the dot, and any other state, null included,
        // hides it.
        when(state.state){
            "done" -> {
                statePassengerColor.visibility = View.VISIBLE
                statePassengerColor.setCircleBackgroundColor(ContextCompat.getColor(currentContext, R.color.greenLight))
            }
            "skip" -> {
                statePassengerColor.visibility = View.VISIBLE
                statePassengerColor.setCircleBackgroundColor(ContextCompat.getColor(currentContext, R.color.red))
            }
            else -> statePassengerColor.visibility = View.GONE
        }

        val passengerSeat = binding.passengerSeat
        passengerSeat.text =
            "${currentContext.getString(R.string.seat)}: ${state.seat}"
        // A null or empty seat hides the line, so the "null" text the template would produce never
        // shows.
        passengerSeat.visibility = if(state.seat.isNullOrEmpty()) View.GONE else View.VISIBLE

        var phone = ""
        // Every custom entry of every community is checked, and the last non-empty "phone" wins,
        // e.g. communities giving 111 and then 222 yield 222.
        state.user?.communities?.forEach { passengerCommunity ->
            passengerCommunity.custom?.forEach { passengerCustom ->
                if(passengerCustom.key == "phone" && !passengerCustom.value.isNullOrEmpty()){
                    phone = passengerCustom.value ?: ""
                }
            }
        }

        val passengerPhone = binding.passengerPhone
        passengerPhone.text =
            "${currentContext.getString(R.string.phone)}: ${phone}"

        // One flag drives both the phone text and the call button: they are hidden when no phone
        // was found or when hidePersonalInfoForSC is set.
        val isPassengerPhoneHidden = phone.isEmpty() || state.hidePersonalInfoForSC

        passengerPhone.visibility =
            if(isPassengerPhoneHidden) View.GONE else View.VISIBLE
        binding.phoneButton.visibility =
            if(isPassengerPhoneHidden) View.GONE else View.VISIBLE
        // The click handler is set even when the button is hidden, and it dials the phone found
        // above.
        binding.phoneButton.setOnClickListener {
            Utils(currentContext).goActionDial(phone)
        }
        return binding.root
    }
}
