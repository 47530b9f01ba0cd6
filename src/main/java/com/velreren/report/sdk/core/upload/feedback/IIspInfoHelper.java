/*
 * Supplies an echo URL and parses its reply into EchoInfo.
 */
package com.velreren.report.sdk.core.upload.feedback;

public interface IIspInfoHelper {
    String getEchoUrl();

    EchoInfo parse(final String cdnInfo);

}
