package com.norbenia.pttools.utils

import android.content.Context
import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.BusValidationParams
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.dataClass.DataCheckValidation
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.Calendar

private const val TAG = "Validations"

class Validations(private val context: Context, private val userRealm: UserRealm) {

    /**
     * Runs the daily, time and departure checks in that order. The first check that rejects
     * returns at once, so later checks add no reasons. A null config skips every check and passes.
     */
    private fun checkValidationLimits(
        pbValidation: PBValidation,
        validationConfig: BusValidationParams? = null
    ): DataCheckValidation {
        val calendar = Calendar.getInstance()
        // Two validations share a day when they format to the same string with this pattern.
        val dateFormat = PreferenceProvider.dateFormat

        Log.d(TAG, "checkValidationLimits")

        /** Daily limit **/
        Log.d(TAG, "checkValidationLimits dailyLimit ${validationConfig?.dailyLimit?.enabled}")
        // Reasons are added to pbValidation before any return, so a rejected result still carries
        // them.
        if (validationConfig?.dailyLimit?.enabled == true) {
            val previousValidations =
                userRealm.getPreviousValidations(pbValidation.userId)
                    .filter { it.createdAt != null }

            // A missing amount becomes 0, and any count is >= 0. So an enabled limit without an
            // amount trips on every validation.
            val amount = validationConfig.dailyLimit?.amount ?: 0
            val userSkipCheck =
                validationConfig.dailyLimit?.userSkip?.firstOrNull { it == pbValidation.userId }

            Log.d(
                TAG,
                "checkValidationLimits dailyLimit userSkipCheck ${userSkipCheck != null}"
            )

            // Only validations made on the current day count towards the daily limit
            val newPrevious = previousValidations.filter { prev ->
                utils.dateToString(prev.createdAt!!, dateFormat) == utils.calendarToString(
                    calendar, dateFormat
                )
            }

            Log.d(
                TAG,
                "checkValidationLimits dailyLimit amount $amount - newPrevious.size ${newPrevious.size} - allowsSkip ${validationConfig.dailyLimit?.allowsSkip == true}"
            )

            // A user in userSkip is never rejected here and gets "daily_limit" and "user_skip"
            // even when still under the limit. The other checks add reasons only when the limit is
            // reached.
            if ((validationConfig.dailyLimit?.allowsSkip == true && newPrevious.size >= amount) || userSkipCheck != null) {
                pbValidation.reason?.add("daily_limit")

                if (userSkipCheck != null) {
                    pbValidation.reason?.add("user_skip")
                }
            } else if (validationConfig.dailyLimit?.allowsSkip != true && newPrevious.size >= amount) {
                pbValidation.reason?.add("daily_limit")
                val message = context.getString(R.string.validation_error_daily_limit)

                return DataCheckValidation(false, pbValidation, message)
            }
        }

        /** Time limit **/
        Log.d(TAG, "checkValidationLimits timeLimit ${validationConfig?.timeLimit?.enabled}")
        if (validationConfig?.timeLimit?.enabled == true) {
            val previousValidations =
                userRealm.getPreviousValidations(pbValidation.userId)
                    .filter { it.createdAt != null }

            val userSkipCheck =
                validationConfig.timeLimit?.userSkip?.firstOrNull { it == pbValidation.userId }

            Log.d(TAG, "checkValidationLimits timeLimit userSkipCheck ${userSkipCheck != null}")

            val amount = validationConfig.timeLimit?.amount ?: 0
            val time = validationConfig.timeLimit?.time ?: 0
            val realUnit = validationConfig.timeLimit?.unit ?: "minutes"

            val unit = when (realUnit) {
                "minutes" -> Calendar.MINUTE
                "days" -> Calendar.DATE
                "hours" -> Calendar.HOUR_OF_DAY
                else -> Calendar.MINUTE
            }

            // Only validations made within the configured time window count towards the limit
            val nextDate = Calendar.getInstance()
            // With time 30 and unit "minutes", the window starts 30 minutes before now. An unknown
            // unit counts as minutes.
            nextDate.add(unit, -(time))
            // The comparison is strict, so a validation made exactly at the window start is not
            // counted.
            val newPrevious = previousValidations.filter { prev -> prev.createdAt!! > nextDate.time }

            Log.d(
                TAG,
                "checkValidationLimits timeLimit amount $amount - newPrevious.size ${newPrevious.size} - allowsSkip ${validationConfig.timeLimit?.allowsSkip == true}"
            )
            Log.d(
                TAG,
                "checkValidationLimits timeLimit time $time - unit ${validationConfig.timeLimit?.unit}"
            )

            // Over the limit, either a user skip or allowsSkip lets the validation through with
            // the reason recorded. Otherwise it is rejected.
            if (newPrevious.size >= amount) {
                pbValidation.reason?.add("time_limit")

                if (userSkipCheck != null) {
                    pbValidation.reason?.add("user_skip")
                } else if (validationConfig.timeLimit?.allowsSkip != true) {
                    val message = context.getString(R.string.validation_error_time_limit)

                    return DataCheckValidation(false, pbValidation, message)
                }
            }
        }

        /** Departure limit **/
        Log.d(
            TAG, "checkValidationLimits departureLimit ${
                validationConfig?.departureLimit?.enabled
            }"
        )

        if (validationConfig?.departureLimit?.enabled == true) {
            // When amount is null, the departure check is skipped entirely rather than defaulting
            // to 0.
            if (validationConfig.departureLimit?.amount != null) {
                // Counts every earlier validation on the same departure, with no time window.
                val previousValidations = userRealm.getPreviousValidations(pbValidation.userId)
                    .filter { it.createdAt != null && it.departureId == pbValidation.departureId }

                val userSkipCheck =
                    validationConfig.departureLimit?.userSkip?.firstOrNull { it == pbValidation.userId }

                val amount = validationConfig.departureLimit?.amount ?: 0

                Log.d(
                    TAG,
                    "checkValidationLimits departureLimit amount $amount - prevValidation.size ${previousValidations.size} - allowsSkip ${validationConfig.departureLimit?.allowsSkip == true}"
                )

                if (previousValidations.size >= amount) {
                    pbValidation.reason?.add("departure_limit")

                    if (userSkipCheck != null) {
                        pbValidation.reason?.add("user_skip")
                    } else if (validationConfig.departureLimit?.allowsSkip != true) {
                        val message = context.getString(R.string.validation_error_departure_limit)

                        return DataCheckValidation(false, pbValidation, message)
                    }
                }
            }
        }

        return DataCheckValidation(true, pbValidation, "")
    }

}
