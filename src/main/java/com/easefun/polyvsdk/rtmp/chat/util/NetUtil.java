/*
 * Performs one blocking HTTP GET or POST request and returns the response body as a string,
 * retrying failed connections after a fixed pause. The static with factories only set the method,
 * retry limit, JSON header flag and null-on-failure flag. getData stores the post body and
 * optional output stream, connectAndResponse opens the connection and sends the request, and
 * readInputStreamData drains the body. The connection, retry count and last status message are
 * instance fields that these methods read and overwrite in turn.
 */
package com.easefun.polyvsdk.rtmp.chat.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.ReadableByteChannel;
import java.util.Locale;

/**
 * 请求的工具类
 */
public class NetUtil {
	private static final String TAG = NetUtil.class.getSimpleName();
	// 请求结果为响应码不为200时的提示信息
	public static final String RESPONSECODEFAIL = "response code is ";
	// 连接超时时间
	private static final int CONNECTTIMEOUT = 5000;
	// 读取超时时间
	private static final int READTIMEOUT = 5000;
	// 缓冲区大小
	private static final int BUFFERSIZE = 5120;
	// 最大连接次数
	private static final int MAXCONNECTCOUNT = 5;
	// 重连的时间间隔
	private static final int RECONNECTSPACE = 5000;
	// get请求
	private static final String GET = "GET";
	// post请求
	private static final String POST = "POST";
	private String requestMethod;// 请求方式
	private boolean jsonFormat;// 是否json格式
	private boolean nullReturn;// 是否返回null
	private int maxConnectCount;// 最大尝试连接次数
	private String postData;// post请求传的数据
	private String url;// 地址
	private OutputStream out;// 输出流
	private HttpURLConnection conn;// 请求
	/**
	 * Counts failed attempts across the recursive retries and is reset to 0 only once a connection
	 * is ready to read.
	 */
	private int reConnectCount;// 重连的次数
	private String responseCodeFailMsg;// 响应码失败提示信息

	public static NetUtil with(String path) {
		return with(path, GET);
	}

	public static NetUtil with(String path, String requestMethod) {
		return with(path, requestMethod, MAXCONNECTCOUNT);
	}

	public static NetUtil with(String path, String requestMethod, int maxConnectCount) {
		return with(path, requestMethod, maxConnectCount, false, false);
	}

	public static NetUtil with(String path, boolean nullReturn) {
		return with(path, GET, MAXCONNECTCOUNT, false, nullReturn);
	}

	public static NetUtil with(String path, String requestMethod, boolean jsonFormat) {
		return with(path, requestMethod, MAXCONNECTCOUNT, jsonFormat, false);
	}

	/**
	 * Every shorter overload ends here, with defaults GET, MAXCONNECTCOUNT retries, no JSON header
	 * and nullReturn false.
	 */
	public static NetUtil with(String path, String requestMethod, int maxConnectCount, boolean jsonFormat, boolean nullReturn) {
		return new NetUtil(path, requestMethod, maxConnectCount, jsonFormat, nullReturn);
	}

	private NetUtil(String path, String requestMethod, int maxConnectCount, boolean jsonFormat, boolean nullReturn) {
		this.url = path;
		this.requestMethod = requestMethod;
		this.maxConnectCount = maxConnectCount;
		this.jsonFormat = jsonFormat;
		this.nullReturn = nullReturn;
	}

	/**
	 * 获取请求的数据
	 *
	 * @return 请求的数据 或者 请求结果为响应码不为200时的内容
	 */
	public String getData() {
		return getData(null);
	}

	/**
	 * 获取请求的数据
	 *
	 * @param postData post请求数据
	 * @return 请求的数据 或者 请求结果为响应码不为200时的内容
	 */
	public String getData(String postData) {
		return getData(postData, null);
	}

	/**
	 * 获取请求的数据
	 *
	 * @param postData post请求数据
	 * @param out 输出流
	 * @return 请求的数据 或者 请求结果为响应码不为200时的内容
	 */
	public String getData(String postData, OutputStream out) {
		this.postData = postData;
		this.out = out;

		if (!connectAndResponse()) {// 获取连接和请求的结果
			// On failure this returns the status message, such as "response code is 404", when one
			// was set; otherwise it returns null if nullReturn is set, else an empty string.
			return responseCodeFailMsg == null ? nullReturn ? null : "" : responseCodeFailMsg;
		}
		return readInputStreamData();
	}

	/**
	 * 请求响应码不为200的提示信息
	 */
	public static boolean isResponseCodeFail(String msg) {
		return msg == null ? false : msg.startsWith(RESPONSECODEFAIL);
	}

