/*
 * Runs queued tasks one at a time on a single daemon thread, created by the first getInstance
 * call. enqueue numbers each task from an atomic counter and adds it to a priority queue ordered
 * by the tasks' compareTo. The worker takes the smallest task and calls doTask, blockTask and
 * finishTask, so the next task starts only after the current one's block ends.
 */
package poly.util.queuetask;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务队列：一个后台线程按 ITask 的排序（时长、入队顺序）逐个执行，
 * 每个任务执行后阻塞到它的时长结束，再结束任务。
 */
class TaskScheduler {

    private static volatile TaskScheduler sInstance;

    private final PriorityBlockingQueue<ITask> mQueue = new PriorityBlockingQueue<>();
    /**
     * incrementAndGet starts numbering at 1 and gives each enqueue a distinct value, even across
     * threads.
     */
    private final AtomicInteger mSequence = new AtomicInteger();

    static TaskScheduler getInstance() {
        if (sInstance == null) {
            synchronized (TaskScheduler.class) {
                if (sInstance == null) {
                    sInstance = new TaskScheduler();
                }
            }
        }
        return sInstance;
    }

    private TaskScheduler() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        ITask task = mQueue.take();
                        task.doTask();
                        task.blockTask();
                        task.finishTask();
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "TaskScheduler");
        // Daemon, so this thread does not keep the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    void enqueue(ITask task) {
        task.setSequence(mSequence.incrementAndGet());
        mQueue.add(task);
    }
}
