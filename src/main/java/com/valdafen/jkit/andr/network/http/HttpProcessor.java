/*
 * Sends GET or POST requests through an AndroidHttpClient and turns each outcome into a
 * ResponseHttpMessage whose status is a string code. request(RequestHttpMessage) stores the
 * message, builds an HttpUriRequest with getHttpMethod, and runs it with request(HttpUriRequest);
 * on a 200 reply that keeps the body stream in responseInputStream, and makeResponseHttpMessage
 * reads it fully into memory through getRawData. A 200 body can also be written to a timestamped
 * file under the app's data directory when the static isFileLogging flag is set. The static fields
 * are shared by every instance, while the client, stream and message fields hold one request's
 * state at a time.
 */
package com.valdafen.jkit.andr.network.http;

import android.content.Context;

import com.google.zxing.client.android.AndroidHttpClient;
import com.valdafen.jkit.andr.log.LoggerA;
import com.valdafen.jkit.andr.network.INetworkStatusCode;
import com.valdafen.jkit.date.DateFormat;
import com.valdafen.jkit.io.ExtInputStream;
import com.valdafen.jkit.network.http.RequestHttpMessage;
import com.valdafen.jkit.network.http.ResponseHttpMessage;
import com.valdafen.jkit.util.IOUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * <b>설명 : Http 통신을 담당한다.</b><br>
 * Use in order: connect(), request(RequestHttpMessage), getResponseMessage(), close(). An
 * instance holds one request's state at a time.
 */
public class HttpProcessor
{
	
	public static final String LOG_TAG = HttpProcessor.class.getSimpleName();

	/**
	 * 설명 : 캐쉬 저장 경로
	 */
	public static String cachePath = "/cache/contents";
	/**
	 * 설명 : 파일로깅 여부
	 */
	public static boolean isFileLogging = true;

	/**
	 * 설명 : GET 방식
	 */
	public static int MODE_GET = 0;
	/**
	 * 설명 : POST 방식
	 */
	public static int MODE_POST = 1;

	/**
	 * AndroidHttpClient 객체
	 */
	private HttpClient httpClient = null;

	/**
	 * HTTP Parameter 객체
	 */
	private HttpParams httpParameters = null;

	/**
	 * Set only for a 200 reply with an entity; getRawData closes it after reading, and close()
	 * closes and clears it again.
	 */
	private ExtInputStream responseInputStream = null;

	/**
	 * 요청 HTTP 메세지 객체
	 */
	private RequestHttpMessage requestHttpMessage = null;
	/**
	 * 응답 HTTP 메세지 객체
	 */
	private ResponseHttpMessage responseHttpMessage = null;

	/**
	 * Used only by saveResponse, which takes the package name from it to build the cache
	 * directory.
	 */
	private Context context = null;

	/**
	 * 설명 : HTTP 통신에 타임아웃 설정.
	 */
	private int connectionTimeout = 10000;
	/**
	 * 설명 : HTTP 통신에 소켓 타임아웃 설정.
	 */
	private int socketTimeout = 10000;
	/**
	 * 설명 : 네트워크 버퍼 크기.
	 */
	private int networkBuffer = 8192;

	/**
	 * HttpProcessor 의 생성자
	 * 
	 * @param context
	 *            Context
	 */
	public HttpProcessor(Context context)
	{
		super();

		this.context = context;
	}


	/**
	 * 설명 : HTTP 타임아웃 설정 가능하게 생성자 추가
	 * @param context
	 * @param connectionTimeout
	 * @param socketTimeout
	 */
	public HttpProcessor(Context context, int connectionTimeout, int socketTimeout)
	{
		this(context);
		
		// A value of zero or below keeps the default, so HttpProcessor(ctx, 0, 5000) gives a 10000
		// ms connection timeout and a 5000 ms socket timeout.
		if (connectionTimeout > 0)
			this.connectionTimeout = connectionTimeout;

		if(socketTimeout > 0)
		{
			this.socketTimeout = socketTimeout;
		}
	}
	
	/**
	 * 설명 : 네트워크 버킷 사이즈 지정가능하게 생성자 추가.
	 * @param context
	 * @param connectionTimeout
	 * @param socketTimeout
	 * @param networkBuffer
	 */
	public HttpProcessor(Context context, int connectionTimeout, int socketTimeout, int networkBuffer)
	{
		this(context, connectionTimeout, socketTimeout);
		
		// As with the timeouts, a non-positive size keeps the default of 8192 bytes.
		if(networkBuffer > 0)
			this.networkBuffer = networkBuffer;

	}

	/**
	 * <b>설명 : HttpClient 를 생성하고 타임아웃을 설정한다.</b><br>
	 */
	public int connect()
	{
		this.connectByHttpClient();

		// Always returns 0; a failure while building the client would surface as an exception, not
		// as a return code.
		return 0;
	}

