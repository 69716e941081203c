/*
 * Streams a URL into a file on a background task. Progress is reported as a whole percentage only
 * when the server gives a length and only when the value changes. Cancelling or any IO or runtime
 * failure deletes the partial file and rethrows. On success the result holds the path and the
 * File. setDownloadFileName must be called before execute.
 */
package com.selnoza.common.task;

import com.selnoza.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * 下载文件到setDownloadFileName给定的路径，按百分比发布进度；成功时结果为文件路径，
 * 失败或取消时删除已写的部分文件
 */
public class DownloadFileTask extends SimpleTask
{
    /**
     * One request carries both "url" and "fileName" into executeTask.
     */
    private TaskRequest request = new TaskRequest();

    public DownloadFileTask(String url, SimpleTaskListener listener)
    {
        request.put("url", url);
        setListener(listener);
    }

    public void setDownloadFileName(String fileName)
    {
        request.put("fileName", fileName);
    }

    /**
     * 异步执行调用
     */
    public void execute()
    {
        // The task always runs with exactly one request.
        execute(new TaskRequest[] { request });
    }

    @Override
    protected void executeTask(TaskRequest request, TaskResult.TaskResultItem result) throws IOException
    {
        String url = (String) request.get("url");
        final String fileName = (String) request.get("fileName");
        final File file = new File(fileName);
        // The parent folders are created first. The file name therefore needs a directory part,
        // because a bare name gives a null parent.
        file.getParentFile().mkdirs();
        try
        {
            HttpUtil.getStream(url, new HttpUtil.onInputStreamListener()
            {
                @Override
                public void onStream(String url, InputStream stream, long contentLength) throws IOException
                {
                    // FileOutputStream truncates any existing file, so a new download replaces an
                    // old one completely.
                    OutputStream out = new FileOutputStream(file);
                    try
                    {
                        byte[] buffer = new byte[8192];
                        long count = 0;
                        int lastProgress = -1;
                        int len;
                        while ((len = stream.read(buffer)) != -1)
                        {
                            // Cancellation is checked before each chunk is written. The exception
                            // ends the loop and reaches the catch below, which deletes the partial
                            // file.
                            if (isCancelled())
                            {
                                throw new InterruptedIOException("下载已取消");
                            }
                            out.write(buffer, 0, len);
                            count += len;
                            // A length of zero or less means the size is unknown, so no progress
                            // is published at all.
                            if (contentLength > 0)
                            {
                                // For example, 4096 bytes of 16384 gives 4096 * 100 / 16384 = 25.
                                // The long arithmetic keeps large files from overflowing before
                                // the division.
                                int progress = (int) (count * 100 / contentLength);
                                // Only changes in the percentage are published, so there are at
                                // most 101 updates however many chunks are read.
                                if (progress != lastProgress)
                                {
                                    doPublishProgress(progress);
                                    lastProgress = progress;
                                }
                            }
                        }
                    }
                    finally
                    {
                        // The stream is closed on every path, so the delete in the catch below can
                        // remove the file.
                        out.close();
                    }
                }
            });
        }
        catch (IOException | RuntimeException e)
        {
            // Deleting before rethrowing means a failed or cancelled download never leaves a
            // partial file behind.
            file.delete();
            throw e;
        }
        // This line is reached only after the whole stream was written without an exception.
        result.setRawResult(fileName);
        result.setResult(file);
    }
}
