/*
 * Named parameters for one task run: a plain HashMap with string keys and untyped values.
 */
package com.selnoza.common.task;

import java.util.HashMap;

/**
 * 任务的参数，按名称存取
 */
public class TaskRequest extends HashMap<String, Object>
{
    private static final long serialVersionUID = 1L;
}
