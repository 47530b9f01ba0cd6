package com.velreren.sdk.plugin;

/**
 * Stand-in for the host app's plug-in framework (not in this repo, not served): what the host tells
 * a plug-in about itself. The plug-in only keeps it and hands it back.
 */
public class AppInfo {
}
