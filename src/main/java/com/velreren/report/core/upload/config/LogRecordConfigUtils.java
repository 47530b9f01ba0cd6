package com.velreren.report.core.upload.config;

/**
 * Keeps the GlobalConfig the host app hands in, for the plug-in's parts that need it.
 */
public class LogRecordConfigUtils {
    /**
     * Null until the host calls setGlobalConfig; the last one set wins.
     */
    private static GlobalConfig sGlobalConfig;

    public static void setGlobalConfig(GlobalConfig globalConfig) {
        sGlobalConfig = globalConfig;
    }

    public static GlobalConfig getGlobalConfig() {
        return sGlobalConfig;
    }
}
