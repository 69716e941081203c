/*
 * Unchecked TaskException that SimpleTask catches first, marking the request SERVERERROR and
 * ending the run.
 */
package com.selnoza.common.task;

/**
 * 服务器错误（如HTTP 5xx），SimpleTask把它报告为服务器错误
 */
public class ServerTaskException extends TaskException
{
    private static final long serialVersionUID = 1L;

    public ServerTaskException(String message)
    {
        super(message);
    }
}
