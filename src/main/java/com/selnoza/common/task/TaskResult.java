/*
 * Holds the outcome of a SimpleTask run as a read-only list with one item per executed request.
 * Each item carries a parsed result object, the raw text and an ItemStatus.
 */
package com.selnoza.common.task;

import com.selnoza.webservice.WSResult.WSResultItem.ItemStatus;

import java.util.Collections;
import java.util.List;

/**
 * 任务的结果：每个TaskRequest一项，遇到第一个失败即停止
 */
public class TaskResult
{
    /**
     * 与WSResult.WSResultItem相同的成员，状态也沿用它的ItemStatus
     */
    public static final class TaskResultItem
    {
        private Object result;
        private String rawResult;
        /**
         * Defaults to SUCCESS, so an executeTask that neither throws nor sets a status counts as
         * succeeded.
         */
        private ItemStatus status = ItemStatus.SUCCESS;

        public Object getResult()
        {
            return result;
        }

        public void setResult(Object result)
        {
            this.result = result;
        }

        public String getRawResult()
        {
            return rawResult;
        }

        public void setRawResult(String rawResult)
        {
            this.rawResult = rawResult;
        }

        public ItemStatus getStatus()
        {
            return status;
        }

        public void setStatus(ItemStatus status)
        {
            this.status = status;
        }
    }

    private final List<TaskResultItem> items;

    public TaskResult(List<TaskResultItem> items)
    {
        // Wraps the list without copying it: it is read-only through getItems, but changes made to
        // the passed list still show through.
        this.items = Collections.unmodifiableList(items);
    }

    public List<TaskResultItem> getItems()
    {
        return items;
    }
}
