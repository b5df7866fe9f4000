package com.wanplus.lib_task;

/**
 * Finishes one kind of task.
 */
public interface ITaskRouter {
    /**
     * Marks the task done and opens the page at rurl.
     */
    void finish(String rurl);
}
