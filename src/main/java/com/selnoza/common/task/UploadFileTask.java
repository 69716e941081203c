/*
 * Uploads a multipart entity to a URL as a background task and reports progress while the body is
 * streamed. The constructor packs the URL and entity into one TaskRequest, which execute() passes
 * to the inherited execute(TaskRequest[]); executeTask reads both values back from that request.
 * Cancellation is checked before posting, on every stream callback, and through onCancel. The
 * response string is stored as both the raw and the parsed result.
 */
package com.selnoza.common.task;

import com.selnoza.util.HttpUtil;

import java.io.IOException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 上传文件的任务，进度按5%的步长发布
 *
 */
public class UploadFileTask extends SimpleTask
{
    /**
     * Single request reused by execute(); its "url" and "entity" keys must match the ones
     * executeTask reads.
     */
    private TaskRequest request = new TaskRequest();

    public UploadFileTask(String url, MultipartEntity entity, SimpleTaskListener listener)
    {
        request.put("url", url);
        request.put("entity", entity);
        setListener(listener);
    }

    /**
     * 异步执行调用
     *
     */
    public void execute()
    {
        execute(new TaskRequest[] { request });
    }

    @Override
    protected void executeTask(TaskRequest request, TaskResult.TaskResultItem result) throws IOException
    {
        String url = (String)request.get("url");
        MultipartEntity entity = (MultipartEntity)request.get("entity");

        // A task cancelled before it starts posts nothing and leaves the result unset.
        if (!isCancelled())
        {
            String res = HttpUtil.postStream(url, entity, new HttpUtil.onOutputStreamListener() {

                // 最后一次进度
                int last_progress = 0;

                @Override
                public void onStream(String requestUrl, long stream, long totalStream) throws IOException
                {
                    if (isCancelled())
                    {
                        return;
                    }

                    // Percent sent, truncated toward zero: 512 of 2048 bytes gives 25, and 1000 of
                    // 3000 gives 33.
                    int progress = (int)((float)stream / totalStream * 100);
                    // Publishes only after a gain of at least 5 points, or at completion. With
                    // last_progress 25, a value of 29 is skipped and 30 is published.
                    if (progress == 100 || (progress - last_progress) >= 5)
                    {
                        doPublishProgress(progress);
                        last_progress = progress;
                    }
                }

                @Override
                public boolean onCancel(String requestUrl)
                {
                    // Lets the HTTP layer poll the task's cancel flag during the transfer.
                    return isCancelled();
                }
            });

            result.setRawResult(res);
            result.setResult(res);
        }
    }


}
