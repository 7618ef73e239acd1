package com.norbenia.pttools.utils

import android.content.Context
import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DriverMucRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.ARUserCommunity
import com.norbenia.pttools.data.models.PBDriverMuc
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationDniInfo
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.RealmList
import java.util.Date
import java.util.UUID

class Validations(
    private val context: Context,
    private val communityRealm: CommunityRealm,
    private val userRealm: UserRealm,
    private val configNorbeNiaRealm: ConfigNorbeNiaRealm,
    private val driverMucRealm: DriverMucRealm,
    private val authLoginRealm: AuthLoginRealm,
    private val positionUserId: Int,
    private val lengthUserId: Int,
    private val maxLengthDataString: Int,
) {

    /**
     * Checks a scanned code offline against the active departure, the driver codes, the login
     * code and the communities, looks up the user by code or by document number and stores the
     * resulting validation.
     */
    suspend fun offlineValidationQR(
        listener: ValidationsListener?,
        tag: String?,
        internalId: String,
        dataString: String,
        backDni: NorbeNiaAPI.BackCodeDNIData?
    ) {
        Log.d(
            tag, "offlineValidationQR: $dataString"
        )
        var scannedCode: String = dataString
        var correction = 0

        // A leading "null" is stripped, and correction then moves both the minimum length and the
        // user id offset back by 64 characters. The same correction is passed on to
        // endCheckValidation.
        if (scannedCode.startsWith("null")) {
            scannedCode = scannedCode.substring("null".length)
            correction = -64
        }

        // Unwraps Optional('...') wrappers around the code
        val pattern = "Optional\\('([^']*)'\\)".toRegex()

        // Each wrapper is replaced by its inner text, so "Optional('abc')" becomes "abc". Text
        // outside the wrappers is kept.
        scannedCode = pattern.replace(scannedCode) { result: MatchResult ->
            result.groupValues[1]
        }

        val activeDeparture = this.departureRealm.activeDeparture
        if (activeDeparture == null) {
            listener?.onValidationError(
                this.context.getString(R.string.failed_validation),
                this.context.getString(R.string.no_departures_registered)
            )
            return
        }

        // Driver codes are checked case-insensitively, and only for driver logins without a typed
        // document. A match opens the trip menu and returns before any validation is created or
        // stored.
        if (this.utils.loginTypeIsDriver() && backDni == null) {
            val arrayList: List<PBDriverMuc> = this.driverMucRealm.all

            val length = arrayList.size
            val arrayList2 = ArrayList<String?>()

            for (driverMucRealmItem in arrayList) {
                arrayList2.add(driverMucRealmItem.code)
            }

            Log.d(
                tag, "offlineValidationQR check muc driver : $length - $arrayList2"
            )

            for (driverMucRealmItem2 in arrayList) {
                if (driverMucRealmItem2.code.equals(scannedCode, ignoreCase = true)) {
                    Log.i(
                        tag, "offlineValidationQR OK check muc driver"
                    )
                    if (listener != null) {
                        listener.onShowMenuTripForValidation()
                    }
                    return
                }
            }
        }

        // Matching the code read at login also returns without storing a validation.
        if (scannedCode == PreferenceProvider.codeReadAtLogin) {
            Log.i(
                tag, "offlineValidationQR OK check getCodeReadAtLogin"
            )
            if (listener != null) {
                listener.onShowMenuTripForValidation()
            }
            return
        }

        // The departure id falls back from id to internalId to the offline sync internalId, and
        // stays empty if all three are empty.
        var departureId = activeDeparture.id
        if (departureId.isEmpty()) {
            departureId = activeDeparture.internalId ?: ""
            if (departureId.isEmpty()) {
                departureId = activeDeparture.offlineSync?.internalId ?: ""
            }
        }

        var communityId = activeDeparture.communities.firstOrNull() ?: ""
        if (communityId.isEmpty()) {
            communityId = this.utilsSession.getCommunityFirst(this.authLoginRealm.authMain) ?: ""
        }

        Log.d(
            tag, "offlineValidationQR departureId: $departureId"
        )

        val lastKnowLocation = this.lastKnowLocation
        val latitude = lastKnowLocation?.latitude
        val longitude = lastKnowLocation?.longitude
        val pBValidation = PBValidation()

        // A caller-supplied id is reused; an empty one gets a fresh random UUID.
        var internalId = internalId
        if (internalId.isEmpty()) {
            internalId = UUID.randomUUID().toString()
        }

        pBValidation.id = internalId
        pBValidation.routeId = activeDeparture.routeId
        pBValidation.departureId = departureId
        pBValidation.createdAt = Date()
        pBValidation.validated = false
        pBValidation.token = activeDeparture.token
        // This stores the raw input, before the "null" prefix and Optional wrappers are removed.
        pBValidation.qrCode = dataString
        pBValidation.synced = false
        pBValidation.latitude = latitude
        pBValidation.longitude = longitude
        // The pair holds longitude first, then latitude.
        pBValidation.loc = RealmFloatPair().also {
            it.float1 = longitude
            it.float2 = latitude
        }
        pBValidation.communityId = communityId
        pBValidation.reason = RealmList()

        // A code matching a static community is validated at once and skips every user lookup.
        val communityEnableStatic = this.communityRealm.getCommunityEnableStatic(scannedCode)
        if (communityEnableStatic != null) {
            pBValidation.communityId = communityEnableStatic.details?.id ?: ""
            pBValidation.validated = true
            pBValidation.reason?.add("static")
            updateValidation(pBValidation)
            listener?.onValidationSuccess()
            return
        }

        var isNorbeNiaCode = false
        var user: ARUser?

        val dniInfo = this.utils.getDniInfo(scannedCode)

        val configNorbeNia = this.configNorbeNiaRealm.getConfig()

        if (dniInfo != null || backDni != null) {
            val dniValidation = configNorbeNia?.privateBus?.validation?.getDNIValidation()

            // A missing or disabled document validation config still stores the attempt,
            // unvalidated, before reporting the error.
            if (dniValidation == null || !dniValidation.enabled) {
                this.updateValidation(pBValidation)
                listener?.onValidationError(
                    this.context.getString(R.string.failed_validation),
                    this.context.getString(R.string.community_not_enabled_for_DNI_validation)
                )
                return
            }

            pBValidation.dniInfo = PBValidationDniInfo().also {
                // The type is "text" whenever backDni is given, even if the scanned code also
                // parsed as a document.
                it.type = if (backDni != null) "text" else "qr"
                it.name = dniInfo?.name ?: backDni?.name
                it.dni = dniInfo?.dni ?: backDni?.dni
                it.country = dniInfo?.country ?: backDni?.country
            }

            Log.d(
                tag, "offlineValidationQR dniInfo: ${this.gson.toJson(pBValidation.dniInfo)}"
            )

            user = if (backDni != null) {
                pBValidation.backCodeDNI = scannedCode
                // Dashes are removed from the typed document number before the lookup.
                this.userRealm.getUserForDNI(
                    (backDni.dni ?: "").replace("-", ""),
                    activeDeparture.communities
                )
            } else if (dniInfo != null) {
                pBValidation.isDNI = true
                this.userRealm.getUserForDNI(dniInfo.dni, activeDeparture.communities)
            } else {
                null
            }

            // For external users, an unsaved user is built and given every departure community.
            // This lets the community check below pass on the first one.
            if (user == null && dniValidation.allowsExternal == true) {
                val user2 = ARUser()
                user2.name = if (dniInfo?.name?.isNotEmpty() == true) dniInfo.name else backDni?.name ?: ""
                user2.communities = RealmList()
                user = user2

                user2.communities?.addAll(activeDeparture.communities.map { code ->
                    ARUserCommunity().also { community ->
                        community.communityId = code

                        val dniParam = dniInfo?.dni ?: ""

                        community.dniParam = if (dniParam.isNotEmpty()) {
                            dniParam
                        } else {
                            backDni?.dni
                        }
                    }
                })

                Log.d(
                    tag,
                    "offlineValidationQR user == null && dniValidation.allowsExternal : ${this.gson.toJson(user)}"
                )
            }
        } else {
            user = null

            val bcValidation = configNorbeNia?.privateBus?.validation?.getBCValidation()
            val customQRValidation = configNorbeNia?.privateBus?.validation?.customQRValidation

            // The barcode field is looked up first, and the custom QR field only when the barcode
            // found no user.
            if (bcValidation?.enabled == true && bcValidation.field.isNotEmpty()) {
                val user3 = this.userRealm.getUserByParams(
                    bcValidation.field, scannedCode, activeDeparture.communities
                )
                if (user3 != null) {
                    Log.d(
                        tag, "offlineValidationQR user in bCValidation: ${user3.id}"
                    )

                    pBValidation.barCode = scannedCode
                    user = user3
                }
            }

            if (customQRValidation?.enabled == true && customQRValidation.field.isNotEmpty() && user == null) {
                val user4 = this.userRealm.getUserByParams(
                    customQRValidation.field, scannedCode, activeDeparture.communities
                )
                if (user4 != null) {
                    Log.d(
                        tag,
                        "offlineValidationQR user in customQRValidation: ${user4.id}"
                    )
                    pBValidation.customQRValidation = scannedCode
                    user = user4
                }
            }

            if (user == null) {
                // With correction 0, a code needs at least maxLengthDataString characters, and
                // lengthUserId characters are read from positionUserId. If positionUserId is 70
                // and lengthUserId is 24, characters 70..93 are read, or 6..29 after a "null"
                // prefix was stripped.
                if (scannedCode.length >= this.maxLengthDataString + correction) {
                    val i4 = this.positionUserId + correction
                    val substring = scannedCode.substring(i4, this.lengthUserId + i4)
                    if (this.utils.isValidObjectId(substring)) {
                        user = this.userRealm.getUser(substring)
                        // isNorbeNiaCode is set whenever the substring is a valid object id, even
                        // if no local user has it. In that case the null-user branch below rejects
                        // the code.
                        isNorbeNiaCode = true
                    }

                    Log.d(
                        tag,
                        "offlineValidationQR userId in QR: $substring - isNorbeNiaCode $isNorbeNiaCode"
                    )
                } else {
                    // A code too short to hold a user id is stored as not_part and rejected.
                    pBValidation.reason?.add("not_part")
                    updateValidation(pBValidation)
                    listener?.onValidationError(
                        this.context.getString(R.string.failed_validation),
                        this.context.getString(R.string.invalid_code)
                    )
                    return
                }
            }

        }

        if (user == null) {
            Log.e(
                tag, "offlineValidationQR user is null"
            )

            pBValidation.reason?.add("not_part")

            this.updateValidation(pBValidation)
            listener?.onValidationError(
                this.context.getString(R.string.failed_validation),
                this.context.getString(R.string.user_not_registered_in_the_community)
            )

            return
        }

        pBValidation.userId = user.id

        // The validation's community becomes the user's first community that the active departure
        // also serves.
        val arUserCommunity = user.communities?.firstOrNull {
            activeDeparture.communities.contains(it.communityId)
        }

        if (arUserCommunity == null) {
            Log.e(
                tag,
                "offlineValidationQR userCommunity is null: ${user.communities?.map { userCommunity -> userCommunity.communityId }} !in ${activeDeparture.communities}"
            )

            pBValidation.reason?.add("not_part")

            this.updateValidation(pBValidation)

            listener?.onValidationError(
                this.context.getString(R.string.failed_validation),
                this.context.getString(R.string.user_not_registered_in_the_community)
            )

            return
        }

        pBValidation.communityId = arUserCommunity.communityId

        val route = this.routeRealm.getRoute(activeDeparture.routeId)

        val isQrValidationEnabled =
            route?.codeValidationOptions != null && route.codeValidationOptions?.enabled == true

        // When the route enables code validation, only the NorbeNia code or a document (scanned or
        // typed back) is accepted. Users found by barcode or custom QR fields are rejected here.
        if (isQrValidationEnabled && !isNorbeNiaCode && !pBValidation.isDNI && pBValidation.backCodeDNI.isNullOrEmpty()) {
            pBValidation.reason?.add("not_part")

            this.updateValidation(pBValidation)

            listener?.onValidationError(
                this.context.getString(R.string.failed_validation),
                this.context.getString(R.string.you_can_only_present_the_NorbeNia_code_or_your_ID_card)
            )

            return
        }

        val privateBusValidation = configNorbeNia?.privateBus?.validation

        Log.d(
            tag,
            "offlineValidationQR validationConfig: ${privateBusValidation?.enabled}"
        )

        // Only an explicit false skips the remaining checks. Success is then reported without the
        // validation being stored, while a missing config still goes on to endCheckValidation.
        if (privateBusValidation?.enabled == false) {
            listener?.onValidationSuccess()
            return
        }

        // The correction is passed on so later checks read the code with the same offset.
        this.endCheckValidation(
            tag ?: "",
            "qr",
            listener,
            pBValidation,
            activeDeparture,
            user,
            privateBusValidation,
            route,
            isNorbeNiaCode,
            correction
        )
    }

}
