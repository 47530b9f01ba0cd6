/*
 * Supplies an echo URL and parses its reply into an EchoInfo, or null.
 */
package com.velreren.report.sdk.upload.feedback;

public interface IIspInfoHelper {
	public String getEchoUrl();

	public EchoInfo parse(String response);
}
