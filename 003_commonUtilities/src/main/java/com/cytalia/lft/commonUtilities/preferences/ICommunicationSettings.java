/*
 * Port preference stored by the communication settings services.
 */
package com.cytalia.lft.commonUtilities.preferences;

public interface ICommunicationSettings extends IPreferences{

    int getPort();
    void setPort(int port);
}
