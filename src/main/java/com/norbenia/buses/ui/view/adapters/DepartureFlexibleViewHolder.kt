/*
 * Fills one departure card in a list from a departure record and its looked-up route, vehicle and
 * communities. bind finds the route first, then works out stop and passenger counts, date and
 * schedule text, a state tag from the driver's state, action buttons, vehicle text, header style,
 * label chips and a community avatar. Because holders are recycled, bind resets the comment icon,
 * the chip group and the avatar before filling them again. Every click goes to the optional
 * listener, so with no listener the clicks do nothing.
 */
package com.norbenia.buses.ui.view.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.databinding.ListItemDepartureFlexibleBinding
import com.norbenia.buses.interfaces.DetailsDepartureListener
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.VehicleRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.utils.Utils
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * Holds the view binding for one card, and bind must be called again each time the holder is
 * reused for another departure.
 */
class DepartureFlexibleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ListItemDepartureFlexibleBinding.bind(view)
    /**
     * Taken from the date view and used for every string and color lookup in this holder.
     */
    val context: Context = binding.date.context

    fun bind(
        departure: PBDeparture,
        listener: DetailsDepartureListener? = null,
        status: String,
        first: Boolean,
        communityRealm: CommunityRealm? = null,
        routeRealm: RouteRealm? = null,
        vehicleRealm: VehicleRealm? = null,
        driverId: String? = null,
        routes: List<PBRoute>? = null,
        dayFormat: SimpleDateFormat,
        hourFormat: SimpleDateFormat,
        dateFormat2: DateFormat,
        utils: Utils
    ){
        // Looks in the passed routes list first and falls back to routeRealm, so route is null
        // when neither source has the departure's routeId.
        val route = (routes?.firstOrNull { it.id == departure.routeId } ?: routeRealm?.getRoute(departure.routeId))

        // The date heading above the card is shown only when the caller passes first as true.
        binding.dateDetailsItem.visibility = if (first) View.VISIBLE else View.GONE

        departure.serviceDate?.let {
            // The day name and the formatted date are joined with ", ", and the first character is
            // upper-cased, so a lower-case day name gets a capital.
            val fullDate = dayFormat.format(it) + ", " + dateFormat2.format(it)
            val date = fullDate.replaceFirstChar { firstChar -> firstChar.uppercase() }
            // When serviceDate is set, the schedule further down is never empty, so this text is
            // always replaced by the start/arrival text.
            binding.date.text = date
            binding.dateDetailsItem.text = date
        }

        // Counts distinct stop ids and skips reservations with no stop; for example, reservations
        // at stops A, A and B give 2.
        var reservationsCont = (departure.reservations?.mapNotNull { it.getStopId() }?.distinct()?.size ?: 0)
        // Counts distinct non-empty user ids, so reservations with a null or empty user are not
        // counted here.
        var passengersCont = (departure.reservations?.mapNotNull { if (it.getUserId().isNullOrEmpty()) null else it }?.map { it.getUserId() }?.distinct()?.size ?: 0)

        //si no tiene reservas pero tiene recorrido revisamos sus paradas/pasajeros
        if (departure.reservations.isNullOrEmpty() && departure.service != null) {
            //paradas
            departure.service?.reservations?.mapNotNull { it.getStopId() }?.distinct()?.size?.let { reservationsCont = it }
            //pasajeros
            departure.service?.reservations?.mapNotNull { if (it.getUserId().isNullOrEmpty()) null else it }?.map { it.getUserId() }?.distinct()?.size?.let { passengersCont = it }
        }

        // Adds each reservation's user quantity on top of the distinct-user count. For example,
        // one user with two reservations of quantity 2 and 1 gives 1 + 3 = 4. When reservations is
        // null or empty this adds nothing, so the counts taken from the service stay as they are.
        departure.reservations?.forEach {
            passengersCont = passengersCont.plus(it.getUserQty() ?: 0)
        }

        val infoDeparture = mutableListOf<String>()
        // A zero count adds no text, and a count of 1 uses the singular string; for example, 3
        // stops and 1 passenger show as "3 stops / 1 passenger in total" in the strings' lower
        // case.
        if (reservationsCont > 0) {
            if (reservationsCont == 1) {
                infoDeparture.add("1 ${context.getString(R.string.stop).lowercase()}")
            }else{
                infoDeparture.add("$reservationsCont ${context.getString(R.string.stops).lowercase()}")
            }
        }
        if (passengersCont > 0) {
            if (passengersCont == 1) {
                infoDeparture.add("1 ${context.getString(R.string.passenger_in_total).lowercase()}")
            }else{
                infoDeparture.add("$passengersCont ${context.getString(R.string.passengers_in_total).lowercase()}")
            }
        }

        binding.infoDeparture.visibility = if (infoDeparture.isEmpty()) View.GONE else View.VISIBLE

        binding.infoDeparture.text = infoDeparture.joinToString(" / ")

        // Uses the first non-empty value among the departure name, the departure route name and
        // the looked-up route name.
        val name = departure.name.ifEmpty { departure.routeName.orEmpty().ifEmpty { route?.name.orEmpty() } }
        binding.destiny.text = name
        // Reached only when all three names are empty, so for a scheduled departure this shows
        // no_information when the route was not found.
        if (departure.scheduled && departure.routeId.isNotEmpty() && name.isEmpty()) {
            binding.destiny.text = route?.name ?: binding.destiny.context.getString(R.string.no_information)
        }
        binding.destiny.visibility = if (binding.destiny.text.isNotEmpty()) View.VISIBLE else View.GONE

        var startLabel: String? = null
        var endLabel: String? = null
        // The hours are wrapped in bold tags, which is why the joined text goes through
        // utils.fromHtml below.
        departure.serviceDate?.let {  startLabel = context.getString(R.string.start_two_points) + " <b>${hourFormat.format(it)}</b>" }
        departure.estimatedArrival?.let {  endLabel = context.getString(R.string.arrival_two_points) + " <b>${hourFormat.format(it)}</b>" }
        val schedule = listOfNotNull(
            startLabel,
            endLabel
        )
        binding.date.visibility = if (schedule.isNotEmpty()) View.VISIBLE else View.GONE
        if (schedule.isNotEmpty())
            binding.date.text = utils.fromHtml(schedule.joinToString(" - "))

        // Prefer the state of the current driver when it is available
        var state = departure.state
        // If a driver entry matches driverId and has a state, that state is used; otherwise the
        // departure's own state stays.
        if (!departure.drivers.isNullOrEmpty()) {
            val stateFromRealm = departure.drivers?.firstOrNull { driver -> driver.driverId == driverId }?.state
            state = stateFromRealm ?: departure.state
        }

        //Para colocar en el tag del viaje el estatus
        val color = when (state) {
            "pending", "pendingChanges" -> ContextCompat.getColor(context, R.color.orangeLight)
            "accepted", "confirmed" -> ContextCompat.getColor(context, R.color.greenLight)
            "rejected", "noConfirmed", "no_confirmed", "notConfirmed", "not_confirmed" -> ContextCompat.getColor(context, R.color.red)
            else -> ContextCompat.getColor(context, R.color.white)
        }

        // Every known state gets white text on a colored tag, and any other state, null included,
        // gets violetDark text on a white tag.
        val colorText = when (state) {
            "pending", "pendingChanges", "accepted", "confirmed", "rejected", "noConfirmed", "no_confirmed", "notConfirmed", "not_confirmed" -> ContextCompat.getColor(context, R.color.white)
            else -> ContextCompat.getColor(context, R.color.violetDark)
        }

        // The four spellings of not-confirmed all map to the same label, and an unknown or null
        // state shows no_information.
        val labelText = when (state) {
            "pending" -> context.getString(R.string.assigned)
            "accepted" -> context.getString(R.string.accepted)
            "confirmed" -> context.getString(R.string.confirmed_availability)
            "noConfirmed" -> context.getString(R.string.not_available)
            "no_confirmed" -> context.getString(R.string.not_available)
            "not_confirmed" -> context.getString(R.string.not_available)
            "notConfirmed" -> context.getString(R.string.not_available)
            "rejected" -> context.getString(R.string.rejected)
            "pendingChanges" -> context.getString(R.string.pending_changes)
            else -> context.getString(R.string.no_information)
        }

        with(binding.state){
            backgroundTintList = ColorStateList.valueOf(color)
            text = labelText
            setTextColor(colorText)
        }

        //Comment icon hidden by default
        with(binding.departureCommentIcon) {
            // Each bind resets the icon to hidden and gray so that a recycled card does not keep
            // the previous departure's comment icon.
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.disabled_gray))
            visibility = View.GONE
        }

        //Review departure button
        with(binding.reviewButton){
            text = context.getString(R.string.review)
            // The review button and a tap on the card both open the same details callback.
            setOnClickListener {
                listener?.onDetailsDeparture(departure)
            }
        }

        with(binding.cardLayout){
            setOnClickListener{
               listener?.onDetailsDeparture(departure)
            }
            setOnLongClickListener {
                // This checks the status parameter, not the driver state worked out above. The
                // long press is consumed even when nothing is called.
                if (listOf("accepted", "confirmed").contains(status)) {
                    listener?.onDialogOptionDeparture(departure)
                }
                true
            }
        }

        //Check if have comment for observations on departure for driver
        val comment = (departure.observations ?: departure.comments)?.replace("-","") ?: ""
        with(binding.departureCommentIcon){
            if (comment.isNotEmpty()) {
                visibility = View.VISIBLE
                setOnClickListener {
                    listener?.onShowDepartureComment(departure)
                }
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
            }
        }

        // An empty vehicle text is replaced by no_information, so the vehicle row is always made
        // visible.
        val vehicle =  getVehicle(departure, vehicleRealm).ifEmpty { context.getString(R.string.no_information) }
        binding.vehicleDepartureLayout.visibility = if(vehicle.isNotEmpty()) View.VISIBLE else View.GONE
        binding.vehicle.text = vehicle

        var colorHeader = ContextCompat.getColor(context, R.color.colorPrimary)
        var titleHeader = context.getString(R.string.route)
        // A scheduled departure takes the green regular-route header even if odd is also set.
        if (departure.scheduled) {
            colorHeader = ContextCompat.getColor(context, R.color.green)
            titleHeader = context.getString(R.string.regular_route)
        }else if(departure.odd){
            colorHeader = ContextCompat.getColor(context, R.color.purpleLight)
            titleHeader = context.getString(R.string.odd_route)
        }
        binding.titleHeaderCard.text = titleHeader
        binding.headerCard.backgroundTintList = ColorStateList.valueOf(colorHeader)

        with(binding.startButton){
            // accepted and confirmed show Start. pending and pendingChanges show Accept only for
            // scheduled departures. Every other status hides the button.
            if (arrayOf("accepted", "confirmed").contains(status)) {
                text = context.getString(R.string.start)
                visibility = View.VISIBLE
                setOnClickListener {
                    listener?.onStartDepartureFlexible(departure)
                }
            }else if (arrayOf("pending", "pendingChanges").contains(status) && departure.scheduled) {
                text = context.getString(R.string.to_accept)
                visibility = View.VISIBLE
                setOnClickListener {
                    listener?.onAcceptDepartureFlexible(departure)
                }
            }else {
                visibility = View.GONE
            }
        }
        with(binding) {
            // Old chips are removed first, because a recycled card would otherwise keep the
            // previous route's labels.
            labelsChipGroup.removeAllViews()
            if (!route?.labels.isNullOrEmpty()) {
                // The null check above guarantees labels here. Labels are added in natural string
                // order as chips that cannot be clicked.
                route!!.labels!!.sorted().forEach {
                    labelsChipGroup.addView(
                        Chip(context).apply {
                            text = it
                            isClickable = false
                        }
                    )
                }
                labelsChipGroup.visibility = View.VISIBLE
            }else{
                labelsChipGroup.visibility = View.GONE
            }
        }

        // Keeps only the communities whose id is in the departure's list, and gives an empty list
        // when no communityRealm is passed.
        val showCommunities = communityRealm?.getAllCommunities()?.filter{ departure.communities.contains(it.id) }.orEmpty()
        setupCommunityIcons(showCommunities, listener)
    }

    /**
     * For each of category name, plate and code, uses the stored vehicle's value when it is
     * non-empty, else the departure's own field, and skips the item when both are empty. For
     * example, category "Van", no stored plate, departure plate "ABC123" and no code give "Van -
     * ABC123".
     */
    private fun getVehicle(departure: PBDeparture, vehicleRealm: VehicleRealm?): String{
        val info = mutableListOf<String>()
        with(vehicleRealm?.getById(departure.vehicleId)){
            //Category name
            if (this?.category?.name.isNullOrEmpty()) {
                if (departure.vehicleCategory?.name.isNullOrEmpty().not()) {
                    info.add(departure.vehicleCategory?.name.orEmpty())
                }
            }else{
                info.add(this?.category?.name.orEmpty())
            }

            //Vehicle plate
            if (this?.plate.isNullOrEmpty()) {
                if (departure.vehiclePlate.isNullOrEmpty().not()) {
                    info.add(departure.vehiclePlate.orEmpty())
                }
            }else{
                info.add(this?.plate.orEmpty())
            }

            //Vehicle code
            if (this?.code.isNullOrEmpty()) {
                if (departure.busCode.isNullOrEmpty().not()) {
                    info.add(departure.busCode.orEmpty())
                }
            }else{
                info.add(this?.code.orEmpty())
            }
        }
        return info.joinToString(" - ")
    }

    private fun setupCommunityIcons(communities: List<ARCommunity>, listener: DetailsDepartureListener?) {
        // Cancels any earlier image load, hides the avatar and drops its click listener, so a
        // recycled card shows no stale community.
        Glide.with(context).clear(binding.communityAvatar)
        binding.communityAvatar.visibility = View.GONE
        binding.communityAvatar.setOnClickListener(null)
        // Only the first community's avatar is shown, and if that community has no avatar nothing
        // is shown even when others have one.
        communities.firstOrNull()?.avatar?.let {
            with(binding.communityAvatar){
                Glide.with(context).load(it).into(this)
                visibility = View.VISIBLE
                setOnClickListener {
                    // A tap passes the ids of all matched communities, not just the one whose
                    // avatar is shown.
                    listener?.onShowCommunities(communities.map{community -> community.id })
                }
            }

        }
    }

    companion object {
        const val TAG = "DepartureFlexibleViewHolder"
    }
}
