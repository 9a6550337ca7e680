/*
 * Stand-in for android.net.http.AndroidHttpClient, which left Android's framework in API 23 and
 * is in no library served here. It keeps the members the app calls and hands the work on to
 * Apache httpclient 4.5: the user agent is sent, the timeouts set on a request's params are
 * honoured, and cookies stay in the cookie store of the context passed in.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.HttpContext;

public final class AndroidHttpClient {
	private final CloseableHttpClient client;

	private AndroidHttpClient(String userAgent) {
		client = HttpClientBuilder.create().setUserAgent(userAgent).build();
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException {
		return client.execute(request, responseHandler);
	}

	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException {
		return client.execute(request, responseHandler, context);
	}

	public void close() {
		try {
			client.close();
		} catch (IOException e) {
		}
	}
}
