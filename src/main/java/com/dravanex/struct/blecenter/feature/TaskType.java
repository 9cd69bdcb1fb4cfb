package com.dravanex.struct.blecenter.feature;

/**
 * 任务类型
 */
public interface TaskType {
    /**
     * 是否相等，task id 一致才算一致
     *
     * @param taskType taskType
     * @return 是否
     */
    default boolean match(TaskType taskType) {
        // Two task types match only when their names are equal. A null argument never matches, and
        // getName() must not return null on the receiver.
        return taskType != null && taskType.getName().equals(getName());
    }

    /**
     * 唯一标识符
     *
     * @return name
     */
    String getName();

    /**
     * 唯一
     *
     * @return is it unique
     */
    boolean unique();
}
