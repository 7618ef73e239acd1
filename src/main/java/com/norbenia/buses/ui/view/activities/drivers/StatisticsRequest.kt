/*
 * Fetches statistics for one departure id through the activity's departureRepository and returns
 * its Result unchanged.
 */
package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.pttools.data.models.PBStatistics

class StatisticsRequest(private val activity: MainActivity,
                        private val departureId: String) {

    suspend fun fetch(): Result<PBStatistics> = activity.departureRepository.getStatisticsDeparture(departureId)

}
