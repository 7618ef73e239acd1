/*
 * Serializable request holding card, device, SAM and key fields; every string starts null and both
 * key integers start at -1.
 */
package mx.com.elmemex.lib.ahorro_bus.ws.domain.request

import java.io.Serializable

data class FourthChallengeRequest(
    var uidCard: String? = null,
    var encRndA: String? = null,
    var username: String? = null,
    var uidMovil: String? = null,
    var uidSam: String? = null,
    var idLector: String? = null,
    var socket: String? = null,
    var keyNumber: Int = -1,
    var keyVersion: Int = -1,
    var dataMac: String? = null
) : Serializable
