/*
 * Runs each TaskRequest in turn on a background thread through the subclass's executeTask,
 * collecting one TaskResultItem per request and stopping after the first item whose status is not
 * SUCCESS. Exceptions are mapped to item statuses by type, and only the generic case keeps its
 * message, in a field. On the main thread, onPostExecute reads the last item's status and calls
 * one listener method, while doPublishProgress values reach onProgress. The listener and tag are
 * read when the callbacks fire, so both are normally set before execute.
 */
package com.selnoza.common.task;

import android.os.AsyncTask;

import com.selnoza.webservice.WSResult.WSResultItem.ItemStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台依次执行各个TaskRequest，遇到第一个失败即停止，结果在主线程报告给SimpleTaskListener：
 * ServerTaskException为服务器错误，IOException为网络错误，其他异常为本地错误
 */
public abstract class SimpleTask extends AsyncTask<TaskRequest, Integer, TaskResult>
{
    private SimpleTaskListener listener;
    private Object tagObject;
    private String errorMessage;

    public void setListener(SimpleTaskListener listener)
    {
        this.listener = listener;
    }

    public void setTagObject(Object tagObject)
    {
        this.tagObject = tagObject;
    }

    /**
     * 执行一个请求，结果写入result
     */
    protected abstract void executeTask(TaskRequest request, TaskResult.TaskResultItem result) throws IOException;

    /**
     * 在executeTask中发布进度
     */
    protected void doPublishProgress(int progress)
    {
        publishProgress(progress);
    }

    @Override
    protected TaskResult doInBackground(TaskRequest... requests)
    {
        List<TaskResult.TaskResultItem> items = new ArrayList<TaskResult.TaskResultItem>();
        for (TaskRequest request : requests)
        {
            // Added before execution so a failing request still appears in the result, as its last
            // element.
            TaskResult.TaskResultItem item = new TaskResult.TaskResultItem();
            items.add(item);
            try
            {
                executeTask(request, item);
            }
            catch (ServerTaskException e)
            {
                e.printStackTrace();
                item.setStatus(ItemStatus.SERVERERROR);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                item.setStatus(ItemStatus.IOERROR);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Written on the background thread and read in onPostExecute, which AsyncTask runs
                // after doInBackground returns; the message may be null.
                errorMessage = e.getMessage();
                item.setStatus(ItemStatus.LOCALERROR);
            }
            // A subclass can also report failure by setting a status without throwing; either way
            // the run stops here.
            if (item.getStatus() != ItemStatus.SUCCESS)
            {
                break;
            }
        }
        return new TaskResult(items);
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        if (listener != null)
        {
            // Only the first value is read; doPublishProgress always publishes exactly one.
            listener.onProgress(values[0], tagObject);
        }
    }

    @Override
    protected void onPostExecute(TaskResult result)
    {
        if (listener == null)
        {
            return;
        }
        // Only the last item can have failed, since the run stops at the first failure.
        List<TaskResult.TaskResultItem> items = result.getItems();
        // An empty request array gives no items and is treated as success.
        ItemStatus status = items.isEmpty() ? ItemStatus.SUCCESS : items.get(items.size() - 1).getStatus();
        switch (status)
        {
        case SERVERERROR:
            listener.onServerError(tagObject);
            break;
        case IOERROR:
            listener.onNetworkError(tagObject);
            break;
        case LOCALERROR:
            listener.onLocalError(null, errorMessage, tagObject);
            break;
        default:
            // On success the listener gets the first item, or null for an empty run; later items
            // are not passed on.
            listener.onSuccess(items.isEmpty() ? null : items.get(0), tagObject);
            break;
        }
    }
}
