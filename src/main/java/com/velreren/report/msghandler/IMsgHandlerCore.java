/*
 * Takes host module status events and raw push messages for the plug-in.
 */
package com.velreren.report.msghandler;

public interface IMsgHandlerCore {
    void sendHostStatus(MsgHanderEnum.HOSTMODULE hostmodule, MsgHanderEnum.HOSTSTATUS hoststatus);

    void sendPushMessage(String messageContent);
}
