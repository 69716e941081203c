/*
 * Runs every HTTP request through one shared, pooled Apache HttpClient that is configured once in
 * the static initializer. The public get, post and postStream helpers build a request entity and a
 * listener, then hand both to the private call, which executes the request. A 200 response goes to
 * the listener's onDoStream, and any other status goes to onError, which by default throws a task
 * exception chosen by status range. call's finally block aborts the request and closes the stream,
 * so response streams are usable only inside the callback. getUrl builds timestamped, MD5-signed
 * query URLs for the service methods.
 */
package com.selnoza.util;

import android.net.Uri;

import com.selnoza.common.task.HttpEntityWithProgress;
import com.selnoza.common.task.LocalTaskException;
import com.selnoza.common.task.ServerTaskException;
import com.selnoza.common.task.TaskException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtil
{
	/**
	 * Used for the request content charset, URL-encoded form bodies and decoding every response
	 * body read as a string.
	 */
	private static final String CHARSET = "UTF-8";

	// 网络超时
	private static final int CONNECTION_TIMEOUT = 5000;

	// I/O操作超时
	private static final int SO_TIMEOUT = 10000;

	// 连接池的超时时间
	private static final int POOL_TIMEOUT = 3000;

	// 最大连接数
	private static final int MAX_CONNECTIONS = 20;

	// SOCKET缓存大小
	private static final int BUFFER_SIZE = 8192;

	// 每次获取的最大内容
	public static final long MAX_SIZE = 40 * 1024 * 1024;

	/**
	 * Assigned once in the static block and shared by every call path, so all requests draw from
	 * the same connection pool.
	 */
	private static HttpClient client = null;

	/**
	 * Attaches request bodies and maps failing statuses to exceptions; the anonymous subclasses
	 * below supply only onResult and onDoStream.
	 */
	private abstract static class DefaultHttpListener implements IHttpListener
	{
		public void onSetupRequestEntity(HttpUriRequest request, HttpEntity requestEntity)
		{
			// GET requests ignore the entity, so any entity passed with isPost false is dropped.
			if (request instanceof HttpPost)
			{
				((HttpPost) request).setEntity(requestEntity);
			}
		}

		/**
		 * 默认对非200的处理 
		 */
		public void onError(HttpResponse response, int code, String message)
		{
			// call reaches this only for non-200 statuses: 404 throws LocalTaskException, 503
			// throws ServerTaskException, and 204 or 302 land in the last branch as TaskException.
			if (400 <= code && code < 500)
			{
				throw new LocalTaskException("客户端调用时发生错误:状态码=" + code + ",消息:" + message);
			}
			else if (500 <= code)
			{
				throw new ServerTaskException("服务器调用时发生错误:状态码=" + code + ",消息:" + message);
			}
			else//1XX,2XX,3XX
			{
				throw new TaskException("未知状态，客户端未做处理，状态码=" + code + ",消息:" + message);
			}
			
		}
	}

	static
	{
		// setting
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setContentCharset(params, CHARSET);
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;" + "Android 2.2.1;en-us;Nexus One Build.FRG83) "
				+ "AppleWebKit/553.1(KHTML,like Gecko) " + "Version/4.0 Mobile Safari/533.1");

		ConnManagerParams.setTimeout(params, POOL_TIMEOUT);
		// At most 10 pooled connections go to any one host, within the overall cap of
		// MAX_CONNECTIONS (20).
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
		ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		// With stale checking off, a pooled connection is not probed before it is reused.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);

		// connection scheme
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// connection manage
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
		client = new DefaultHttpClient(conMgr, params);

		// Evict expired connections/Evict connections idle for more than 60
		// seconds
		client.getConnectionManager().closeIdleConnections(60, TimeUnit.SECONDS);
		client.getConnectionManager().closeExpiredConnections();
	}

	private HttpUtil()
	{
	}

	/**
	 * Closes the shared pool; the static client is never reassigned, so call this only once no
	 * more requests will go through this class.
	 */
	public static void shutdown()
	{
		client.getConnectionManager().shutdown();
	}

	/**
	 * Returns the body decoded as UTF-8, or an empty string when the response reports a content
	 * length of 0.
	 */
	public static String get(String url) throws IOException
	{
		return call(false, url, null);
	}

	/**
	 * A null param list sends the POST with no body.
	 */
	public static String post(String url, List<NameValuePair> param) throws IOException
	{
		return call(true, url, param);
	}

	/**
	 * The stream is buffered and is closed by call once onStream returns, so the listener must
	 * finish reading before it returns.
	 */
	public static void getStream(final String url, final onInputStreamListener listener) throws IOException
	{
		call(false, url, null, new DefaultHttpListener()
		{

			@Override
			public void onResult(String content)
			{
			}

			@Override
			public void onDoStream(String content, HttpResponse response, InputStream stream) throws IOException
			{
				// HttpEntity reports -1 as the content length when the server sends no length, so
				// listeners must handle an unknown size.
				listener.onStream(url, stream, response.getEntity().getContentLength());
			}

		});
	}

	public interface onInputStreamListener
	{

		/**
		 * 流监听
		 * @param url 访问的链接
		 * @param stream 无需关闭
		 * @param contentLength 对应的长度
		 * @throws IOException 只需向上层抛出
		 */
		public void onStream(String url, InputStream stream, long contentLength) throws IOException;
	}

	public static void postStream(final String url, MultipartEntity requestEntity, final onInputStreamListener listener)
			throws IOException
	{
		postStream(url, requestEntity, listener, null);
	}

	public interface onOutputStreamListener
	{
		/**
		 * 输出流监听
		 * @param url
		 * @return 如果要取消，返回true
		 */
		public boolean onCancel(String url);

		/**
		 * 输出流监听
		 * @param url
		 * @param responseLength 当前已经输出的流
		 * @param serverToBytes 输出流的长度
		 */
		public void onStream(String url, long responseLength, long serverToBytes) throws IOException;

	}

	public static String postStream(final String url, MultipartEntity requestEntity,
			final onOutputStreamListener output) throws IOException
	{
		// With no output listener the multipart entity is sent as is; otherwise it is wrapped so
		// upload progress and cancellation can be reported per URL.
		HttpEntity entity = requestEntity;
		if (null != output)
		{
			entity = new HttpEntityWithProgress(requestEntity, output, url);
		}
		final StringBuilder message = new StringBuilder();
		call(true, url, entity, new DefaultHttpListener()
		{

			@Override
			public void onResult(String content)
			{
				message.append(content);
			}

			@Override
			public void onDoStream(String content, HttpResponse response, InputStream stream) throws IOException
			{
				// Reads the whole response body into memory as UTF-8; it is only reached for a 200
				// status.
				message.append(EntityUtils.toString(response.getEntity(), CHARSET));
			}
		});
		return message.toString();
	}

	public static void postStream(final String url, MultipartEntity requestEntity, final onInputStreamListener listener,
			final onOutputStreamListener output) throws IOException
	{
		HttpEntity entity = requestEntity;
		if (null != output)
		{
			entity = new HttpEntityWithProgress(requestEntity, output, url);
		}
		call(true, url, entity, new DefaultHttpListener()
		{

			@Override
			public void onResult(String content)
			{
			}

			@Override
			public void onDoStream(String content, HttpResponse response, InputStream stream) throws IOException
			{
				listener.onStream(url, stream, response.getEntity().getContentLength());
			}

		});
	}

	/**
	 * Precondition: listener is non-null. onSetupRequestEntity must run before execute so that a
	 * POST carries its body.
	 */
	private static void call(boolean isPost, String url, HttpEntity requestEntity, IHttpListener listener)
			throws IOException
	{
		if (null == listener)
		{
			throw new IllegalArgumentException("onStreamListener is not null");
		}
		HttpUriRequest request = null;
		if (isPost)
		{
			request = new HttpPost(url);
		}
		else
		{
			request = new HttpGet(url);
		}
		listener.onSetupRequestEntity(request, requestEntity);
		InputStream iStream = null;
		try
		{
			HttpResponse response = client.execute(request);
			HttpEntity responseEntity = response.getEntity();
			String message = "";
			int status = response.getStatusLine().getStatusCode();
			switch (status)
			{
			case HttpStatus.SC_OK:
				// MAX_SIZE is 40*1024*1024 = 41,943,040 bytes; an unknown length (-1) passes this
				// check, so only declared sizes are limited.
				if (responseEntity.getContentLength() > MAX_SIZE)
				{
					throw new IOException("文件内容太大，无法处理");
				}
				iStream = responseEntity.getContent();
				// message is still the empty string here; the reason phrase is filled in only for
				// non-200 statuses.
				listener.onDoStream(message, response, new BufferedInputStream(iStream));
				break;
			default:
				// For example, "Not Found" for a 404, which onError puts into the exception text.
				message = response.getStatusLine().getReasonPhrase();
				listener.onError(response, status, message);
				break;
			}
		}
		finally
		{
			// Aborting after the listener has returned releases this request's connection whether
			// or not the body was fully read.
			if (!request.isAborted())
			{
				request.abort();
			}
			if (null != iStream)
			{
				try
				{
					// Close failures are ignored so they cannot replace an exception thrown
					// earlier in the try block.
					iStream.close();
				}
				catch (Exception e)
				{
					
				}
			}
		}
	}

	private static String call(boolean isPost, String url, List<NameValuePair> param) throws IOException
	{
		final StringBuilder message = new StringBuilder();

		// GET requests carry no parameter list
		HttpEntity requestEntity = null == param ? null : new UrlEncodedFormEntity(param, CHARSET);
		call(isPost, url, requestEntity, new DefaultHttpListener()
		{
			public void onResult(String content)
			{
			}

			public void onDoStream(String content, HttpResponse response, InputStream stream) throws IOException
			{
				HttpEntity responseEntity = response.getEntity();
				// A length of 0 leaves the result empty, while an unknown length (-1) is still
				// read in full.
				if (null != responseEntity && responseEntity.getContentLength() != 0)
				{
					message.append(EntityUtils.toString(responseEntity, CHARSET));
				}
			}
		});
		return message.toString();
	}

	/**
	 * Callbacks used by call, in order: entity setup before execution, then onDoStream for a 200
	 * response or onError for any other status.
	 */
	interface IHttpListener
	{
		public void onSetupRequestEntity(HttpUriRequest request, HttpEntity requestEntity);

		public void onResult(String message);

		public void onDoStream(String message, HttpResponse response, InputStream stream) throws IOException;

		public void onError(HttpResponse response, int code, String message);
	}
	
	public static String getUrl(String method,String jS)
	{
		Date curDate = new Date(System.currentTimeMillis());
        // The deprecated Date getters return local-time fields, with the year counted from 1900 as
        // Date.UTC also expects.
        int year=curDate.getYear();
        int month=curDate.getMonth();
        int date=curDate.getDate();
        int hours=curDate.getHours();
        int minutes=curDate.getMinutes();
        int seconds=curDate.getSeconds();
		// Date.UTC treats the local fields as UTC, and the result is divided into seconds and
		// shifted back 28,800 s (8 h). On a UTC+8 device, local 12:00 becomes 04:00 UTC, which is
		// the true epoch second.
		String time_uString=Long.toString((Date.UTC(year, month, date, hours, minutes, seconds))/1000-3600*8);
		// The signature covers the method name and the timestamp, so a URL built for one method or
		// second carries a different sign.
		String signmd5 = "header:app.example,method:"+method+",time:"+ time_uString;
		signmd5=Md5Util.getMd5(signmd5);
		// jS is placed raw inside the params braces, so it must be comma-separated JSON members
		// without outer braces, such as "id":"5". Values are not escaped.
		String jsonStr = "{\"params\":{" + jS
				+ "},\"sign\":\"" + signmd5
				+ "\",\"time\":\"" + time_uString
				+ "\",\"method\":\"" + method + "\"}";
		// Uri.encode percent-encodes the whole JSON text so it fits into a single query parameter.
		return "http://api.shop.example/MobileService.asmx/"+method+"?jsonStr="+Uri.encode(jsonStr);
	} 
	public static String getUrl(String method,String jS,String user,String Pwd)
	{
		// CheckCode is the MD5 of the user name and password joined with no separator.
		String CheckCode=Md5Util.getMd5(user+Pwd);
		String Js="\"CheckCode\":\""+CheckCode+"\",\"UserName\":\""+user+"\"";
		// For example, jS "id":"5" becomes "id":"5","CheckCode":"…","UserName":"…" before signing.
		return getUrl(method, jS+","+Js);
	}
}
