/*
 * Wraps an HttpEntity so that, while the wrapped entity writes itself, each chunk passes through a
 * FilterOutputStream. That stream first asks the listener whether to cancel, then forwards the
 * bytes and reports the running count and the total for the url. A cancel shows up as an
 * InterruptedIOException thrown out of writeTo.
 */
package com.selnoza.common.task;

import com.selnoza.util.HttpUtil;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 包装请求体：写出时把已写字节数报告给onOutputStreamListener.onStream，onCancel返回true时停止上传
 */
public class HttpEntityWithProgress extends HttpEntityWrapper
{
    private final HttpUtil.onOutputStreamListener listener;
    private final String url;

    public HttpEntityWithProgress(HttpEntity entity, HttpUtil.onOutputStreamListener listener, String url)
    {
        super(entity);
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException
    {
        // Read once before writing; it is whatever the wrapped entity reports, which HttpEntity
        // allows to be negative when the length is unknown.
        final long total = getContentLength();
        super.writeTo(new FilterOutputStream(outstream)
        {
            long written = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException
            {
                // Checked before every chunk, so a cancel stops the upload before more bytes
                // leave; InterruptedIOException is an IOException, so callers see an ordinary
                // write failure.
                if (listener.onCancel(url))
                {
                    throw new InterruptedIOException("上传已取消");
                }
                out.write(b, off, len);
                written += len;
                listener.onStream(url, written, total);
            }

            @Override
            public void write(int b) throws IOException
            {
                // Routes single bytes through the array overload so they are counted and
                // cancellable too; that overload writes to out directly, so there is no recursion.
                write(new byte[] { (byte) b }, 0, 1);
            }
        });
    }
}
