/*
 * Extra info a report carries, filled in from a key-value map.
 */
package com.velreren.report.core.upload.config;

import java.util.Map;

public interface UploadExtraInfo {
    void parseUploadExtraInfoMap(Map<String, Object> infoMap);
}
