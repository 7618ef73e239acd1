/*
 * Validates bus passengers, either by sending requests to a server or by checking scanned codes,
 * cards, document data and custom fields against locally stored departures, users, communities and
 * configuration. The online entry points build a request with the location and, for linked
 * external devices, a token. They then launch the rest on one shared coroutine scope, which
 * onDestroy cancels. The offline entry points build a PBValidation for the active departure, find
 * the user and the community, and hand over to endCheckValidation, which applies the
 * unsynced-validation, limit, restriction, ticket, pass, timestamp, reservation and seat rules.
 * Every offline outcome reaches the optional ValidationsListener as a success or as an error title
 * and message, and many rejections first store the validation with reason codes.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.location.Location
import android.util.Log
import com.google.gson.Gson
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.DriverMucRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.dataRealm.ValidationRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.ARUserCommunity
import com.norbenia.pttools.data.models.BusValidationParams
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDriverMuc
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationDniInfo
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.data.models.dataClass.DataCheckValidation
import com.norbenia.pttools.data.repository.ValidationRepository
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.RealmList
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Holds the context, the local stores and the shared scope that the validation paths use. Apart
 * from the lazily created helpers and the scope, an instance keeps no state between calls, so one
 * instance can handle several validations, and onDestroy ends the scope for all of them.
 */
class Validations(_context: Context) {

    companion object {
        const val TAG = "Validations"
    }

    /**
     * Kept as a property because the lazily built stores and helpers below, and every string
     * lookup for listener messages, read it.
     */
    val context = _context

    /**
     * These five refer to existing objects and are not constructed, while the stores after them
     * are built with the context on first use.
     */
    private val communityRealm = CommunityRealm
    private val userRealm = UserRealm
    private val configNorbeNiaRealm = ConfigNorbeNiaRealm
    private val driverMucRealm = DriverMucRealm
    private val authLoginRealm = AuthLoginRealm

    private val validationRealm: ValidationRealm by lazy {
        ValidationRealm()
    }

    internal val departureRealm: DepartureRealm by lazy {
        DepartureRealm(context)
    }

    private val routeRealm: RouteRealm by lazy {
        RouteRealm(context)
    }


    internal val validationRepository: ValidationRepository by lazy {
        ValidationRepository(context)
    }

    internal val utils: Utils by lazy {
        Utils(context)
    }

    private val utilsSession: UtilsSession by lazy {
        UtilsSession(context)
    }

    /**
     * Every online method launches its request on this one scope, so cancelling it in onDestroy
     * stops all of them together.
     */
    private val currentScope = CoroutineManager.createScope()

    internal val gson: Gson by lazy {
        Gson()
    }

    /**
     * Character offsets into a scanned NorbeNia code, read from its start. The 64-character time
     * hash starts at positionHash, the 24-character user id starts at positionUserId, and any text
     * from maxLengthDataString onward is the ticket or pass count. With the correction of -64,
     * every offset moves back by 64: the hash becomes characters 0 to 63, the user id runs from
     * index 64 up to 88, and the minimum length becomes 88.
     */
    val positionHash = 64
    val lengthHash = 64
    val positionUserId = 128
    val lengthUserId = 24
    val maxLengthDataString = 152

    /**
     * Sends a scanned code to the server without waiting for the result. The request is built
     * here, on the caller's thread, and onlineValidationQrBlock continues on the shared scope with
     * the listener, the raw code, backDni, the route and the internal id. The log tag falls back
     * to TAG when none is given.
     */
    fun onlineValidationQR(listener: ValidationsListener? = null, tag: String? = null, qrString: String, route: PBRoute? = null, communityId: String = "", backDni: NorbeNiaAPI.BackCodeDNIData? = null, isStable: Boolean = true, withTimeout: Int? = null) {
        Log.d(tag, "onlineValidationQR: ${qrString}")

        // When no location is known, both latitude and longitude are sent as null.
        val lastKnowLocation = getLastKnowLocation()
        val latitude = lastKnowLocation?.latitude
        val longitude = lastKnowLocation?.longitude
        // A fresh id is made for each call. It ties the request to the validation that an offline
        // fallback stores.
        val idUnico = UUID.randomUUID().toString()

        // The time zone is the device default id, and timestampCheck is computed by
        // utils.verifyTimestamp from the same raw code that is sent.
        val paseQR = NorbeNiaAPI.ValidatePassengerData().apply {
            this.communityId = communityId
            this.validationString = qrString
            this.timezone = TimeZone.getDefault().id
            this.validationLat = latitude
            this.validationLon = longitude
            this.validationInternalId = idUnico
            this.timestampCheck = utils.verifyTimestamp(qrString)
        }

        // Only a login type of exactly "external_device_linked" attaches the device token from the
        // main auth record. All other logins send none.
        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val authModel = authLoginRealm.getAuthMain()
            paseQR.externalDeviceToken = authModel?.externalDeviceToken
        }

        // Typed-back document data is attached only when it is given, so a plain scan leaves
        // backCodeDNI at its default.
        if (backDni != null) {
            paseQR.backCodeDNI = backDni
        }

        Log.d(tag, "validatePassenger PRE: ${gson.toJson(paseQR)}")

