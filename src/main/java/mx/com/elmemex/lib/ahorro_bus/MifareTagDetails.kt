package mx.com.elmemex.lib.ahorro_bus

/**
 * Fields start as empty strings or zero; only securityLevel can be null.
 */
class MifareTagDetails {
    var cardType = "" //Tipo de tarjeta
    var securityLevel: String? = null // Nivel de seguridad
    var uidCard = ""
    var sak = "" // Tipo de tarjeta - mifare
    var atqa = ""
    var historicalBytes = ""
    var freeMemory = 0
    var totalMemory = 0
}
