package poly.util.queuetask;

/**
 * 任务优先级，
 * LOW值最低，
 * HIGH值最高
 */
public enum TaskPriority {
    /**
     * Declared order sets ordinal and natural ordering: LOW is 0, HIGH is 2.
     */
    LOW,
    DEFAULT,
    HIGH,
}
