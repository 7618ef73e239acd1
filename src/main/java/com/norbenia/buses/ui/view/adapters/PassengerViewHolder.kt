/*
 * Fills one passenger row through view binding. The name, shortened when the config asks for it,
 * is always set, while the RUT, phone, address and community rows start hidden on each bind. They
 * are shown only when the passenger has the data and, for phone and community, the PassengerList
 * config turns them on. Custom fields are read as key/value pairs from
 * passenger.communities.custom, and the RUT is regrouped by formatRut before display.
 */
package com.norbenia.buses.ui.view.adapters

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBPassengerList
import com.norbenia.buses.data.models.PassengerList
import com.norbenia.buses.databinding.ListItemPassengerBinding

class PassengerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ListItemPassengerBinding.bind(view)

    @SuppressLint("SetTextI18n")
    fun bindUserInfo(passenger: PBPassengerList, configCommunity: PassengerList? = null, communities: List<ARCommunity>) {
        val fullName = passenger.name.trim()
        val splitFullName = fullName.split(" ").filter { it.isNotEmpty() }
        val conf = configCommunity?.data
        // With a config whose fullName is false and at least two name words, only the first word
        // and the second word's initial show: "Aaa Bbb Ccc" becomes "Aaa B".
        val name = if (conf != null && !conf.fullName && splitFullName.size > 1) "${splitFullName[0]} ${splitFullName[1][0]}" else fullName
        binding.namePassenger.text = name
        binding.namePassenger.visibility = when {
            passenger.name.isEmpty() ->  View.GONE
            else ->  View.VISIBLE
        }
        // Rows are hidden again here because recycled holders keep the visibility left by the
        // passenger shown before.
        binding.dniPassenger.visibility =  View.GONE
        binding.phonePassenger.visibility = View.GONE
        binding.addressPassenger.visibility = View.GONE
        binding.communityPassenger.visibility = View.GONE

        val context = binding.dniPassenger.context

        // communities is asserted non-null, so a passenger with null communities throws here
        // before any optional row is set.
        if(passenger.communities!!.custom.count() > 0) {
            if(passenger.communities!!.custom!!.filter { it.key == "rut" }.isNotEmpty()) {
                binding.dniPassenger.text = "${context.getString(R.string.rut)}: ${formatRut( passenger.communities!!.custom.first { it.key == "rut" }.value )}"
                binding.dniPassenger.visibility = View.VISIBLE
            }
            // The phone row needs at least one custom field, a social service with a non-empty
            // number, and conf.phone true; the first such number is shown.
            val socialServices = passenger.socialServices.filter { it.number.isNotEmpty() }
            if (socialServices.isNotEmpty()) {
                conf?.let {
                    if(it.phone) {
                        binding.phonePassenger.text = "${context.getString(R.string.phone)}: ${socialServices.first().number}"
                        binding.phonePassenger.visibility = View.VISIBLE
                    }
                }
            }
            // Address and country values are joined with a comma, in that order, and either one
            // shows alone when the other is missing.
            val addressArray: ArrayList<String> = arrayListOf()
            if(passenger.communities!!.custom!!.filter { it.key == "address" }.isNotEmpty()) {
                addressArray.add(passenger.communities!!.custom.first{ it.key == "address" }.value)
            }
            if(passenger.communities!!.custom!!.filter { it.key == "country" }.isNotEmpty()) {
                addressArray.add(passenger.communities!!.custom.first{ it.key == "country" }.value)
            }
            if(addressArray.size > 0) {
                binding.addressPassenger.text = "${context.getString(R.string.address)}: ${addressArray.joinToString(", ") }"
                binding.addressPassenger.visibility = View.VISIBLE
            }
        }

        // The community row depends only on conf.community and the id lookup, not on the custom
        // fields checked above.
        conf?.let {
            if(it.community) {
                // The community row stays hidden when no community matches the passenger's
                // communityId.
                val community = communities.firstOrNull { it.getId() ==  passenger.communities!!.communityId } ?: return@let
                binding.communityPassenger.text = "${context.getString(R.string.community)}: ${community.getName()}"
                binding.communityPassenger.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Regroups a RUT. Dots and dashes are dropped, the last character goes after a dash, and the
     * rest gets a dot every three digits from the right, so "123456789" becomes "12.345.678-9". An
     * empty input makes substring throw.
     */
    private fun formatRut(text: String): String {
        val cleanRut = text.replace(".", "").replace("-", "")
        val rutbuilder = StringBuilder()
        rutbuilder.append("-").append(cleanRut.substring(cleanRut.length-1))
        var x = 0
        for (i in cleanRut.length-2 downTo 0) {
            rutbuilder.insert(0, cleanRut.substring(i, i + 1))
            x++
            if (x == 3 && i != 0) {
                // A dot is added only when x reaches 3 and i isn't 0, which keeps one off the
                // front when the digits before the dash come in full threes: "1234567" gives
                // "123.456-7".
                rutbuilder.insert(0, ".")
                x = 0
            }
        }
        return rutbuilder.toString()

    }
}