        // The call returns at once. Results reach the listener from the launched coroutine, not
        // from this method.
        currentScope.launch {
            onlineValidationQrBlock(isStable, listener, tag ?: TAG, idUnico, qrString, backDni, withTimeout, paseQR, route)
        }
    }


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

        // When the code starts with "null", the prefix is removed and correction becomes -64.
        // Every fixed offset used later, both here and in endCheckValidation through
        // newPositionData, moves 64 characters earlier. For example, a 90-character code left
        // after stripping passes the length check against 152 - 64 = 88.
        if (scannedCode.startsWith("null")) {
            scannedCode = scannedCode.substring("null".length)
            correction = -64
        }

        // Unwraps Optional('...') wrappers around the code
        val pattern = "Optional\\('([^']*)'\\)".toRegex()

        // Each Optional('...') match is replaced by the text between the quotes, so
        // Optional('ABC') becomes ABC. Text outside any match is kept as it is.
        scannedCode = pattern.replace(scannedCode) { result: MatchResult ->
            result.groupValues[1]
        }

        val activeDeparture = this.departureRealm.getActiveDeparture()
        // Without an active departure, the scan is rejected and nothing is stored. The route,
        // token and ids of the record all come from that departure.
        if (activeDeparture == null) {
            listener?.onValidationError(
                this.context.getString(R.string.failed_validation),
                this.context.getString(R.string.no_departures_registered)
            )
            return
        }

        // For driver logins, a scan that equals any stored driver code, ignoring case, opens the
        // trip menu instead of validating a passenger. A scan that comes with typed-back document
        // data skips this check.
        if (this.utils.loginTypeIsDriver() && backDni == null) {
            val arrayList: List<PBDriverMuc> = this.driverMucRealm.getAll()

            // length and arrayList2 are used only for the log line.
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

        // A scan equal to the code read at login also opens the trip menu. This check runs for
        // every login type, before any validation record is built.
        if (scannedCode == PreferenceProvider.codeReadAtLogin) {
            Log.i(
                tag, "offlineValidationQR OK check getCodeReadAtLogin"
            )
            if (listener != null) {
                listener.onShowMenuTripForValidation()
            }
            return
        }

        // The departure id falls back from id to internalId, then to offlineSync's internalId.
        // When all three are empty, the validation is stored with an empty departure id.
        var departureId = activeDeparture.id
        if (departureId.isEmpty()) {
            departureId = activeDeparture.internalId ?: ""
            if (departureId.isEmpty()) {
                departureId = activeDeparture.offlineSync?.internalId ?: ""
            }
        }

        // The departure's first community is the default, and the session's first community is
        // used when the departure has none. The value is replaced later, once the user's own
        // community is known.
        var communityId = activeDeparture.communities.firstOrNull() ?: ""
        if (communityId.isEmpty()) {
            communityId = this.utilsSession.getCommunityFirst(this.authLoginRealm.getAuthMain()) ?: ""
        }

        Log.d(
            tag, "offlineValidationQR departureId: $departureId"
        )

        val lastKnowLocation = getLastKnowLocation()
        val latitude = lastKnowLocation?.latitude
        val longitude = lastKnowLocation?.longitude
        val pBValidation = PBValidation()

        // An empty internalId gets a fresh UUID. A given one is kept as the record id.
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
        // The raw scan is stored with any "null" prefix and Optional wrappers still in place.
        // endCheckValidation cleans it again before it reads the hash and the count.
        pBValidation.qrCode = dataString
        pBValidation.synced = false
        pBValidation.latitude = latitude
        pBValidation.longitude = longitude
        // loc stores the longitude first and the latitude second, and either may be null.
        pBValidation.loc = RealmFloatPair().also {
            it.float1 = longitude
            it.float2 = latitude
        }
        pBValidation.communityId = communityId
        pBValidation.reason = RealmList()

        // A code that matches a community with static validation enabled is accepted at once. It
        // is stored as validated under that community with reason "static", skipping the user
        // lookup and every limit.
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
            val dniValidation = configNorbeNia?.privateBus?.validation?.DNIValidation

            // When document validation is missing from the config or disabled, the record is
            // stored without a reason code and the scan is rejected.
            if (dniValidation == null || !dniValidation.enabled) {
                this.updateValidation(pBValidation)
                listener?.onValidationError(
                    this.context.getString(R.string.failed_validation),
                    this.context.getString(R.string.community_not_enabled_for_DNI_validation)
                )
                return
            }

            // type is "text" for typed-back data and "qr" otherwise. Each field prefers the
            // scanned document data and falls back to the typed-back data.
            pBValidation.dniInfo = PBValidationDniInfo().also {
                it.type = if (backDni != null) "text" else "qr"
                it.name = dniInfo?.name ?: backDni?.name
                it.dni = dniInfo?.dni ?: backDni?.dni
                it.country = dniInfo?.country ?: backDni?.country
            }

            Log.d(
                tag, "offlineValidationQR dniInfo: ${this.gson.toJson(pBValidation.dniInfo)}"
            )

            // Typed-back data wins when both kinds exist. Its number, with dashes removed, is
            // looked up among users of the departure's communities, and the raw scan is kept as
            // backCodeDNI. For example, "12-345-678" is searched as "12345678". Only the
            // scanned-document path sets isDNI.
            user = if (backDni != null) {
                pBValidation.backCodeDNI = scannedCode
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

            // When no user has the document and the config allows external passengers, an ARUser
            // is built in memory here. It gets one community entry per departure community, each
            // carrying the document number, so the later community check finds a match whenever
            // the departure lists any communities.
            if (user == null && dniValidation.allowsExternal == true) {
                val user2 = ARUser()
                // The name comes from the scanned document when it is non-empty, otherwise from
                // the typed-back data, otherwise it is empty.
                user2.name = if (dniInfo?.name?.isNotEmpty() == true) dniInfo.name.orEmpty() else backDni?.name ?: ""
                user2.communities = RealmList()
                user = user2

                user2.communities?.addAll(activeDeparture.communities.map { code ->
                    ARUserCommunity().also { community ->
                        community.communityId = code

                        val dniParam = dniInfo?.dni ?: ""

                        // DNIParam prefers the scanned number and uses the typed-back number only
                        // when the scanned one is empty, which can leave DNIParam null.
                        community.DNIParam = if (dniParam.isNotEmpty()) {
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
            // Codes that are not documents try up to three lookups in order: the configured
            // barcode field, the configured custom QR field, then a user id embedded at a fixed
            // offset. Each later lookup runs only while no user has been found, and the field that
            // matched is recorded on the validation.
            user = null

            val bcValidation = configNorbeNia?.privateBus?.validation?.bCValidation
            val customQRValidation = configNorbeNia?.privateBus?.validation?.customQRValidation

            // The barcode lookup needs the setting enabled and a non-empty field name. The scanned
            // code is then matched on that field among users of the departure's communities.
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
                // The code must be at least maxLengthDataString plus the correction long (152, or
                // 88 with the correction) before the 24 characters at positionUserId plus the
                // correction are read as a user id. A shorter code is stored with "not_part" and
                // rejected as invalid. For example, a 160-character code gives an id from index
                // 128 up to 152.
                if (scannedCode.length >= this.maxLengthDataString + correction) {
                    val i4 = this.positionUserId + correction
                    val substring = scannedCode.substring(i4, this.lengthUserId + i4)
                    // A substring that is not a valid object id leaves user null and
                    // isNorbeNiaCode false, and the scan then falls to the unregistered-user
                    // rejection below.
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

        // Every path that found no user ends here, including object ids with no local user and
        // document scans where external users are not allowed. The record is stored with
        // "not_part".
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

        // The user's first community that the departure also lists becomes the stored community. A
        // user who shares no community with the departure is rejected with "not_part".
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

        // Code validation counts as enabled only when the route has options and their enabled flag
        // is true. Null options, or a null flag, leave every lookup method allowed.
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

        // Only an explicit false skips the checks: the scan is then reported as successful without
        // storing this validation or adding a passenger. A null config still goes through
        // endCheckValidation.
        if (privateBusValidation?.enabled == false) {
            listener?.onValidationSuccess()
            return
        }

        // The correction is passed on as newPositionData, so the hash and the count are read at
        // the same shifted offsets as the user id.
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


    /**
     * Builds a request that carries no code, only the community, the location, a fresh internal id
     * and, for linked external devices, the token. runValidationWithManual continues with it on
     * the shared scope.
     */
    fun validationWithManual(
            listener: ValidationsListener? = null,
            tag: String? = null,
            communityId: String = "",
            isStable: Boolean = true,
            withTimeout: Int? = null,
    ) {
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude
        val internalId = UUID.randomUUID().toString()

        val vd = NorbeNiaAPI.ValidatePassengerData()
        vd.communityId = communityId
        vd.validationLat = lat
        vd.validationLon = lon
        vd.validationInternalId = internalId

        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val auth = authLoginRealm.getAuthMain()
            vd.externalDeviceToken = auth?.externalDeviceToken
        }

        Log.d(tag, "validateWithManual PRE: ${gson.toJson(vd)}")

        currentScope.launch {
            runValidationWithManual(isStable, listener, tag, internalId, withTimeout, vd)
        }
    }

    /**
     * Builds the same request as validationWithManual but without an internal id, and hands it to
     * validateWithManualFullBusRequest on the shared scope. Here the tag is required.
     */
    fun validateWithManualFullBus(
            listener: ValidationsListener? = null,
            tag: String,
            communityId: String = "",
            isStable: Boolean = true,
            withTimeout: Int? = null,
    ) {
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude

        val vd = NorbeNiaAPI.ValidatePassengerData()
        vd.communityId = communityId
        vd.validationLat = lat
        vd.validationLon = lon
        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val auth = authLoginRealm.getAuthMain()
            vd.externalDeviceToken = auth?.externalDeviceToken
        }

        currentScope.launch {
            validateWithManualFullBusRequest(isStable, listener, tag, withTimeout, vd)
        }
    }

    /**
     * Sends driverParamsList for a route and handles the reply here rather than in a helper. The
     * positional constructor fills in the community, the code or an empty string, a null third
     * field, the time zone, the location, the parameters and a fresh internal id.
     */
    fun sendValidationParams(
            listener: ValidationsListener? = null,
            tag: String? = null,
            communityId: String = "",
            routeId: String = "",
            qrString: String? = null,
            driverParamsList: List<NorbeNiaAPI.CustomParam>
    ) {
        val TZ: String = TimeZone.getDefault().id
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude
        val internalId = UUID.randomUUID().toString()

        val vd = NorbeNiaAPI.ValidatePassengerData(communityId, qrString ?: "", null, TZ, lat, lon,
                driverParamsList, internalId)

        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val auth = authLoginRealm.getAuthMain()
            vd.externalDeviceToken = auth?.externalDeviceToken
        }

        Log.d(tag, "sendDriverParamsRoute PRE: ${gson.toJson(vd)}")

        currentScope.launch {
            val response = validationRepository.sendDriverParamsRoute(communityId, routeId, vd)

            // The reply is stored locally first, whatever its outcome. If validated or override is
            // true, a passenger is added with the assigned seat. Otherwise, a non-empty assigned
            // seat is marked as used by that user and reported as already assigned. In any other
            // case, utils.getMessageError supplies the message.
            response.onSuccess { pbValidation ->
                Log.d(tag, "sendDriverParamsRoute OK")
                updateValidation(pbValidation)
                if (pbValidation.validated || pbValidation.override == true) {
                    departureRealm.addPassenger(true, true, pbValidation.assignedSeat, pbValidation.userId)
                    listener?.onValidationSuccess(pbValidation)
                } else if (pbValidation.assignedSeat.isNotEmpty()) {
                    departureRealm.useSeat(pbValidation.assignedSeat, pbValidation.userId)
                    listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.user_already_has_a_seat_assigned), pbValidation.assignedSeat)
                } else {
                    listener?.onValidationError(context.getString(R.string.failed_validation), utils.getMessageError(pbValidation), pbValidation.assignedSeat)
                }
            }.onFailure {
                Log.e(tag, "sendDriverParamsRoute ERROR: ${it.message}")
                // A failure whose message utils recognises as a connection problem asks the user
                // to check the internet. Any other failure shows a generic message, which is
                // replaced by the server's "message" when the HTTP error body is JSON holding both
                // "code" and "message".
                if (utils.checkMessageInternetProblem(it.message)) {
                    listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.please_check_internet))
                } else {
                    var errorMessage: String = context.getString(R.string.failed_to_register_validation_parameters)

                    if (it is HttpException) {
                        val response = it.response()
                        // The error body is read into a string once, and the parse below works
                        // only on that string.
                        val responseBodyJSON = response?.errorBody()?.string()
                        if (responseBodyJSON != null) {
                            try {
                                val jsonObject = JSONObject(responseBodyJSON)
                                val code = jsonObject.getString("code")
                                val message = jsonObject.getString("message")
                                Log.e(tag, "sendDriverParamsRoute ERROR $code : $message")
                                errorMessage = message
                            } catch (ignored: JSONException) {
                            }
                        }
                    }
                    listener?.onValidationError(context.getString(R.string.failed_validation), errorMessage)
                }
            }
        }
    }

    /**
     * Writes the record as given, reason list included. The offline paths store through this
     * method, except offlineValidationManual, which calls validationRealm directly.
     */
    suspend fun updateValidation(validation: PBValidation) {
        validationRealm.update(validation)
    }

    /**
     * Validates online by a custom field. The key is the configured custom validation name, or
     * empty when none is configured, and the value is the one passed in.
     * onlineValidationCustomRequest continues on the shared scope with the config and the value.
     */
    fun onlineValidationCustom(
            listener: ValidationsListener?,
            tag: String,
            value: String,
            configNorbeNia: ARConfig?,
            communityId: String,
            isStable: Boolean = true,
            withTimeout: Int? = null,
    ) {
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude
        val TZ: String = TimeZone.getDefault().id
        val internalId = UUID.randomUUID().toString()
        val vd = NorbeNiaAPI.ValidatePassengerData()
        vd.communityId = communityId
        vd.key = configNorbeNia?.privateBus?.validation?.customValidation?.name ?: ""
        vd.value = value
        vd.timezone = TZ
        vd.validationLat = lat
        vd.validationLon = lon
        vd.validationInternalId = internalId

        if (PreferenceProvider.getLoginType() == "external_device_linked") {
            val auth = authLoginRealm.getAuthMain()
            vd.externalDeviceToken = auth?.externalDeviceToken
        }

        currentScope.launch {
            onlineValidationCustomRequest(isStable, listener, tag, internalId, configNorbeNia, value, withTimeout, vd)
        }
    }
    /**
     * Validates a passenger card online.
     *
     * This function collects the data for the online validation of a passenger card, including the last known location, community ID, internal ID and, for linked external devices, the device token. The validation itself, including handling its result, is defined in the `onlineValidationCardBody` function, which is launched as a coroutine.
     *
     * @param listener Optional listener to receive callbacks for validation results or errors.
     * @param tag A tag for logging purposes.
     * @param cardId The ID of the passenger card to be validated.
     * @param community Optional ARCommunity object.
     * @param route Optional PBRoute object.
     * @param communityId The ID of the community sent with the validation.
     * @param internalId A unique internal ID for this validation.
     * @param isStable Flag passed on to the launched validation.
     * @param withTimeout Optional timeout passed on to the launched validation.
     */
    fun onlineValidationCard(
        listener: ValidationsListener?,
        tag: String,
        cardId: String,
        community: ARCommunity?,
        route: PBRoute?,
        communityId: String,
        internalId: String,
        isStable: Boolean = true,
        withTimeout: Int? = null,
    ) {
        // The internal id comes from the caller here instead of being generated, and it is passed
        // on to onlineValidationCardBody.
        val location = getLastKnowLocation()
        val validatePassengerData = NorbeNiaAPI.ValidatePassengerData().apply {
            this.communityId = communityId
            this.timezone = TimeZone.getDefault().id
            this.validationLat = location?.latitude
            this.validationLon = location?.longitude
            this.validationInternalId = internalId

            if (PreferenceProvider.getLoginType() == "external_device_linked") {
                this.externalDeviceToken = authLoginRealm.getAuthMain()?.externalDeviceToken
            }
        }
        // The device token is left out of the logged request
        Log.d("Validations", "validateWithCard PRE: $cardId - ${gson.toJsonTree(validatePassengerData).asJsonObject.apply { remove("externalDeviceToken") }}")

        currentScope.launch {
            onlineValidationCardBody(
                isStable = isStable,
                listener = listener,
                tag = tag,
                cardId = cardId,
                route = route,
                community = community,
                data = validatePassengerData,
                internalId = internalId,
                withTimeout = withTimeout
            )
        }
    }

    internal suspend fun offlineValidationCard(
        listener: ValidationsListener?,
        tag: String,
        internalId: String,
        cardId: String,
        community: ARCommunity?,
        route: PBRoute?,
    ) {
        // Checks run in a fixed order: active departure, then route, then community. A missing one
        // is reported and nothing is stored, because no record has been built yet.
        val departure = departureRealm.getActiveDeparture()
        if (departure == null) {
            val errorMsg = context.getString(R.string.no_departures_found)
            Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
            listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
            return
        }

        if (route == null) {
            val errorMsg = context.getString(R.string.no_route_found)
            Log.e(tag, "offlineValidationCard ERROR: $errorMsg is null")
            listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
            return
        }

        if (community == null) {
            val errorMsg = context.getString(R.string.no_community_found)
            Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
            listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
            return
        }

        // Uses the same fallback chain as the QR path (id, internalId, offlineSync's internalId),
        // which can end with an empty id.
        val departureId = departure.id.ifEmpty {
            departure.internalId.orEmpty().ifEmpty { departure.offlineSync?.internalId.orEmpty() }
        }

        val communityId = departure.communities.firstOrNull().orEmpty().ifEmpty {
            utilsSession.getCommunityFirst(authLoginRealm.getAuthMain()).orEmpty()
        }

        val location = getLastKnowLocation()
        val latitude = location?.latitude
        val longitude = location?.longitude

        val validation = PBValidation().apply {
            this.id = internalId.ifEmpty { UUID.randomUUID().toString() }
            this.communityId = communityId
            this.routeId = departure.routeId
            this.departureId = departureId
            this.createdAt = Date()
            this.validated = false
            this.token = departure.token
            this.cardId = cardId
            this.synced = false
            this.reason = RealmList()
            // The coordinates and loc are set only when a location is known, and otherwise keep
            // the record's defaults.
            if (location != null) {
                this.latitude = latitude
                this.longitude = longitude
                this.loc = RealmFloatPair().apply {
                    this.float1 = longitude
                    this.float2 = latitude
                }
            }
        }

        // A card with no matching local user is stored with "no_user_for_card" and rejected.
        val user = userRealm.getUserForCardId(cardId)
        if (user == null) {
            validation.reason?.add("no_user_for_card")
            updateValidation(validation)
            val errorMsg = context.getString(R.string.user_not_found)
            Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
            listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
            return
        } else {
            // Find the user's community that holds this card
            val userCommunity =
                user.communities?.find { it.card?.cardId in listOf(cardId.lowercase(), cardId.uppercase()) }
            // The stored card id must equal the scanned id in all lower case or all upper case, so
            // for "aB12" only "ab12" or "AB12" match. A user with no matching community entry
            // gives an empty id, and the lookup below runs with it.
            val userCommunityCommunityId = userCommunity?.communityId.orEmpty()
            val userCommunityFinal = communityRealm.getCommunity(userCommunityCommunityId)
            if (userCommunityFinal == null) {
                val errorMsg = context.getString(R.string.no_community_found)
                Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
                validation.reason?.add("not_part")
                updateValidation(validation)
                listener?.onValidationError(
                    context.getString(R.string.failed_validation),
                    errorMsg
                )
                return
            } else {
                // Validate if validation have enable for community
                validation.communityId = userCommunityFinal.id
                val validationParams = ConfigNorbeNiaRealm.getConfig()?.privateBus?.validation
                // A missing or disabled validation config rejects the card without storing the
                // record, unlike the user and community rejections above it.
                if (validationParams == null || !validationParams.enabled) {
                    val errorMsg = context.getString(R.string.validation_not_allowed_in_this_community)
                    Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
                    listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
                    return
                } else {
                    // The type "card" skips reading the QR hash and count in endCheckValidation.
                    // So whenever both the route and the config use tickets or passes, a card
                    // needs a validatable user.
                    this.endCheckValidation(
                        tag = tag,
                        type = "card",
                        listener = listener,
                        validation = validation,
                        departure = departure,
                        user = user,
                        validationConfig = validationParams,
                        route = route
                    )
                }
            }
        }
    }


    /**
     * Records unidentified boardings offline. It creates `amount` records, all validated and
     * marked as manual, then raises the departure's unidentified passenger count by the same
     * number. The count is `amount`, else the departure capacity, else 1, so a null amount on a
     * departure with capacity 40 makes 40 records. No active departure is required, and without
     * one the records carry empty route and departure ids.
     */
    suspend fun offlineValidationManual(
        listener: ValidationsListener?,
        tag: String,
        amount: Int? = 1,
        internalId: String = ""
    ) {
        val location = getLastKnowLocation()
        val lat = location?.latitude
        val lon = location?.longitude
        val departure = departureRealm.getActiveDeparture()
        val validations = mutableListOf<PBValidation>()
        val cyclesCapacity = amount ?: departure?.capacity ?: 1
        val departureId = departure?.id.orEmpty().ifEmpty {
            departure?.internalId.orEmpty()
                .ifEmpty { departure?.offlineSync?.internalId ?: "" }
        }
        val communityId = departure?.communities?.firstOrNull().orEmpty()
            .ifEmpty { utilsSession.getCommunityFirst(authLoginRealm.getAuthMain()) ?: "" }

        Log.d(tag, "offlineValidationManual amount: $cyclesCapacity")
        for (i in 0 until cyclesCapacity) {
            val validationDeparture = PBValidation().apply {
                id = internalId.ifEmpty { UUID.randomUUID().toString() }
                routeId = departure?.routeId ?: ""
                this.departureId = departureId
                createdAt = Date()
                validated = true
                token = departure?.token ?: ""
                synced = false
                latitude = lat
                longitude = lon
                loc = RealmFloatPair().apply {
                    float1 = lon
                    float2 = lat
                }
                this.communityId = communityId
                reason = RealmList("manual_validation")
                isManual = true
            }

            validations.add(validationDeparture)
        }
        // All records are written in one update call before the departure is changed.
        validationRealm.update(validations.toList())
        departureRealm.addPassengersUnidentified(
            changeCapacity = true,
            changeOfflineSync = true,
            amount = cyclesCapacity
        )

        // Notifica al listener la validación manual guardada en modo offline.
        listener?.onValidationSuccess(
            PBValidation().apply { validated = true }
        )
    }
    /** ###### OFFLINE VALIDATIONS ##### */
    // Offline custom-field validation: finds the active departure, the user and the
    // community, saves the validation, and reports the outcome to the listener.
    suspend fun offlineValidationCustom(listener: ValidationsListener?, tag: String, internalId: String, configNorbeNia: ARConfig?, value: String) {
        Log.d(tag, "offlineValidationCustom")
        val departure = departureRealm.getActiveDeparture()

        if (departure == null) {
            listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.no_departures_registered))
            return
        }

        // Uses the same departure id and community fallbacks as the QR path.
        var departureId = departure.id
        if (departureId.isEmpty()) {
            departureId = departure.internalId ?: ""
            if (departureId.isEmpty()) {
                departureId = departure.offlineSync?.internalId ?: ""
            }
        }
        var communityId = departure.communities.firstOrNull() ?: ""
        if (communityId.isEmpty()) {
            val authMain = authLoginRealm.getAuthMain()
            communityId = utilsSession.getCommunityFirst(authMain) ?: ""
        }
        Log.d(tag, "offlineValidationCustom departureId: $departureId")

        val lastKnowLocation = getLastKnowLocation()
        val latitude = lastKnowLocation?.latitude
        val longitude = lastKnowLocation?.longitude
        var user: ARUser? = null
        var userCommunity: ARUserCommunity? = null
        val validationsConfig: BusValidationParams?

        // Configuration for validation using a custom field ##
        val validationCustomConfig = configNorbeNia?.privateBus?.validation?.customValidation

        // The record starts with reason "custom", isCustom set, and the configured key and given
        // value, so every outcome below stores them.
        val validation = PBValidation()
        validation.apply {
            this.id = if (internalId.isEmpty()) UUID.randomUUID().toString() else internalId
            this.routeId = departure.routeId
            this.departureId = departureId
            this.createdAt = Date()
            this.validated = false
            this.token = departure.token
            this.synced = false
            this.latitude = latitude
            this.longitude = longitude
            this.loc = RealmFloatPair().apply {
                this.float1 = longitude
                this.float2 = latitude
            }
            this.communityId = communityId
            this.reason = RealmList("custom")
            this.isCustom = true
            this.key = validationCustomConfig?.name
            this.value = value
        }

        // The lookup runs only when custom validation is enabled with a non-empty name. Otherwise
        // user stays null, and the value is stored with "invalid_value" and rejected.
        if (validationCustomConfig != null && validationCustomConfig.enabled && !validationCustomConfig.name.isNullOrEmpty()) {
            user = userRealm.getUserByParams(validationCustomConfig.name, value,  departure.communities)
            if (user != null) Log.d(tag, "offlineValidationQR user in customValidation: ${user.id}")
        }
        Log.d(tag, "offlineValidationCustom type: custom")

        // User Validations
        if (user != null) {
            validation.userId = user.id
            userCommunity = user.communities?.firstOrNull { community -> departure.communities.contains(community.communityId) }
            // Not available in user's communities
            if (userCommunity == null) {
                // When the user shares no community with the departure, or that community is
                // missing locally, the record is stored with "not_part". Control then falls
                // through to the single error at the end.
                Log.e(tag, "offlineValidationCustom userCommunity is null ")
                validation.reason?.add("not_part")
                updateValidation(validation)
            } else {
                val currentCommunityRealm = communityRealm.getCommunity(userCommunity.communityId)
                if (currentCommunityRealm == null) {
                    val allCommunities = communityRealm.getAllCommunities()
                    Log.e(tag, "offlineValidationCustom newCommunity is null ${userCommunity.communityId} - ${allCommunities.map { it.id }}")
                    validation.reason?.add("not_part")
                    updateValidation(validation)
                } else {
                    validation.communityId = currentCommunityRealm.id

                    // General validation configuration ##
                    validationsConfig = configNorbeNia?.privateBus?.validation
                    Log.d(tag, "offlineValidationCustom validationConfig: ${validationsConfig?.enabled}")

                    val route = routeRealm.getRoute(departure.routeId)
                    // Apart from the missing-departure case, this is the only early return. Every
                    // failure above reaches the shared error after the if block.
                    return endCheckValidation(tag, "custom", listener, validation, departure, user, validationsConfig, route)
                }
            }
        } else {
            Log.e(tag, "offlineValidationCustom user is null")
            validation.reason?.add("invalid_value")
            updateValidation(validation)
        }
        listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.user_not_registered_in_the_community))
    }

    /**
     * Applies the daily, time and departure limits in that order and returns at the first one that
     * rejects. A limit that is exceeded but can be skipped only adds reason codes. The result
     * carries the same validation object, so reasons added here are stored by the caller later. A
     * null config, or all limits disabled, passes with an empty message.
     */
    private fun checkValidationLimits(
        pbValidation: PBValidation,
        validationConfig: BusValidationParams? = null
    ): DataCheckValidation {
        val calendar = Calendar.getInstance()
        val dateFormat = PreferenceProvider.dateFormat

        Log.d(TAG, "checkValidationLimits")

        /** Daily limit **/
        Log.d(TAG, "checkValidationLimits dailyLimit ${validationConfig?.dailyLimit?.enabled}")
        // Counts only earlier validations that have a creation date whose formatted value equals
        // today's, using the stored date format. With amount 2 and two earlier validations today,
        // the third is rejected unless allowsSkip is true. A missing amount counts as 0, which any
        // count reaches.
        if (validationConfig?.dailyLimit?.enabled == true) {
            val previousValidations =
                userRealm.getPreviousValidations(pbValidation.userId)
                    .filter { it.createdAt != null }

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

            // A user on the skip list gets "daily_limit" and "user_skip" even when under the
            // limit. With allowsSkip, the reason is added only once the limit is reached. In both
            // cases the validation continues.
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

            // Any unit other than "minutes", "days" or "hours" is treated as minutes.
            val unit = when (realUnit) {
                "minutes" -> Calendar.MINUTE
                "days" -> Calendar.DATE
                "hours" -> Calendar.HOUR_OF_DAY
                else -> Calendar.MINUTE
            }

            // Only validations made within the configured time window count towards the limit
            val nextDate = Calendar.getInstance()
            // The window starts `time` units before now, and only validations created strictly
            // after that instant count. With time 30, unit "minutes" and amount 1, a validation 10
            // minutes ago rejects a new one, while one 40 minutes ago does not.
            nextDate.add(unit, -(time))
            val newPrevious = previousValidations.filter { prev -> prev.createdAt!! > nextDate.time }

            Log.d(
                TAG,
                "checkValidationLimits timeLimit amount $amount - newPrevious.size ${newPrevious.size} - allowsSkip ${validationConfig.timeLimit?.allowsSkip == true}"
            )
            Log.d(
                TAG,
                "checkValidationLimits timeLimit time $time - unit ${validationConfig.timeLimit?.unit}"
            )

            // Reaching the amount always records "time_limit". A user on the skip list also gets
            // "user_skip" and continues. Everyone else is rejected unless allowsSkip is true.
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
            // The departure limit applies only when an amount is configured. It counts this user's
            // earlier validations that carry the same departure id as the new one.
            if (validationConfig.departureLimit?.amount != null) {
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

        // Reached only when no enabled limit rejected the validation.
        return DataCheckValidation(true, pbValidation, "")
    }

    // The final stage of the offline end-check, which reads the
    // user's earlier validations and limits, applies the ticket, pass, timestamp, reservation and seat rules,
    // then records the validation and the passenger. It uses these members of the class:
    //   private val validationRealm: ValidationRealm
    //   val departureRealm: DepartureRealm
    //   val utils: Utils
    //   suspend fun updateValidation(validation: PBValidation)
    //   private fun checkValidationLimits(validation: PBValidation, validationConfig: BusValidationParams?): DataCheckValidation
    //   private fun String.sha256(): String
    //   fun getValidatableUser(userId: String?): Boolean
    //   private fun getDynamicSeat(departure: PBDeparture, userId: String?): Pair<Boolean, String>
    //   private fun checkRestrictPassengers(validation: PBValidation, user: ARUser?, route: PBRoute?, communities: RealmList<String>): DataCheckValidation

    private suspend fun endCheckValidation(tag: String,
                                             type: String,
                                             listener: ValidationsListener?,
                                             validation: PBValidation,
                                             departure: PBDeparture,
                                             user: ARUser?,
                                             validationConfig: BusValidationParams?,
                                             route: PBRoute?,
                                             isNorbeNiaCode: Boolean = false,
                                             newPositionData: Int = 0) {
        // A user who already has an unsynced validation for this departure is rejected before any
        // other rule. While offline, a second validation for the same user and departure is
        // refused until the first one syncs.
        val pendingValidations = userRealm.getPreviousValidations(user?.id, departure).filter { !it.synced }
        if (pendingValidations.isNotEmpty()) {
            validation.reason?.add("offline_validation_limit")
            updateValidation(validation)
            listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.offline_limit_reached))
            return
        }

        // Limit and restriction failures store the validation returned by the check, which is the
        // same object with the added reason.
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

        // Tickets and passes apply only when both the config and the route enable them.
        val usesTickets = validationConfig?.usesTickets == true && route?.usesTickets == true
        val usesPasses = validationConfig?.usesPasses == true && route?.usesPasses == true

        // A validatable user passes the ticket and pass checks even when the code holds no count.
        val validatableUser = getValidatableUser(user?.id)
        Log.d(tag, "offlineValidationQR getValidatableUser: $validatableUser")
        if (type == "qr") {
            // The stored raw code is cleaned the same way as at scan time, and a null code becomes
            // an empty string.
            val qrCode = validation.qrCode?.let { cleanQrCode(it) }
            val bigInteger = qrCode ?: ""
            val hashNumber = positionHash + newPositionData
            val userIdPosition = positionUserId + newPositionData
            // The 64-character hash is read only when the code is at least as long as the user id
            // offset. With no correction it is characters 64 to 127; with a correction of -64 it
            // is characters 0 to 63.
            val hash = if (bigInteger.length >= userIdPosition) bigInteger.substring(hashNumber, lengthHash + hashNumber) else null
            AppLog.d("Validations", "offlineValidationQR newPositionHash=$hashNumber endUserId=$userIdPosition endHash=${(lengthHash + hashNumber)} tsHash=$hash")
            // The hash is checked only for codes whose user was found through the embedded object
            // id.
            if (isNorbeNiaCode && hash != null) {
                // The current time is estimated in server time: the saved server time plus the
                // time the device has measured since the local time saved with it. For example,
                // timeServer 1,000,000,000 and 45,000 ms elapsed give 1,000,045,000.
                val timeLocal = PreferenceProvider.timeLocal
                val currentTime = System.currentTimeMillis()
                val currentTimeDiff = (currentTime - timeLocal)
                val timeServer = PreferenceProvider.timeServer
                val timeCurrent = (timeServer + currentTimeDiff)
                val intervalPeriod: Long = 30000
                // That instant is floored to a 30-second block and to a 60-second block, and each
                // floored millisecond value is hashed as a decimal string with SHA-256. For
                // 1,000,045,000, both floors give 1,000,020,000.
                val numberOfBlocks = timeCurrent / intervalPeriod

                val intervalTimeStamp = numberOfBlocks * intervalPeriod

                val intervalSHA256 = intervalTimeStamp.toString().sha256()

                val minuteIntervalPeriod: Long = 60000
                val minuteNumberOfBlocks = timeCurrent / minuteIntervalPeriod

                val minuteIntervalTimeStamp = minuteNumberOfBlocks * minuteIntervalPeriod

                val minuteIntervalSHA256 = minuteIntervalTimeStamp.toString().sha256()

                val timestampFlag: Boolean = validationConfig?.timestamp?.enabled == true

                // A code that matches neither block hash, while the timestamp rule is enabled,
                // gets "timestamp". It is rejected as expired only when allowsSkip is explicitly
                // false and the user is not on the skip list, so a null allowsSkip lets it
                // continue.
                if (timestampFlag && minuteIntervalSHA256 != hash && intervalSHA256 != hash) {
                    validation.reason?.add("timestamp")
                    val timestampSkip = validationConfig.timestamp?.userSkip?.firstOrNull { it == user?.id }
                    if (validationConfig.timestamp?.allowsSkip == false && timestampSkip == null) {
                        updateValidation(validation)
                        listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.code_expired_ask_the_passenger_to_try_again))
                        return
                    }
                }
            }
            if (usesPasses || usesTickets) {
                var userNumber: Int? = null
                // The text after maxLengthDataString plus the correction is the ticket or pass
                // count. It is parsed as an integer, or decrypted with utils.decryptData and then
                // parsed, and any failure leaves the count null.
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

                // A missing, zero or negative count rejects users who are not validatable. When
                // both apply, passes take precedence over tickets for the reason and the message.
                if (((userNumber ?: 0) <= 0) && !validatableUser) {
                    var reasonTextResource = R.string.insufficient_balance
                    if (usesPasses) {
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
            // Cards and custom values carry no count, so when tickets or passes are in use, only
            // validatable users pass.
            if ((usesPasses || usesTickets) && !validatableUser) {
                var reasonTextResource = R.string.insufficient_balance
                if (usesPasses) {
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

        // The user's reservation is looked up on the departure first, then on its service.
        var reservation = departure.reservations?.filter { it?.getUserId() == validation.userId }?.firstOrNull()
        if (reservation == null)
            reservation = departure.service?.reservations?.filter { it?.getUserId() == validation.userId }?.firstOrNull()

        Log.d("Validations", "offlineValidationQR usesVehicleList ${route?.usesVehicleList}")
        Log.d("Validations", "offlineValidationQR usesVehicleQRLink ${route?.usesVehicleQRLink}")
        Log.d("Validations", "offlineValidationQR dynamicSeatAssignment ${route?.dynamicSeatAssignment}")
        Log.d("Validations", "offlineValidationQR departure.vehicleId ${departure.vehicleId}")
        // reservationDone is true when the user has no reservation, or has one that is neither
        // validated nor in state "done". Only a validated or done reservation takes the else
        // branch, which rejects the user as already validated.
        val reservationDone: Boolean = reservation?.getValidated() != true && reservation?.getState() != "done"

        if (reservationDone) {
            // Odd departures require a reservation for the user. When one exists,
            // changeStateReservation is called with the user id and "done", and the validation is
            // accepted below.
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

                // A rejection needs both no availability and no seat. A user who already holds a
                // seat without a pending reservation gets (false, seat) and continues with that
                // seat.
                if (!availableSeat && seat.isNullOrEmpty()) {
                    validation.reason?.add("offline_no_available_seats")
                    updateValidation(validation)
                    listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.no_seats_available))
                    return
                }
                validation.assignedSeat = seat ?: ""

                updateValidation(validation)
            } else {
                // For a scheduled departure with no reservation for this user, capacity is checked
                // twice. The first check is startCapacity minus the number of reservations. The
                // second also subtracts validated records in this departure from users without a
                // reservation. With startCapacity 40, 30 reservations and 10 such records, the
                // result is 0 and the user is rejected.
                if (departure.scheduled == true) {
                    Log.d("Validations", "offlineValidationQR scheduled")
                    Log.d("Validations", "offlineValidationQR reservation $reservation")
                    Log.d("Validations", "offlineValidationQR startCapacity ${departure.startCapacity}")
                    val reservationSize = departure.reservations ?: emptyList()
                    Log.d("Validations", "offlineValidationQR reservationSize ${reservationSize.size}")
                    val userReservations = reservationSize.mapNotNull { it.getUserId() }
                    Log.d("Validations", "offlineValidationQR userReservations ${userReservations.size}")
                    if (reservation == null) {
                        if (departure.startCapacity - reservationSize.size <= 0) {
                            validation.reason?.add("offline_no_available_seats")
                            updateValidation(validation)
                            listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.no_seats_available))
                            return
                        }
                        val findValidations = validationRealm.getValidations().asSequence().filter { it.validated && it.departureId == validation.departureId && !userReservations.contains(it.userId)}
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
            // Every accepted path ends here: the record is marked as validated and stored, and the
            // passenger is added with any assigned seat.
            validation.validated = true
            updateValidation(validation)
            departureRealm.addPassenger(true, true, validation.assignedSeat, validation.userId, true)
            listener?.onValidationSuccess(validation)
            return
        } else {
            // An already validated or done reservation stores the record without marking it
            // validated and reports the rejection. When a seat is assigned, the message names it
            // by replacing "{value}" in the string.
            updateValidation(validation)
            var message = context.getString(R.string.the_user_has_already_been_validated_in_this_departure)
            if (!validation.assignedSeat.isNullOrEmpty())
                message = context.getString(R.string.the_user_already_has_an_assigned_seat_seat_value).replace("{value}", validation.assignedSeat.orEmpty())
            listener?.onValidationError(context.getString(R.string.failed_validation), message)
            return
        }
    }


    // Removes a leading "null" and unwraps Optional('...') wrappers, as done for scanned codes.
    private fun cleanQrCode(code: String): String {
        // Only a leading "null" is removed. The QR path passes the matching offset correction
        // separately.
        val stripped = if (code.startsWith("null")) code.substring("null".length) else code
        return "Optional\\('([^']*)'\\)".toRegex().replace(stripped) { it.groupValues[1] }
    }

    /**
     * Hashes the UTF-8 bytes of the string and writes each byte as two lowercase hex digits. The
     * result has 64 characters, the same length as the hash read from a code.
     */
    private fun String.sha256(): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
        return bytes.fold("") { str, it -> str + "%02x".format(it) }
    }


    /**
     * True only for a non-empty id that userRealm finds among validatable users. A null or empty
     * id is never validatable.
     */
    fun getValidatableUser(userId: String? = null): Boolean = !userId.isNullOrEmpty() && userRealm.getValidatableUser(userId) != null

    private fun getLastKnowLocation(): Location? {
        return UtilsLocation.getLastKnowLocation()
    }


    /**
     * Cancels the shared scope that every online method launches on. Call it when the owner of
     * this object is done with it.
     */
    fun onDestroy() {
        currentScope.cancel()
    }


    /**
     * returns the seat already assigned to the user in the departure;
     * if there is none, books the first available seat for this user
     * @param departure departure to check
     * @param userId userId for assign a seat
     * @return whether the assigned seat has a pending reservation or a seat was booked, and the seat
     */
    private fun getDynamicSeat(departure: PBDeparture, userId: String?): Pair<Boolean, String?> {
        // A user who already holds an enabled seat keeps it. On scheduled or odd departures, the
        // first value is true only while that user has a reservation that is neither validated nor
        // done.
        if (userId != null && userId.isNotEmpty()) {
            val enabledSeat = departure.enabledSeats.firstOrNull { it.userId == userId }
            if (enabledSeat != null) {
                if (departure.scheduled || departure.odd) {
                    val reservation = departure.reservations?.firstOrNull { it.getUserId() == userId && it.getValidated() != true && it.getState() != "done" }
                    if (reservation != null) {
                        return Pair(true, enabledSeat.seat)
                    }
                }
                return  Pair(false, enabledSeat.seat)
            }
        }
        // Otherwise the first available seat is taken by marking it unavailable and setting its
        // user on the departure object passed in. With no free seat the result is (false, null). A
        // null or empty userId always takes this path.
        val firstFree = departure.enabledSeats.firstOrNull { it.available }
        if (firstFree != null) {
            firstFree.available = false
            firstFree.userId = userId
            return Pair(true, firstFree.seat)
        }
        return Pair(false, null)
    }




    private fun checkRestrictPassengers(validation: PBValidation, user: ARUser?, route: PBRoute?, communities: RealmList<String>): DataCheckValidation {
        // The restriction applies only when the route's restriction and its validation part are
        // both enabled and at least one parameter is set. Otherwise the validation passes
        // unchanged.
        val restrictPassengers = route?.restrictPassengers
        val restrictValidation = restrictPassengers?.validation
        if (!(restrictPassengers?.enabled == true && restrictValidation?.enabled == true) || restrictValidation.parameters.isNullOrEmpty()) {
            return DataCheckValidation(true, validation, "")
        }
        val params = restrictValidation.parameters!!
        // With "or", one matching custom value in any of the user's communities that the departure
        // lists is enough. A custom value matches a parameter when their keys are equal and the
        // parameter's values contain the custom value.
        val notValid = if (restrictValidation.conditional == "or") {
            //Or
            user?.communities?.any { userCommunity ->
                val validCommunity = communities.contains(userCommunity.communityId)
                val customs = userCommunity.custom
                validCommunity && customs != null && customs.any { custom ->
                    params.any { param -> param.key == custom.key && (param.values ?: emptyList()).contains(custom.value) }
                }
            } == true
        } else {
            //And
            user?.communities?.any { userCommunity ->
                val validCommunity = communities.contains(userCommunity.communityId)
                // Any other conditional, null included, is treated as "and". Within a single
                // community the departure lists, every parameter needs its own matching custom
                // value, and matches spread over several communities do not combine.
                val customs = userCommunity.custom
                validCommunity && customs != null && params.all { param ->
                    customs.any {
                        it.key == param.key && (param.values ?: emptyList()).contains(it.value)
                    }
                }
            } == true
        }
        // notValid is true when the user matched, which lets the validation pass. No match adds
        // "not_allowed" and rejects.
        return if (notValid) {
            DataCheckValidation(true, validation, "")
        } else {
            validation.reason?.add("not_allowed")
            DataCheckValidation(false, validation, context.getString(R.string.validation_error_daily_limit))
        }
    }



}
