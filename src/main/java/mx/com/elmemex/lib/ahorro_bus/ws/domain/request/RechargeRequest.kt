/*
 * Serializable recharge request whose card and SAM identifiers start empty and whose amount starts
 * at zero.
 */
package mx.com.elmemex.lib.ahorro_bus.ws.domain.request

import java.io.Serializable

data class RechargeRequest(
    var idUser: Long = 2L,
    var uidSam: String = "",
    var uidCard: String = "",
    var amount: Double = 0.0
) : Serializable
