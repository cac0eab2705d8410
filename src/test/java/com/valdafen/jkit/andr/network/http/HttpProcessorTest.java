/*
 * Runs HttpProcessor against a local JDK HttpServer on a free port, whose handlers echo the
 * request, answer 404, stall past a short timeout, or send part of a promised body. The send
 * helper keeps the call order connect, request, getResponseMessage, close. The tests cover
 * headers, URL-encoded and multipart bodies, a ready entity taking priority over fields, failure
 * status codes and their descriptions, and the file written for each OK body. isFileLogging is
 * static, so setUp turns it off and tearDown turns it back on for other tests.
 */
package com.valdafen.jkit.andr.network.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valdafen.jkit.andr.network.INetworkStatusCode;
import com.valdafen.jkit.network.http.RequestHttpMessage;
import com.valdafen.jkit.network.http.ResponseHttpMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpProcessorTest
{
	private HttpServer server;
	private String baseUrl;
	private Context context;

	@Before
	public void setUp() throws Exception
	{
		context = RuntimeEnvironment.getApplication();
		// Off here so that only fileLoggingWritesEachOkBody writes log files.
		HttpProcessor.isFileLogging = false;
		// Port 0 lets the system pick a free port; baseUrl reads it back once the server has
		// started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers with what it received: method, X-Test header, content type line, then the body.
		server.createContext("/echo", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			// getFirst gives null for a missing header, which shows as the word null in the echo,
			// as the GET and POST tests expect.
			answer(exchange, 200, (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test") + "\n"
				+ exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/missing", exchange -> answer(exchange, 404, "not here".getBytes()));
		server.createContext("/slow", exchange -> {
			stall();
			answer(exchange, 200, "late".getBytes());
		});
		// Promises 100 bytes, sends 4, then stalls.
		server.createContext("/cut", exchange -> {
			// A length of 100 with only 4 bytes sent leaves the client waiting for the rest until
			// its timeout.
			exchange.sendResponseHeaders(200, 100);
			exchange.getResponseBody().write("part".getBytes());
			exchange.getResponseBody().flush();
			stall();
			exchange.close();
		});
		// A cached pool, so a stalled handler does not block other requests to the same server.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown()
	{
		// stop(0) closes the server at once without waiting for stalled exchanges.
		server.stop(0);
		HttpProcessor.isFileLogging = true;
	}

	/**
	 * Holds the answer back longer than the short socket timeouts below.
	 */
	private static void stall()
	{
		try
		{
			// 1500 ms is longer than both the 1000 and 300 ms timeouts given to the processors
			// that call /slow and /cut.
			Thread.sleep(1500);
		}
		catch (InterruptedException e)
		{
		}
	}

	private static void answer(HttpExchange exchange, int code, byte[] body) throws java.io.IOException
	{
		exchange.sendResponseHeaders(code, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private ResponseHttpMessage send(HttpProcessor processor, RequestHttpMessage message)
	{
		// A request only gets through after connect; failuresMapToStatusCodes shows that a request
		// before connect, or after close, gives -1.
		processor.connect();
		processor.request(message);
		ResponseHttpMessage response = processor.getResponseMessage();
		processor.close();
		return response;
	}

	private ResponseHttpMessage send(RequestHttpMessage message)
	{
		return send(new HttpProcessor(context), message);
	}

	@Test
	public void getCarriesHeadersAndReturnsBody()
	{
		RequestHttpMessage message = new RequestHttpMessage(HttpProcessor.MODE_GET, baseUrl + "/echo");
		message.addHeader("X-Test", "hello");

		ResponseHttpMessage response = send(message);

		assertEquals("200", response.getStatusCode());
		// A GET sends no body and no Content-Type, so the echo is the method and header, the word
		// null, and an empty last line.
		assertEquals("GET hello\nnull\n", response.getContentString());
	}

	@Test
	public void postTextFieldsAsUrlEncodedForm()
	{
		RequestHttpMessage message = new RequestHttpMessage(HttpProcessor.MODE_POST, baseUrl + "/echo");
		// Checks encoding: the space becomes + and the Korean character becomes its three UTF-8
		// bytes, percent-encoded.
		message.addText("name", "a 한");
		message.addText("n", "1");

		String content = send(message).getContentString();

		// Text fields alone go out as a URL-encoded form; X-Test was not set, hence null.
		assertTrue(content, content.startsWith("POST null\napplication/x-www-form-urlencoded"));
		assertTrue(content, content.endsWith("\nname=a+%ED%95%9C&n=1"));
	}

	@Test
	public void postWithFileFieldsIsMultipart() throws Exception
	{
		File file = File.createTempFile("upload", ".txt");
		Files.write(file.toPath(), "file bytes".getBytes());
		RequestHttpMessage message = new RequestHttpMessage(HttpProcessor.MODE_POST, baseUrl + "/echo");
		message.addText("title", "제목");
		message.addFile("upload", file.getAbsolutePath());

		String content = send(message).getContentString();

		// Adding any file field switches the body to multipart, with a generated boundary.
		assertTrue(content, content.startsWith("POST null\nmultipart/form-data; boundary="));
		// Each text part carries its own text/plain UTF-8 content type.
		assertTrue(content, content.contains("name=\"title\"\r\nContent-Type: text/plain; charset=UTF-8"));
		assertTrue(content, content.contains("\r\n\r\n제목\r\n"));
		// The part names the file by its bare name, not its full path.
		assertTrue(content, content.contains("name=\"upload\"; filename=\"" + file.getName() + "\""));
		assertTrue(content, content.contains("\r\n\r\nfile bytes\r\n"));
		file.delete();
	}

	@Test
	public void postReadyEntityComesBeforeFields() throws Exception
	{
		RequestHttpMessage message = new RequestHttpMessage(HttpProcessor.MODE_POST, baseUrl + "/echo");
		message.setHttpEntity(new StringEntity("<ready/>", "text/xml", "UTF-8"));
		message.addText("ignored", "1");
		message.addFile("ignored", "/no/such/file");

		// The echo holds only the entity with its own content type, so the text and file fields,
		// including a path that does not exist, are left out.
		assertEquals("POST null\ntext/xml; charset=UTF-8\n<ready/>", send(message).getContentString());
	}

	@Test
	public void failuresMapToStatusCodes()
	{
		// A non-200 answer keeps the server's code as a string but returns no body.
		ResponseHttpMessage response = send(new RequestHttpMessage(HttpProcessor.MODE_GET, baseUrl + "/missing"));
		assertEquals("404", response.getStatusCode());
		assertNull(response.getRawData());

		// The .invalid top-level domain is reserved and never resolves, so the lookup fails and
		// gives the unknown-host code.
		assertEquals(INetworkStatusCode.NETWORK_UNKNOWN_HOST,
			send(new RequestHttpMessage(HttpProcessor.MODE_GET, "http://unknown-host.invalid/")).getStatusCode());
		// /slow sends nothing for 1500 ms, so the short timeout runs out before any answer and
		// gives the socket timeout code.
		assertEquals(INetworkStatusCode.NETWORK_SOCKET_TIMEOUT,
			send(new HttpProcessor(context, 1000, 300), new RequestHttpMessage(HttpProcessor.MODE_GET, baseUrl + "/slow")).getStatusCode());
		// /cut sends headers and 4 bytes and then stalls, so the timeout hits while the body is
		// being read; that case gives -1, not the socket timeout code.
		assertEquals("-1", send(new HttpProcessor(context, 1000, 300), new RequestHttpMessage(HttpProcessor.MODE_GET, baseUrl + "/cut")).getStatusCode());

		HttpProcessor processor = new HttpProcessor(context);
		// request without a prior connect gives -1.
		processor.request(new RequestHttpMessage(HttpProcessor.MODE_GET, baseUrl + "/echo"));
		assertEquals("-1", processor.getResponseMessage().getStatusCode());
		processor.connect();
		processor.close();
		// A request after close gives -1 as well.
		processor.request(new RequestHttpMessage(HttpProcessor.MODE_GET, baseUrl + "/echo"));
		assertEquals("-1", processor.getResponseMessage().getStatusCode());
	}

	@Test
	public void statusCodeDescriptions()
	{
		// Known codes get a message followed by the code in brackets; an unknown code such as 500
		// gets a fixed message without the code.
		assertEquals("성공(200)", HttpStatusCode.getDescription("200"));
		assertEquals("존재하지 않는 URL입니다.(404)", HttpStatusCode.getDescription("404"));
		assertEquals("알 수 없는 호스트 접속입니다.(-2008)", HttpStatusCode.getDescription(INetworkStatusCode.NETWORK_UNKNOWN_HOST));
		assertEquals("메시지가 정의되어 있지 않습니다.", HttpStatusCode.getDescription("500"));
	}

	@Test
	public void fileLoggingWritesEachOkBody() throws Exception
	{
		// Log files go under the app's data folder plus cachePath; old files are removed so the
		// count below starts from zero.
		File dir = new File("/data/data/" + context.getPackageName() + HttpProcessor.cachePath);
		for(File old : dir.exists() ? dir.listFiles() : new File[0])
			old.delete();
		RequestHttpMessage message = new RequestHttpMessage(HttpProcessor.MODE_GET, baseUrl + "/echo");
		send(message);
		// With logging off, the folder is either missing or empty.
		assertTrue(!dir.exists() || dir.list().length == 0);

		HttpProcessor.isFileLogging = true;
		byte[] body = send(message).getRawData();

		File[] logged = dir.listFiles();
		assertEquals(1, logged.length);
		// Only the shape of the name is checked: a four-digit group, five two-digit groups joined
		// by dashes and an underscore, two digits after a dot, then .xml.
		assertTrue(logged[0].getName(), logged[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.\\d\\d\\.xml"));
		// The file holds exactly the body bytes the response returned.
		assertArrayEquals(body, Files.readAllBytes(logged[0].toPath()));
		logged[0].delete();
	}
}
