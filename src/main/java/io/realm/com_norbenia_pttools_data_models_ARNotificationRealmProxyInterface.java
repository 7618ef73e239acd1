/*
 * Getter and setter pairs through which a managed ARNotification's stored fields are read and
 * written. Every field is a String except isPending, a boolean, and createdAt, a java.util.Date.
 * The text fields form plain ones (id, action, body, title), push-prefixed ones and full-prefixed
 * ones.
 */
package io.realm;

import java.util.Date;

public interface com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$action();
    public void realmSet$action(String value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$pushTitle();
    public void realmSet$pushTitle(String value);
    public String realmGet$pushContent();
    public void realmSet$pushContent(String value);
    public String realmGet$fullTitle();
    public void realmSet$fullTitle(String value);
    public String realmGet$fullContent();
    public void realmSet$fullContent(String value);
    public String realmGet$fullImage();
    public void realmSet$fullImage(String value);
    public String realmGet$fullButtonText();
    public void realmSet$fullButtonText(String value);
    public String realmGet$fullCTA();
    public void realmSet$fullCTA(String value);
    public String realmGet$fullExternalURL();
    public void realmSet$fullExternalURL(String value);
    /**
     * The only primitive field, so unlike the String and Date fields its getter can never return
     * null.
     */
    public boolean realmGet$isPending();
    public void realmSet$isPending(boolean value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
}
