// Stand-in for the Freshchat SDK's Freshchat (not served): a support chat with no service behind it.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public final class Freshchat {
    private static final String TAG = "Freshchat";
    private static Freshchat instance;
    private FreshchatUser user = new FreshchatUser();
    private String pushRegistrationToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void setPushRegistrationToken(String token) {
        pushRegistrationToken = token;
    }

    public String getPushRegistrationToken() {
        return pushRegistrationToken;
    }

    /** Pushes of the chat carry source=freshchat in their data. */
    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat".equals(message.getData().get("source"));
    }

    /** There is no chat service here, so a chat push is only logged. */
    public static void handleFcmMessage(Context context, RemoteMessage message) {
        // The Freshchat SDK shows such a push as a notification; this shows nothing.
        Log.i(TAG, "chat push " + message.getData());
    }

    /** There is no chat service here to show conversations from. */
    public static void showConversations(Context context) {
        // The Freshchat SDK opens its conversations screen; this opens no screen.
        Log.i(TAG, "showConversations: no chat service in this build");
    }
}
