/*
 * Callback the message handler invokes with a push id.
 */
package com.velreren.report.msghandler;

public interface IMsgHandlerListener {
    void executeNetdinose(String pushid);
}
