/*
 * Unchecked TaskException for client-side failures; SimpleTask catches it in its generic Exception
 * branch.
 */
package com.selnoza.common.task;

/**
 * 客户端错误（如HTTP 4xx），SimpleTask把它报告为本地错误
 */
public class LocalTaskException extends TaskException
{
    private static final long serialVersionUID = 1L;

    public LocalTaskException(String message)
    {
        super(message);
    }
}
