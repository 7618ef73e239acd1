/*
 * Keeps one socket.io connection to the "/pbDriver" namespace of the configured API host,
 * authenticated by a token in the query string. initSocket builds and connects a socket, but
 * publishes it in instance only when the connect event fires. Reconnection failure and stopSocket
 * clear instance, so a later initSocket call builds a new socket. The private socket field always
 * refers to the most recently built socket, and that is the one stopSocket closes.
 */
package com.norbenia.buses.utils

import android.app.Activity
import android.util.Log
import com.norbenia.ptcore.ConfigManager
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import java.net.URISyntaxException

class SocketClient {
companion object {
    /**
     * JvmField exposes this as a plain static field to Java callers.
     */
    @JvmField
    var instance: Socket? = null

    fun getInstance(): Socket? = instance
    private var socket: Socket? = null
    /**
     * One Options object is shared by every socket built, and each build overwrites its fields.
     */
    private var options: IO.Options = IO.Options()

    fun initSocket(
        activity: Activity,
        accessToken: String,
        callback: (Boolean) -> Unit,
    ) {
        try {
            // Any call made while instance is still null builds a new socket, including calls made
            // while an earlier one is still connecting.
            if (instance == null) {
                //Set Transport.
                options.transports = arrayOf(WebSocket.NAME)
                //Set Query.
                options.query = "token=" + accessToken
                options.timeout = 3000L;
                socket = IO.socket(ConfigManager.apiHost.trimEnd('/') + "/pbDriver", options)
                socket?.on(Socket.EVENT_CONNECT) {
                    instance = socket
                    // The callback runs from the socket's event listener, not from the calling
                    // thread.
                    callback(true)
                    Log.d("SocketClient", "Socket connected")
                }
                    ?.on(Socket.EVENT_DISCONNECT) {
                        Log.d("SocketClient", "Socket disconnected")
                    }?.on(Socket.EVENT_CONNECT_ERROR) {
                        Log.d("SocketClient", "Socket connect error")
                        // A failed connect reports false, and this can happen again on later
                        // attempts.
                        callback(false)
                    }
                // socket.io-client 2.x raises errors and the reconnection events on the socket's Manager.
                socket?.io()?.on(Manager.EVENT_RECONNECT) {
                        Log.d("SocketClient", "Socket reconnected")
                    }?.on(Manager.EVENT_ERROR) {
                        Log.d("SocketClient", "Socket error")
                    }?.on(Manager.EVENT_RECONNECT_ATTEMPT) {
                        Log.d("SocketClient", "Socket reconnecting")
                    }?.on(Manager.EVENT_RECONNECT_FAILED) {
                        // Clearing instance makes the next initSocket build a fresh socket instead
                        // of returning a dead one.
                        instance = null
                        Log.d("SocketClient", "Socket Reconnect Failed")
                    }
                Log.d("SocketClient", "CONNECTING SOCKET")
                socket?.connect()
            } else {
                // This reports success whenever a socket exists, even if it is currently
                // disconnected.
                Log.d("SocketClient", "Client already exists ${instance!!.connected()}")
                callback(true)
            }

        } catch (e: URISyntaxException) {
            e.printStackTrace()
            // The exception is rethrown unchecked, so the caller's callback never runs.
            throw RuntimeException(e)
        }
    }


    fun stopSocket() {
        try {
            // Removing the socket's listeners before closing keeps the connect and disconnect
            // handlers from firing during close. The Manager listeners stay registered.
            socket?.off()
            socket?.close()
            instance = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}



}
