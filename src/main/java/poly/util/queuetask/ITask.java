package poly.util.queuetask;

/**
 * 向MQueue中添加一个任务.
 * <p>
 * 直接调用enqueue入队
 */
public interface ITask extends Comparable<ITask> {
	/**
	 * Runs the task body; the queue decides when, going by duration, then sequence, via compareTo.
	 */
	void doTask();

	public int getDuration();

	public int getSequence();

	/**
	 * 设置执行这个任务的时间
	 *
	 * @param time
	 * @return
	 */
	public ITask setDuration(int time);

	public ITask setPriority(TaskPriority priority);

	/**
	 * 设置任务的顺序，当执行时间相同时，根据顺序进行排序
	 *
	 * @param sequence
	 */
	public void setSequence(int sequence);

	/**
	 * 这个任务是否被执行完毕.
	 *
	 * @return true;结束，false:未结束
	 */
	public boolean getStatus();

	/**
	 * 当任务中逻辑需要该线程等待时，调用此方法使线程阻塞
	 */
	public void blockTask() throws Exception;

	/**
	 * 当需要的条件准备就绪时，调用此方法，唤醒阻塞的线程
	 */
	public void unLockBlock();

    public TaskPriority getPriority();

	/**
	 * Adds this task to its queue; no separate queue call is needed.
	 */
	public void enqueue();

	public void finishTask();
}