	/**
	 * 读取数据 或者 请求失败返回响应码
	 *
	 * @return 数据 或者 请求失败返回响应码
	 */
	private String readInputStreamData() {
		// conn is null when the retry limit ran out, because connectAndResponse then clears it
		// while still returning true.
		if (conn == null) {
			return responseCodeFailMsg == null ? nullReturn ? null : "" : responseCodeFailMsg;
		}
		reConnectCount = 0;// 请求成功，重连次数置0
		ReadableByteChannel readableByteChannel = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {// 读取数据
			readableByteChannel = Channels.newChannel(conn.getInputStream());

			byteArrayOutputStream = new ByteArrayOutputStream();
			// Reads in 5120-byte chunks. clear resets the position each round, so after flip the
			// new bytes always sit at array()[0..read).
			ByteBuffer buffer = ByteBuffer.allocate(BUFFERSIZE);
			while (true) {
				int read = readableByteChannel.read(buffer);
				if (read == -1) {
					break;
				}

				buffer.flip();
				byteArrayOutputStream.write(buffer.array(), 0, read);

				buffer.clear();
			}
			if (out != null) {
				byteArrayOutputStream.writeTo(out);
			}
			return byteArrayOutputStream.toString();// 返回数据
		} catch (ClosedByInterruptException e) {// 读取数据失败了
			return nullReturn ? null : "";
		} catch (IOException e) {// 读取数据失败了
			// A read error repeats the whole request and read, drawing on the same reConnectCount
			// as connection failures.
			if (!connectAndResponse()) {
				return responseCodeFailMsg == null ? nullReturn ? null : "" : responseCodeFailMsg;
			}
			return readInputStreamData();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// 关闭流
			closeStream(readableByteChannel);
			// The caller's output stream is closed here too, so it cannot be written to after
			// getData.
			closeStream(out);
			closeStream(byteArrayOutputStream);
		}
	}

	/**
	 * 获取连接和请求的结果
	 *
	 * @return true:成功；false:失败
	 */
	private boolean connectAndResponse() {
		PrintWriter printWriter = null;
		try {
			if (setConnectInfo() == null) {// 设置连接的信息
				return false;
			}

			// A body is written only for non-empty postData, so a POST with null data sends none;
			// PrintWriter encodes with the default charset.
			if (!TextUtils.isEmpty(postData)) {
				printWriter = new PrintWriter(conn.getOutputStream());
				printWriter.print(postData);// 写请求
				printWriter.flush();
			}
			int responseCode = conn.getResponseCode();// 获取请求的结果
			if (responseCode != HttpURLConnection.HTTP_OK) {// 请求不成功
				responseCodeFailMsg = RESPONSECODEFAIL + responseCode;
				return false;
			}
			return true;
		} catch (IOException e) {// 连接请求失败了
			// With maxConnectCount 0 or below, the first failure returns false at once and leaves
			// the status message unset.
			if (maxConnectCount <= 0) {// 不允许重连
				return false;
			}
			try {
				Thread.sleep(RECONNECTSPACE);// 休眠x秒
			} catch (InterruptedException e1) {
				// An interrupt during the pause pushes the count past the limit, so the check
				// below gives up at once.
				reConnectCount = maxConnectCount + 1;
			}

			reConnectCount += 1;
			// Giving up clears conn and returns true; readInputStreamData then sees the null
			// connection and returns the failure value.
			if (reConnectCount > maxConnectCount) {// 超过最大重连的次数
				Log.w(TAG, "connectAndResponse:" + getExceptionStackTrace(e));
				conn = null;
				return true;
			}
			connectAndResponse();// 请求错误，进行重连
			return true;
		} finally {
			// 关闭流
			closeStream(printWriter);
		}
	}

	/**
	 * 设置连接的信息
	 *
	 */
	private HttpURLConnection setConnectInfo() {
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();// 打开连接
			// The method is upper-cased first, so "post" matches; any other method is sent as GET.
			if (requestMethod.toUpperCase(Locale.getDefault()).equals(POST)) {// post请求
				conn.setRequestMethod(POST);
				conn.setDoOutput(true);// 该方法用来设置请求是否写入，不写入为false，是GET请求
				conn.setUseCaches(false);
				if (jsonFormat) {
					conn.setRequestProperty("Content-Type", "application/json");
				}
			} else {// get请求
				conn.setRequestMethod(GET);
			}
			conn.setConnectTimeout(CONNECTTIMEOUT);
			conn.setReadTimeout(READTIMEOUT);
		} catch (IOException e) {
			Log.w(TAG, "setConnectInfo:" + getExceptionStackTrace(e));
		}
		// conn is returned even after an exception, so the caller's null check only catches the
		// case where no connection object was ever assigned.
		return conn;
	}

	/**
	 * 关闭流
	 */
	private void closeStream(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 获取异常的堆栈信息
	 */
	private String getExceptionStackTrace(Throwable t) {
		PrintWriter printWriter = null;
		try {
			StringWriter stringWriter = new StringWriter();
			printWriter = new PrintWriter(stringWriter);
			t.printStackTrace(printWriter);
			return stringWriter.toString();
		} finally {
			if (printWriter != null) {
				printWriter.close();
			}
		}
	}
}