	private void connectByHttpClient()
	{
		LoggerA.d(LOG_TAG,"connectionTimeout,socketTime,networkBuffer = "+this.connectionTimeout+", "+this.socketTimeout+", "+this.networkBuffer);
		// The timeouts and buffer size are fixed into the client here, so changing networkBuffer
		// later only affects how getRawData copies the body.
		this.httpClient = AndroidHttpClient.newInstance("android",this.connectionTimeout, this.socketTimeout, this.networkBuffer);

		// Each call assigns a new client and new parameters; close() shuts down only the client
		// held at that moment.
		httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
	}

	/**
	 * <b>설명 : HttpProcessor 를 이용한 작업의 종료시 연결 정리 </b><br>
	 */
	public void close()
	{
		// Every field is null-checked before release, so a second call to close() does nothing.
		if (responseInputStream != null)
		{
			try
			{
				responseInputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				LoggerA.e(LOG_TAG, e.getMessage());
			}
			// The client's connections are shut down below. After close(), request() yields
			// status "-1" until connect() runs again.
			responseInputStream = null;
		}

		if (this.httpParameters != null)
		{
			this.httpParameters = null;
		}
		if(this.httpClient != null)
		{
			// Shutting down the connection manager releases all of the client's open connections.
			this.httpClient.getConnectionManager().shutdown();
			this.httpClient = null;
		}
	}

	/**
	 * <b>설명 : HTTP 를 통해 요청을 보낸다</b>.<br>
	 * 
	 * @param reqMessage
	 *            RequestHttpMessage
	 */
	public void request(RequestHttpMessage reqMessage)
	{

		// reqMessage must not be null, since toString is called on it before anything else.
		LoggerA.d(LOG_TAG,"***request ; "+reqMessage.toString());

		// Stored before the request runs because makeResponseHttpMessage reads isProxy from this
		// field.
		requestHttpMessage = reqMessage;

		// A response object is always produced, even when the request fails, so getStatusCode can
		// be called here without a null check.
		this.responseHttpMessage = this.request(this.getHttpMethod(this.requestHttpMessage));

		/**
		 * 설명 : 응답 데이타 수신시 파일 로깅.
		 */
		if(this.responseHttpMessage.getStatusCode().equals(HttpURLConnection.HTTP_OK+"") && HttpProcessor.isFileLogging)
			this.saveResponse();
	}

