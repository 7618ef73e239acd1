/*
 * Builds the support screen: a chat header that opens support through Utils.showSupport, and a
 * collapsible list of per-country cards with schedules and phone entries. The country table is
 * built in onCreate because its day labels come from string resources. setupUI then shows only the
 * entry that matches the stored country code, or every country when none matches. The community
 * icon toggles showCommunity, and updateCommunityUI turns that flag into the icon's rotation and
 * the list's visibility. setupUI reads binding, so it must run after onCreateView.
 */
package com.norbenia.buses.ui.view.fragments.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbenia.buses.databinding.FragmentSupportMainBinding
import com.norbenia.buses.interfaces.SupportListener
import com.norbenia.buses.ui.view.adapters.SupportCountryListAdapter
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataSupportCountry
import com.norbenia.pttools.data.models.dataClass.DataSupportPhone
import com.norbenia.pttools.data.models.dataClass.DataSupportSchedule
import com.norbenia.pttools.data.models.dataClass.DataTimeHms
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class SupportMainFragment : Fragment() {

    companion object {
        fun newInstance(listener: SupportListener): SupportMainFragment {
            return SupportMainFragment().apply {
                this.listener = listener
            }
        }

        const val TAG = "SupportMainFragment"
    }

    private var listener: SupportListener? = null

    /**
     * Starts false, so the country list is collapsed until the icon is first tapped.
     */
    private var showCommunity: Boolean = false

    private val utils by lazy { Utils(requireContext()) }

    /**
     * Assigned in onCreateView; setupUI and updateCommunityUI throw if they run before it.
     */
    private lateinit var binding: FragmentSupportMainBinding

    /**
     * Keys are country codes compared with PreferenceProvider.getCountry() in setupUI.
     */
    private var countries: MutableMap<String, DataSupportCountry> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here because the schedule titles need string resources
        countries = mutableMapOf(
            "cl" to DataSupportCountry().apply {
                title = "Chile"
                // The first label joins monday, lowercase "to" and lowercase friday with spaces,
                // so only the first word keeps its capital letter.
                schedules = listOf(
                    DataSupportSchedule(
                        day = getString(R.string.monday) + " " + getString(R.string.to).lowercase() + " " + getString(R.string.friday).lowercase(),
                        startDate = DataTimeHms(8),
                        endDate = DataTimeHms(15),
                    ),
                    DataSupportSchedule(
                        day = getString(R.string.saturday),
                        startDate = DataTimeHms(6),
                        endDate = DataTimeHms(13),
                    )
                )
                phones = listOf(
                    DataSupportPhone(
                        null,
                        wsp = true,
                        call = true
                    ),
                    DataSupportPhone(
                        null,
                        wsp = true,
                        call = true
                    )
                )
            },
            "mx" to DataSupportCountry().apply {
                // Uses the same schedules and phone layout as the "cl" entry; only the title
                // differs.
                title = "México"
                schedules = listOf(
                    DataSupportSchedule(
                        day = getString(R.string.monday) + " " + getString(R.string.to).lowercase() + " " + getString(R.string.friday).lowercase(),
                        startDate = DataTimeHms(8),
                        endDate = DataTimeHms(15),
                    ),
                    DataSupportSchedule(
                        day = getString(R.string.saturday),
                        startDate = DataTimeHms(6),
                        endDate = DataTimeHms(13),
                    )
                )
                phones = listOf(
                    DataSupportPhone(
                        null,
                        wsp = true,
                        call = true
                    ),
                    DataSupportPhone(
                        null,
                        wsp = true,
                        call = true
                    )
                )
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSupportMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    fun setupUI() {
        binding.apply {
            headerChatLayout.setOnClickListener {
                utils.showSupport()
            }
            // Applied before the listener is attached, so the collapsed state shows as soon as the
            // view appears.
            updateCommunityUI()
            communityDetailIcon.setOnClickListener {
                showCommunity = showCommunity.not()
                updateCommunityUI()
            }
            val countryOwn = PreferenceProvider.getCountry()
            // A stored "mx" yields a list holding only the México entry, since keys are unique; a
            // code that is not in the map, such as "ar", yields both entries in insertion order,
            // Chile first.
            val countries0 = if (countries.keys.contains(countryOwn)) {
                countries.filter { it.key == countryOwn }.map { it.value }.toMutableList()
            } else {
                countries.values.toMutableList()
            }

            val adapter = SupportCountryListAdapter(
                requireContext(),
                listener = object : SupportCountryListAdapter.SupportCountryListener {
                    override fun onSelectCall(data: String) {

                    }

                    override fun onSelectWhatsapp(data: String) {

                    }
                },
                countries = countries0.toList(),
            )
            countriesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            countriesRecyclerView.setAdapter(adapter)
            countriesRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun updateCommunityUI() {
        // The icon is at 180 degrees while the list is expanded and at 0 while it is collapsed;
        // GONE removes the list without keeping its space.
        binding.communityDetailIcon.rotation = if (showCommunity.not()) 0f else 180f
        binding.countriesRecyclerView.visibility = if (showCommunity) View.VISIBLE else View.GONE
    }

}
