// Stand-in for Freshchat's FreshchatUser (the Freshchat SDK is not served): the support chat's user profile.
package com.freshchat.consumer.sdk;

public final class FreshchatUser {
    private String firstName;
    private String email;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getFirstName() { return firstName; }
    public String getEmail() { return email; }
}
