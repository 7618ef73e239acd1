/*
 * Shows a four-page onboarding carousel built from string and drawable resources, with dot
 * indicators and back, skip, previous and next controls. onViewCreated rebuilds the page list,
 * hands it to OnBoardingItemsAdapter on the ViewPager2, and wires the buttons either to move the
 * pager or to notify the LoginListener given to newInstance. Going past the last page or pressing
 * skip calls onGetNorbeNiaForBusiness, and back calls backPressed. Once the pager has been laid
 * out, each indicator dot is labelled with its page description for accessibility.
 */
package com.norbenia.buses.ui.view.fragments.initApp

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.norbenia.buses.databinding.FragmentAboutAppBinding
import com.norbenia.buses.interfaces.LoginListener
import com.norbenia.buses.ui.view.adapters.OnBoardingItemsAdapter
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.dataClass.DataBoardingItem

class AboutAppFragment : Fragment() {
    //region VARIABLES
    private lateinit var binding: FragmentAboutAppBinding
    private var listener: LoginListener? = null
    private val onBoardingList = mutableListOf<DataBoardingItem>()
    //endregion

    //region LIFECYCLE
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is a field, so clearing it keeps exactly four items if the view is created
        // again while the fragment instance survives.
        onBoardingList.clear()
        onBoardingList.add(DataBoardingItem(getString(R.string.technology), getString(R.string.technology_description), R.drawable.undraw_fast_loading))
        onBoardingList.add(DataBoardingItem(getString(R.string.control), getString(R.string.control_description), R.drawable.undraw_qr))
        onBoardingList.add(DataBoardingItem(getString(R.string.analysis), getString(R.string.analysis_description), R.drawable.undraw_visual_data))
        onBoardingList.add(DataBoardingItem(getString(R.string.optimization), getString(R.string.optimization_description), R.drawable.undraw_my_location))

        val adapter = OnBoardingItemsAdapter(onBoardingList)
        binding.onBoardingViewPaper.adapter = adapter
        binding.dotsIndicator.setViewPager2(binding.onBoardingViewPaper)
        binding.onBoardingViewPaper.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The previous control is hidden only on the first page: position 0 hides it, and
                // position 2 shows it.
                binding.previousViewPaper.visibility =
                    if (position != 0) View.VISIBLE else View.GONE
            }
        })

        binding.backButton.setOnClickListener {
            listener?.backPressed()
        }

        binding.skipButton.setOnClickListener {
            // Skip returns the pager to the first page before notifying the listener.
            binding.onBoardingViewPaper.setCurrentItem(0)
            listener?.onGetNorbeNiaForBusiness()
        }

        binding.previousViewPaper.setOnClickListener {
            if (binding.onBoardingViewPaper.currentItem > 0) {
                binding.onBoardingViewPaper.setCurrentItem(
                    binding.onBoardingViewPaper.currentItem - 1
                )
            }
        }

        binding.nextViewPaper.setOnClickListener {
            // With four items the last index is 3, so pressing next on page 3 calls the listener
            // instead of advancing.
            if (binding.onBoardingViewPaper.currentItem < onBoardingList.size - 1) {
                binding.onBoardingViewPaper.setCurrentItem(
                    binding.onBoardingViewPaper.currentItem + 1
                )
            } else {
                listener?.onGetNorbeNiaForBusiness()
            }
        }

        try {
            // Label each indicator dot with its page description for accessibility
            binding.onBoardingViewPaper.post {

                val descriptions = onBoardingList.map { it.description }

                try {

                    val count = binding.dotsIndicator.childCount

                    val children = (0 until count).map { binding.dotsIndicator.getChildAt(it) }

                    // The dots are taken from the first child of the indicator that is a
                    // ViewGroup, and its children are matched to pages by index.
                    val dotContainer = children.firstOrNull { it is ViewGroup } as? ViewGroup

                    if (dotContainer != null) {

                        for (i in 0 until dotContainer.childCount) {

                            val dot = dotContainer.getChildAt(i)

                            // Dots beyond the description list get a numbered fallback label, so
                            // index 5 would give "Onboarding item 5".
                            val desc = descriptions.getOrNull(i) ?: "Onboarding item $i"

                            dot.contentDescription = desc

                        }

                    } else {
                        Log.e(TAG, "No dot container found within the dotsIndicator")
                    }

                } catch (e: Exception) {
                    // This inner catch is needed because the runnable runs later, outside the
                    // outer try, which only covers scheduling the post.
                    Log.e(TAG, "Error assigning contentDescription to points: ${e.message}")
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error dotsIndicator childCount: ${e.message}")
        }
    }
    //endregion
    companion object {
        const val TAG = "AboutAppFragment"
//region METHODS
        fun newInstance(listener: LoginListener): AboutAppFragment {
            // The listener stays null unless it is set here, which is why every listener call in
            // this fragment uses a safe call.
            return AboutAppFragment().apply {
                this.listener = listener
            }
        }
    }
}
//endregion
