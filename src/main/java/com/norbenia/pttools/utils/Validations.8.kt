package com.norbenia.pttools.utils

import android.content.Context
import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.BusValidationParams
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider

// This file shows part of the Validations class: the final stage of the offline end-check, which reads the
// user's earlier validations and limits, applies the ticket, pass, timestamp, reservation and seat rules,
// then records the validation and the passenger. The members used here but declared elsewhere in the class:
//   private val validationRealm: ValidationRealm
//   val departureRealm: DepartureRealm
//   val utils: Utils
//   suspend fun updateValidation(validation: PBValidation)
//   private fun checkValidationLimits(validation: PBValidation, validationConfig: BusValidationParams?): DataCheckValidation
//   private fun String.sha256(): String
//   fun getValidatableUser(userId: String?): Boolean
//   private fun getDynamicSeat(departure: PBDeparture, userId: String?): Pair<Boolean, String>
//   private fun checkRestrictPassengers(validation: PBValidation, user: ARUser?, route: PBRoute?, communities: RealmList<String>): DataCheckValidation
class Validations(private val context: Context, private val userRealm: UserRealm, private val positionHash: Int, private val lengthHash: Int, private val positionUserId: Int, private val maxLengthDataString: Int) {

    private suspend fun endCheckValidation(tag: String,
                                             type: String,
                                             listener: ValidationsListener?,
                                             validation: PBValidation,
                                             departure: PBDeparture,
                                             user: ARUser?,
                                             validationConfig: BusValidationParams?,
                                             route: PBRoute?,
                                             isNorbeNiaCode: Boolean,
                                             newPositionData: Int) {
        // Any earlier validation for this user on this departure that has not synced yet blocks a
        // new one, so a user gets at most one offline validation per departure until sync.
        val pendingValidations = userRealm.getPreviousValidations(user?.id, departure).filter { !it.synced }
        if (pendingValidations.isNotEmpty()) {
            validation.reason?.add("offline_validation_limit")
            updateValidation(validation)
            listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.offline_limit_reached))
            return
        }

        val checkValidation = checkValidationLimits(validation, validationConfig)
        if (!checkValidation.check) {
            updateValidation(checkValidation.validation)
            listener?.onValidationError(context.getString(R.string.failed_validation), checkValidation.message)
            return
        }

        val checkRestrictPassengers = checkRestrictPassengers(validation, user, route, departure.communities)
        if (!checkRestrictPassengers.check) {
            updateValidation(checkRestrictPassengers.validation)
            listener?.onValidationError(context.getString(R.string.failed_validation), checkRestrictPassengers.message)
            return
        }

        val flag2 = validationConfig?.usesTickets == true && route?.usesTickets == true
        val flag = validationConfig?.usesPasses == true && route?.usesPasses == true

        val validatableUser = getValidatableUser(user?.id)
        Log.d(tag, "offlineValidationQR getValidatableUser: $validatableUser")
        if (type == "qr") {
            val qrCode = validation.qrCode
            val bigInteger = qrCode ?: ""
            val hashNumber = positionHash + newPositionData
            val userIdPosition = positionUserId + newPositionData
            // The hash is read only when the code is at least userIdPosition characters long.
            // Otherwise it stays null and the timestamp check below is skipped.
            val hash = if (bigInteger.length >= userIdPosition) bigInteger.substring(hashNumber, lengthHash + hashNumber) else null
            AppLog.d("Validations", "offlineValidationQR newPositionHash=$hashNumber endUserId=$userIdPosition endHash=${(lengthHash + hashNumber)} tsHash=$hash")
            if (isNorbeNiaCode && hash != null) {
                val timeLocal = PreferenceProvider.timeLocal
                val currentTime = System.currentTimeMillis()
                val currentTimeDiff = (currentTime - timeLocal)
                val timeServer = PreferenceProvider.timeServer
                // This shifts the device clock onto server time. For example, with
                // timeLocal=1,000,000, now=1,005,000 and timeServer=2,000,000, the result is
                // timeCurrent=2,005,000.
                val timeCurrent = (timeServer + currentTimeDiff)
                val intervalPeriod: Long = 30000
                val numberOfBlocks = timeCurrent / intervalPeriod

                // This floors the time to a 30 s block: 2,005,000 / 30,000 = 66 blocks, giving
                // 1,980,000. The hash is taken over that decimal string.
                val intervalTimeStamp = numberOfBlocks * intervalPeriod

                val intervalSHA256 = intervalTimeStamp.toString().sha256()

                val minuteIntervalPeriod: Long = 60000
                val minuteNumberOfBlocks = timeCurrent / minuteIntervalPeriod

                // The same flooring with 60 s blocks: 2,005,000 / 60,000 = 33 blocks, giving
                // 1,980,000. Matching either block size is accepted.
                val minuteIntervalTimeStamp = minuteNumberOfBlocks * minuteIntervalPeriod

                val minuteIntervalSHA256 = minuteIntervalTimeStamp.toString().sha256()

                val timestampFlag: Boolean = validationConfig?.timestamp?.enabled == true

                // The "timestamp" reason is recorded even when skipping is allowed, so a
                // validation that passes can still carry it.
                if (timestampFlag && minuteIntervalSHA256 != hash && intervalSHA256 != hash) {
                    validation.reason?.add("timestamp")
                    val timestampSkip = validationConfig.timestamp?.userSkip?.firstOrNull { it == user?.id }
                    // The code is rejected only when allowsSkip is exactly false and the user is
                    // not listed in userSkip. A null allowsSkip lets the validation continue.
                    if (validationConfig.timestamp?.allowsSkip == false && timestampSkip == null) {
                        updateValidation(validation)
                        listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.code_expired_ask_the_passenger_to_try_again))
                        return
                    }
                }
            }
            if (flag || flag2) {
                var userNumber: Int? = null
                // The user number is the tail after maxLengthDataString + newPositionData. A plain
                // integer is tried first, then the decrypted text. Any exception leaves the number
                // null.
                if (bigInteger.length > (maxLengthDataString + newPositionData)) {
                    try {
                        val userNumberString = bigInteger.substring((maxLengthDataString + newPositionData))
                        userNumber = userNumberString.toIntOrNull()

                        if (userNumber == null) {
                            userNumber = try {
                                utils.decryptData(userNumberString).toIntOrNull()
                            } catch (ignore: Exception) {
                                null
                            }
                        }
                    } catch (ignore: Exception) { }
                }

                Log.d(tag, "offlineValidationQR ticketNumber: $userNumber")

                // A null or non-positive number counts as zero. It is rejected unless
                // getValidatableUser allows the user. When passes and tickets are both in use, the
                // pass message and reason win.
                if (((userNumber ?: 0) <= 0) && !validatableUser) {
                    var reasonTextResource = R.string.insufficient_balance
                    if (flag) {
                        reasonTextResource = R.string.you_have_no_passes_available
                        validation.reason?.add("no_pass")
                    } else {
                        validation.reason?.add("no_ticket")
                    }
                    updateValidation(validation)
                    listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(reasonTextResource))
                    return
                }
            }
        } else {
            // Non-QR types carry no count, so when tickets or passes are in use only validatable
            // users get through.
            if ((flag || flag2) && !validatableUser) {
                var reasonTextResource = R.string.insufficient_balance
                if (flag) {
                    reasonTextResource = R.string.you_have_no_passes_available
                    validation.reason?.add("no_pass")
                } else {
                    validation.reason?.add("no_ticket")
                }
                updateValidation(validation)
                listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(reasonTextResource))
                return
            }
        }

        // Reservations on the departure take precedence over those on its service, and only the
        // first match per user is used.
        var reservation = departure.reservations?.filter { it?.userId == validation.userId }?.firstOrNull()
        if (reservation == null)
            reservation = departure.service?.reservations?.filter { it?.userId == validation.userId }?.firstOrNull()

        Log.d("Validations", "offlineValidationQR usesVehicleList ${route?.usesVehicleList}")
        Log.d("Validations", "offlineValidationQR usesVehicleQRLink ${route?.usesVehicleQRLink}")
        Log.d("Validations", "offlineValidationQR dynamicSeatAssignment ${route?.dynamicSeatAssignment}")
        Log.d("Validations", "offlineValidationQR departure.vehicleId ${departure.vehicleId}")
        // This is true when there is no reservation, or when the reservation is neither validated
        // nor in state "done". The false branch reports the user as already validated.
        val reservationDone: Boolean = reservation?.validated != true && reservation?.state != "done"

        if (reservationDone) {
            // When departure.odd is set, a reservation is required, and it is marked "done" before
            // the passenger is added.
            if (departure.odd) {
                reservation ?: run {
                    validation.reason?.add("user_is_not_on_reservations")
                    updateValidation(validation)
                    listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.reason_user_is_not_on_reservations))
                    return
                }
                departureRealm.changeStateReservation(null, user?.id, "done")
            } else if (!(route?.usesVehicleList != true && route?.usesVehicleQRLink != true) && route?.dynamicSeatAssignment == true && departure.vehicleId?.isNotEmpty() != false ) {
                val (availableSeat: Boolean, seat: String?) = getDynamicSeat(departure, validation.userId)

                // The validation is rejected only when no seat is available and no seat string
                // came back. A returned seat is kept even if availableSeat is false.
                if (!availableSeat && seat.isNullOrEmpty()) {
                    validation.reason?.add("offline_no_available_seats")
                    updateValidation(validation)
                    listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.no_seats_available))
                    return
                }
                validation.assignedSeat = seat ?: ""

                updateValidation(validation)
            } else {
                if (departure.scheduled == true) {
                    Log.d("Validations", "offlineValidationQR scheduled")
                    Log.d("Validations", "offlineValidationQR reservation $reservation")
                    Log.d("Validations", "offlineValidationQR startCapacity ${departure.startCapacity}")
                    val reservationSize = departure.reservations ?: emptyList()
                    Log.d("Validations", "offlineValidationQR reservationSize ${reservationSize.size}")
                    val userReservations = reservationSize.mapNotNull { it.userId }
                    Log.d("Validations", "offlineValidationQR userReservations ${userReservations.size}")
                    if (reservation == null) {
                        // Capacity is checked only for users without a reservation. For example,
                        // with startCapacity 40 and 40 reservations, 40 - 40 = 0, so the
                        // validation is rejected.
                        if (departure.startCapacity - reservationSize.size <= 0) {
                            validation.reason?.add("offline_no_available_seats")
                            updateValidation(validation)
                            listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.no_seats_available))
                            return
                        }
                        // This counts validated users who hold no reservation, meaning walk-ins
                        // who already use seats. For example, with capacity 40, 35 reservations
                        // and 5 such validations, 40 - 35 - 5 = 0, so the validation is rejected.
                        val findValidations = validationRealm.getValidations().asSequence().filter { it.validated && !userReservations.contains(it.userId)}
                        Log.d("Validations", "offlineValidationQR validations !in userReservations ${findValidations.count()}")
                        if (departure.startCapacity - (departure.reservations?.size ?: 0) - findValidations.count() <= 0) {
                            validation.reason?.add("offline_no_available_seats")
                            updateValidation(validation)
                            listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.no_seats_available))
                            return
                        }
                    }
                }
            }
            // The validation is marked validated and stored before the passenger is added, so it
            // is persisted even if adding the passenger fails.
            validation.validated = true
            updateValidation(validation)
            departureRealm.addPassenger(true, true, validation.assignedSeat, validation.userId, true)
            listener?.onValidationSuccess(validation)
            return
        } else {
            // The validation is stored on this path too. The message names the assigned seat when
            // one exists.
            updateValidation(validation)
            var message = context.getString(R.string.the_user_has_already_been_validated_in_this_departure)
            if (!validation.assignedSeat.isNullOrEmpty())
                message = context.getString(R.string.the_user_already_has_an_assigned_seat_seat_value).replace("{value}", validation.assignedSeat.orEmpty())
            listener?.onValidationError(context.getString(R.string.failed_validation), message)
            return
        }
    }
}
