/*
 * Base for SimpleTask callbacks: subclasses must handle success, the three error hooks default to
 * a short Toast on the stored context, and onProgress does nothing.
 */
package com.selnoza.common.task;

import android.content.Context;
import android.widget.Toast;

/**
 * SimpleTask的结果回调，都在主线程执行。出错时默认提示一句，子类可覆盖
 */
public abstract class SimpleTaskListener
{
    protected Context context;

    public SimpleTaskListener(Context context)
    {
        this.context = context;
    }

    protected abstract void onSuccess(TaskResult.TaskResultItem result, Object tag);

    protected void onServerError(Object tag)
    {
        Toast.makeText(context, "调用服务器发生错误", Toast.LENGTH_SHORT).show();
    }

    protected void onNetworkError(Object tag)
    {
        Toast.makeText(context, "发生网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * SimpleTask passes null for errorCode; a null errorMessage is printed as the text null by
     * string concatenation.
     */
    protected void onLocalError(Integer errorCode, String errorMessage, Object tag)
    {
        Toast.makeText(context, "对不起，系统发生错误:" + errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * 任务通过doPublishProgress发布的进度（百分比）
     */
    protected void onProgress(Integer progress, Object tag)
    {
    }
}
