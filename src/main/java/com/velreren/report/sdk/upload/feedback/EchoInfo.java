/*
 * Mutable holder for the fields one echo reply yields. Both ISP helpers fill it from JSON, and
 * FeedbackSender reads the user and dispatch addresses back from it to build a form. Every field
 * stays null until its setter runs.
 */
package com.velreren.report.sdk.upload.feedback;

public class EchoInfo {

	private String mUserIp = null;
	private String mM = null;
	private String mTime = null;
	private String mVersion = null;

	private String mDispIp = null;
	private String mZIp = null;

	public void setUserIp(String ip) {
		this.mUserIp = ip;
	}

	public String getUserIp() {
		return this.mUserIp;
	}

	public void setM(String M) {
		this.mM = M;
	}

	public String getM() {
		return this.mM;
	}

	public void setTime(String t) {
		this.mTime = t;
	}

	public String getTime() {
		return this.mTime;
	}

	public void setVersion(String v) {
		this.mVersion = v;
	}

	public String getVersion() {
		return this.mVersion;
	}

	public void setDispIp(String ip) {
		this.mDispIp = ip;
	}

	public String getDispIp() {
		return this.mDispIp;
	}

	public void setZIp(String ip) {
		this.mZIp = ip;
	}

	public String getZIp() {
		return this.mZIp;
	}

}
