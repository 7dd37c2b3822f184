// Stand-in for the China Telecom account SDK's background runner (cn.com.chinatelecom.account.api.task.TaskExecutor;
// it ships inside a vendor AAR, not on Maven Central). Written from its caller ReportUploader, which extends it and
// calls execute(Runnable) from a static method: the task runs on one background thread, in order.
package cn.com.chinatelecom.account.api.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskExecutor {

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ct-account-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    protected static void execute(Runnable task) {
        sExecutor.execute(task);
    }
}
