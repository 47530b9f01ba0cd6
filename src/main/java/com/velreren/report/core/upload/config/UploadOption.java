/*
 * Upload switches, such as whether to add the trace, read from a map.
 */
package com.velreren.report.core.upload.config;

import java.util.Map;

public interface UploadOption {
    void parseUploadOptionMap(Map<String, Object> optionMap);
}
