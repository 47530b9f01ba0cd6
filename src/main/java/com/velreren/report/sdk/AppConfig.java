package com.velreren.report.sdk;

/**
 * 一些需要外部配置的设置，目前先放这里<br>
 */
public class AppConfig {

    /*
     * HEAD_VERSION_NAME 头部kMsgInitLib 版本号 PLUGIN_SVN_VERSION log 内svn 版本号
     */
	public static String HEAD_VERSION_NAME = "1.61.0";
	/**
	 * Integer build number written into logs, kept separate from the header version string.
	 */
	public static int PLUGIN_SVN_VERSION = 56311;
}
