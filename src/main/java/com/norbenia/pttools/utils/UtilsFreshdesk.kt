/*
 * Holds the app id, app key and domain constants for a chat SDK.
 */
package com.norbenia.pttools.utils

object UtilsFreshdesk {

    const val APP_ID: String = "YOUR_FRESHCHAT_APP_ID"
    const val APP_KEY: String = "YOUR_FRESHCHAT_APP_KEY"
    const val DOMAIN: String = "msdk.freshchat.com"

}
