package com.velreren.report.msghandler;

/**
 * The host's modules and their events, as reported through IMsgHandlerCore.sendHostStatus.
 */
public class MsgHanderEnum {
    public enum HOSTMODULE {
        APP, PLAYER, EPG, BROADCAST, OPENAPI
    }

    public enum HOSTSTATUS {
        START, END, FAIL, SUCCESS
    }
}
