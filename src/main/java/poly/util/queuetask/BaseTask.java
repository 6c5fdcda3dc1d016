/*
 * Holds a task's duration, queue sequence, priority and finished flag. It also holds the
 * wait-and-wake pair that keeps a task occupying the queue. enqueue hands the task to
 * TaskScheduler, which stamps the sequence; the worker then calls doTask, blockTask and finishTask
 * in that order.
 */
package poly.util.queuetask;

/**
 * 队列任务的基类：enqueue 后由 TaskScheduler 依次执行；doTask 之后任务占用队列 duration 毫秒
 * （或直到 unLockBlock），然后 finishTask，再轮到下一个任务。
 * 子类重写 doTask / finishTask 时须先调用 super。
 */
public class BaseTask implements ITask {

    private int duration;
    private int sequence;
    private TaskPriority priority = TaskPriority.DEFAULT;
    /**
     * volatile because the worker thread writes it while other threads may read it through
     * getStatus.
     */
    private volatile boolean finished;
    private final Object lock = new Object();
    /**
     * Remembers a wake-up that arrived before blockTask began waiting, so that wake-up is not lost
     * and the block returns at once.
     */
    private boolean unlocked;

    @Override
    public void doTask() {
        finished = false;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public ITask setDuration(int time) {
        this.duration = time;
        return this;
    }

    @Override
    public ITask setPriority(TaskPriority priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean getStatus() {
        return finished;
    }

    /**
     * 阻塞调用线程，直到 duration 到期或被 unLockBlock 唤醒；duration 为 0 时一直等到唤醒
     */
    @Override
    public void blockTask() throws Exception {
        synchronized (lock) {
            if (!unlocked) {
                lock.wait(duration);
            }
            // Cleared after each block so one unLockBlock shortens only one block.
            unlocked = false;
        }
    }

    @Override
    public void unLockBlock() {
        synchronized (lock) {
            unlocked = true;
            lock.notifyAll();
        }
    }

    @Override
    public TaskPriority getPriority() {
        return priority;
    }

    @Override
    public void enqueue() {
        TaskScheduler.getInstance().enqueue(this);
    }

    @Override
    public void finishTask() {
        finished = true;
    }

    /**
     * 队列按时长排序，时长相同的按入队顺序
     */
    @Override
    public int compareTo(ITask another) {
        // With durations 500 and 1000, the 500 task comes first. With equal durations, sequences 3
        // and 5 give a negative result, so the earlier entry runs first.
        if (getDuration() != another.getDuration()) {
            return getDuration() < another.getDuration() ? -1 : 1;
        }
        return getSequence() - another.getSequence();
    }
}
