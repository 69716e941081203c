/*
 * Unchecked base for task failures, so executeTask can throw it without declaring it.
 */
package com.selnoza.common.task;

/**
 * 任务执行中的错误（非受检），SimpleTask把它报告为本地错误
 */
public class TaskException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public TaskException(String message)
    {
        super(message);
    }
}
