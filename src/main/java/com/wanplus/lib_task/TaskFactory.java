package com.wanplus.lib_task;

import android.text.TextUtils;

import com.ralrobex.lib_common.manager.RouteStatusHelper;
import com.ralrobex.lib_common.util.SpUtils;

/**
 * The router of a task, by the task's name.
 */
public class TaskFactory {

    /**
     * @return the task's router, or null when no task is named
     */
    public static ITaskRouter create(String task) {
        // Null and "" both give null, so callers must check before calling finish().
        if (TextUtils.isEmpty(task)) {
            return null;
        }
        return rurl -> {
            // The flag is stored before navigating, so the page opened next already sees the task
            // as done. The key is per task name.
            SpUtils.put(null, "sp_task_finished_" + task, "1");
            RouteStatusHelper.navigate(rurl, false);
        };
    }
}
