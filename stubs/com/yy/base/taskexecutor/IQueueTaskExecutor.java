// Stand-in for the base library's queue executor: tasks run one at a time, in order.
package com.yy.base.taskexecutor;

public interface IQueueTaskExecutor {
    void execute(Runnable runnable, long delayMillis);
}
