/*
 * Defines the Realm accessor pairs for a chat-system object: a boxed enabled flag and a link to
 * one default-messages object.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBChatDefaultMessages;

public interface com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface {
    public Boolean realmGet$enabled();
    public void realmSet$enabled(Boolean value);
    public PBChatDefaultMessages realmGet$defaultMessages();
    public void realmSet$defaultMessages(PBChatDefaultMessages value);
}
