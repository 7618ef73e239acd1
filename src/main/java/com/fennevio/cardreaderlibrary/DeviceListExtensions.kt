/*
 * Extension helpers look up DeviceCommunicator entries by USB device id, name or card handle, and
 * convert them into Device objects that carry their active state, type, name, usage and CCID
 * descriptor string.
 */
package com.fennevio.cardreaderlibrary

import com.fennevio.cardreaderlibrary.ccid.DeviceCommunicator

fun MutableList<DeviceCommunicator>.findCommunicatorsByUsbDeviceId(
    deviceId: Int
): List<DeviceCommunicator> {

    return filter {
        it.deviceId == deviceId
    }
}

fun MutableList<DeviceCommunicator>.findCommunicatorByName(
    deviceName: String
): DeviceCommunicator? {

    return find {
        it.deviceName == deviceName
    }
}

fun MutableList<DeviceCommunicator>.findCommunicatorByCardId(
    cardId: Long
): DeviceCommunicator? {

    return find {
        // cardId is narrowed with toInt, so only its low 32 bits are compared.
        it.containsCardHandle(cardId.toInt())
    }
}

fun MutableList<DeviceCommunicator>.asDevices(): List<Device> {
    return map { it.asDevice() }
}

fun DeviceCommunicator.asDevice(): Device {
    return Device(
        isActive,
        deviceId,
        deviceType
    ).also { device ->
        device.deviceName = deviceName
        // Marked in use when cardHandles() is above zero.
        device.deviceInUse = cardHandles() > 0
        device.usbCcidDescriptor = ccidDescriptorString
    }
}
