package stubs.providers;

import com.provider.lib_provider.report.ReportServiceProvider;
import com.ralrobex.lib_common.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the analytics (report) service, which is outside this project: it records each
 * event in {@link #events} and logs it, and sends nothing.
 */
public class ReportStandIn implements ReportServiceProvider {
    public static final List<Map<String, String>> events = new ArrayList<>();

    @Override
    public void report(Map<String, String> params) {
        events.add(new HashMap<>(params));
        LogUtils.log("report " + params);
    }
}
