/*
 * Two callbacks, one of which shows the conversations.
 */
package com.norbenia.buses.interfaces

interface SupportListener {

    fun on()

    fun onShowConversations()

}
