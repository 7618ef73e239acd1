// Stand-in for com.fennevio.cardreaderlibrary.Device of the absent card-reader library: what it reports of a reader.
package com.fennevio.cardreaderlibrary

class Device(val isActive: Boolean, val deviceId: Int, val deviceType: Int) {
    var deviceName: String? = null
    var deviceInUse = false
    var usbCcidDescriptor: String? = null
}