	/**
	 * <b>설명 : RequestHttpMessage로 부터 HttpClient용 HTTP 메세지 객체를 생성한다.</b><br>
	 * @param message
	 * @return
	 */
	public HttpUriRequest getHttpMethod(RequestHttpMessage message)
	{
		// Headers are copied the same way for both methods. For POST the body comes from the first
		// case that applies: an explicit HttpEntity, then a multipart body if any file fields
		// exist, then a URL-encoded form of the text fields, else no body. Any method value other
		// than MODE_GET or MODE_POST returns null.
		String[] headerNames = null;
		int i = 0;

		HttpUriRequest httpMethod = null;

		// MODE_GET builds a GET and MODE_POST a POST. Any other value returns null.
		if(message.getMethod() == MODE_GET)
		{
			httpMethod = new HttpGet(message.getRequestUrl());

			headerNames = message.getHeadersNames();
			if(headerNames != null)
			{
				for(i = 0; i < headerNames.length; i++)
				{
					httpMethod.addHeader(headerNames[i], message.getHeaderValue(headerNames[i]));
				}
				headerNames = null;
			}
		}
		else if(message.getMethod() == MODE_POST)
		{
			httpMethod = new HttpPost(message.getRequestUrl());

			headerNames = message.getHeadersNames();
			if(headerNames != null)
			{
				for(i = 0; i < headerNames.length; i++)
				{
					httpMethod.addHeader(headerNames[i], message.getHeaderValue(headerNames[i]));
				}
				headerNames = null;
			}

			String[] textFieldNames = message.getTextNames();
			String[] fileFieldNames = message.getFileNames();

			// A prebuilt entity replaces the whole body, so text and file fields on the same
			// message are ignored.
			if(message.getHttpEntity() != null)
			{
				((HttpPost)httpMethod).setEntity(message.getHttpEntity());
			}
			else if(fileFieldNames != null)
			{
				// Each text field becomes a text/plain part in the message's text encoding,
				// followed by one part per file path read from getFileValue.
				MultipartEntity multipartEntity = new MultipartEntity();
				StringBody sb = null;

				if(textFieldNames != null)
				{
					for(int u = 0; u < textFieldNames.length; u++)
					{
						try {
							sb = new StringBody(message.getTextValue(textFieldNames[u]), "text/plain", Charset.forName(message.getTextEncoding()));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						multipartEntity.addPart(textFieldNames[u], sb);
					}
					textFieldNames = null;
				}

				FileBody fileBody = null;
				if(fileFieldNames != null)
				{
					for(int p = 0; p < fileFieldNames.length; p++)
					{
						fileBody = new FileBody(new File(message.getFileValue(fileFieldNames[p])));
						multipartEntity.addPart(fileFieldNames[p], fileBody);
					}
				}

				((HttpPost)httpMethod).setEntity(multipartEntity);

				fileFieldNames = null;
			}
			else if(textFieldNames != null)
			{
				// With text fields id and name and no files, the body is the form-encoded pair
				// list in the message's text encoding.
				UrlEncodedFormEntity	entity = null;				
				Vector<NameValuePair> nameValue = new Vector<NameValuePair>();
				for(int t = 0; t < textFieldNames.length; t++)
				{
					nameValue.add(new BasicNameValuePair(textFieldNames[t], message.getTextValue(textFieldNames[t])));
				}
				try {
					// If the encoding is rejected, entity stays null and the request is sent
					// without a body.
					entity = new UrlEncodedFormEntity(nameValue, message.getTextEncoding());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				((HttpPost)httpMethod).setEntity(entity);
			}
		}
		return httpMethod;
	}

	/**
	 * <b> 설명 : HttpClient를 이용하여 HTTP와 HTTPS 통신을 처리한다.</b><br>
	 * @param httpRequest
	 * @return
	 */
	public ResponseHttpMessage request(HttpUriRequest httpRequest)
	{
		ResponseHttpMessage responseHttpMessage = null;
		String statusCode = null;
		try
		{
			// httpClient must have been set by connect(); otherwise the call throws, and the catch
			// below turns that into the undefined status code.
			HttpResponse httpResponse = this.httpClient.execute(httpRequest);
			int httpResponseCode = httpResponse.getStatusLine().getStatusCode();

			// A 200 reply without an entity leaves statusCode null, so it also ends with the
			// undefined code.
			if(httpResponseCode == HttpURLConnection.HTTP_OK)
			{
				HttpEntity resEntity = httpResponse.getEntity();
				if(resEntity != null)
				{
					// The stream is kept open here and read later by makeResponseHttpMessage in
					// the finally block.
					this.responseInputStream = new ExtInputStream(resEntity.getContent());
					statusCode = HttpURLConnection.HTTP_OK + "";
				}
			}
			else
			{
				// Other codes pass through as decimal strings, e.g. 404 becomes "404". Their body
				// is released unread.
				statusCode = httpResponseCode + "";
				if(httpResponse.getEntity() != null)
					httpResponse.getEntity().consumeContent();
			}
		}
		catch(Exception e)
		{
			// Aborting releases the connection held by the failed request before the status code
			// is chosen.
			httpRequest.abort();
			e.printStackTrace();

			// Exception types are tested in this order, and any type not listed leaves statusCode
			// null.
			if(e instanceof UnknownHostException)
			{
				statusCode = INetworkStatusCode.NETWORK_UNKNOWN_HOST;
			}
			else if(e instanceof ConnectTimeoutException)
			{
				statusCode = INetworkStatusCode.NETWORK_CONNECTION_TIMEOUT;
			}
			else if(e instanceof SocketTimeoutException)
			{
				statusCode = INetworkStatusCode.NETWORK_SOCKET_TIMEOUT;
			}
			else if(e instanceof SocketException)
			{
				// A SocketException is classified only by its lowercased message text; a message
				// matching none of the three phrases leaves statusCode null.
				if(e.getMessage().toLowerCase().indexOf("timed out") != -1)
				{
					statusCode = INetworkStatusCode.NETWORK_SOCKET_TIMEOUT;
				}
				else if(e.getMessage().toLowerCase().indexOf("network unreachable") != -1)
				{
					statusCode = INetworkStatusCode.NETWORK_UNREACHABLE;
				}
				else if(e.getMessage().toLowerCase().indexOf("no route to host") != -1)
				{	
					statusCode = INetworkStatusCode.NETWORK_NO_ROUTE_TO_HOST;
				}
			}
			else if (e instanceof ClientProtocolException)
			{
				statusCode = INetworkStatusCode.NETWORK_PROTOCOL_CRASH_VALUE;
			}
		}
		finally
		{
			// The response is built in finally, so every path that reaches here, success or caught
			// failure, returns a message with a non-null status.
			if(statusCode == null) statusCode = HttpStatusCode.NOT_DEFINED;
			responseHttpMessage = this.makeResponseHttpMessage(statusCode);
		}
		return responseHttpMessage;
	}

	private ResponseHttpMessage makeResponseHttpMessage(String statusCode)
	{
		ResponseHttpMessage responseHttpMessage = new ResponseHttpMessage();
		responseHttpMessage.setDirection(4);
		// The content type depends on the stored request, so request(HttpUriRequest) called on its
		// own before any request(RequestHttpMessage) has no request to read here.
		if(requestHttpMessage.isProxy())
			responseHttpMessage.setContentType(3);
		else
			responseHttpMessage.setContentType(2);

		responseHttpMessage.setStatusCode(statusCode);

		// Only "200" triggers a body read, which blocks until the whole stream has been consumed.
		if(statusCode.equals(HttpURLConnection.HTTP_OK+""))
		{
			// Only a 200 response carries raw data. A body that fails to read ends as "-1".
			responseHttpMessage.setRawData(this.getRawData(responseInputStream));
			if(responseHttpMessage.getRawData() == null)
			{
				responseHttpMessage.setStatusCode(HttpStatusCode.NOT_DEFINED);
			}
			else
			{
				LoggerA.d(LOG_TAG,"raw data : "+responseHttpMessage.getRawData().length);
				LoggerA.d(LOG_TAG,responseHttpMessage.getContentString());
			}
		}
		else
		{
			LoggerA.e(LOG_TAG, "Network response error: "+statusCode);
		}
		return responseHttpMessage;
	}

	/**
	 * Copies the whole stream into memory in networkBuffer-sized steps and returns null if reading
	 * fails. Closing bis also closes the wrapped response stream.
	 */
	private byte[] getRawData(InputStream is)
	{
		byte[] baRet = null;
		BufferedInputStream bis = new BufferedInputStream(is, networkBuffer);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(baos, networkBuffer);

		try
		{
			LoggerA.d(LOG_TAG,"-------S");
			IOUtil.writeData(bis,bos,networkBuffer);
			LoggerA.d(LOG_TAG,"-------E");
			// The bytes are taken before the finally block closes the streams.
			baRet = baos.toByteArray();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (bos != null)
			{
				try
				{
					bos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				bos = null;
			}
			if (baos != null)
			{
				try
				{
					baos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				baos = null;
			}
			if (bis != null)
			{
				try
				{
					bis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				bis = null;
			}
		}
		return baRet;
	}

	/**
	 * Returns the last response built, or null before the first request.
	 */
	public ResponseHttpMessage getResponseMessage()
	{
		return responseHttpMessage;
	}
	
	public int getNetworkBuffer()
	{
		return networkBuffer;
	}	

	/**
	 * No bounds check here, unlike the constructors; the value is read by connect() and
	 * getRawData.
	 */
	public void setNetworkBuffer(int networkBuffer)
	{
		this.networkBuffer = networkBuffer;
	}

	/**
	 * 설명 : 수신 메시지를 앱 캐시 디렉터리에 파일로 저장함.
	 */
	private void saveResponse()
	{
		String destFilePath = null;
		DateFormat df = new DateFormat();
		// With package com.example.app and the default cachePath, the directory is
		// /data/data/com.example.app/cache/contents.
		String destFileDir = (new StringBuffer())
			.append("/data/data/")
			.append(this.context.getPackageName())
			.append(HttpProcessor.cachePath)
			.toString();

		if(destFileDir != null)
		{
			File dir = new File(destFileDir);
			if(!dir.exists())
			{
				// The result of mkdirs is not checked; if the directory cannot be made, the write
				// below fails and is only logged.
				dir.mkdirs();
			}

			// The file name is built from the current date and time through DateFormat, with an
			// .xml suffix.
			destFilePath = destFileDir
				+ File.separator
				+ df.getDate("yyyy-mm-dd_")
				+ df.getTime("24hh-mm-ss.++")
				+ ".xml";

			// Reached only after a 200 reply with a successful read, so getRawData is non-null
			// here.
			this.writeToFile(this.responseHttpMessage, destFilePath);
		}
	}
	
	private void writeToFile(ResponseHttpMessage responseHttpMessage, String filePath)
	{
		
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		ByteArrayInputStream bais = null;
		
		try
		{
			// Any failure to open or write the file is printed and swallowed, so the request
			// result is not affected.
			bais = new ByteArrayInputStream(responseHttpMessage.getRawData());
			bis = new BufferedInputStream(bais);
			
			File file = new File(filePath);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			
			IOUtil.writeData(bis, bos);
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// bos is closed before fos so its buffered bytes are flushed into the file before the
			// file stream closes.
			if(bos != null)
			{
				try
				{
					bos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				bos = null;
			}
			if(fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				fos = null;
			}
			if(bis != null)
			{
				try
				{
					bis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				bis = null;
			}
			if(bais != null)
			{
				try
				{
					bais.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				bais = null;
			}
		}
	}

}
