/*
 * Takes one analytics event as string key-value pairs through report.
 */
package com.provider.lib_provider.report;

import java.util.Map;

/**
 * The analytics service.
 */
public interface ReportServiceProvider {
    void report(Map<String, String> params);
}
