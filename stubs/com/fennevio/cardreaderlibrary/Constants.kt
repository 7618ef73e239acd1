// Stand-in for com.fennevio.cardreaderlibrary.Constants of the absent card-reader library: USB id names.
package com.fennevio.cardreaderlibrary

object Constants {
    val USB_VENDORS: Map<Int, String> = mapOf(0x076B to "HID Global (OMNIKEY)")
    val USB_PRODUCTS: Map<Int, String> = emptyMap()
}
