/*
 * Sends a NetworkRequest over HttpURLConnection and turns the reply into a NetworkResponse or an
 * exception. send opens the connection and sets the SSL factory and headers, then sendRequest
 * writes the method and body. readResponseFromConnection reads the body before
 * checkAndThrowExceptionForStatusCode checks the JSON metadata in the body and then the HTTP
 * status. throwException maps a status to an IOException subclass, so status failures reach the
 * caller as IOExceptions.
 */
package com.melrerel.internal.network.impl;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.BadGatewayException;
import com.melrerel.internal.network.exception.BadRegistrationException;
import com.melrerel.internal.network.exception.BadRequestException;
import com.melrerel.internal.network.exception.NetworkAuthorizationException;
import com.melrerel.internal.network.exception.NetworkTimeoutException;
import com.melrerel.internal.network.exception.RedirectException;
import com.melrerel.internal.network.exception.ServerErrorException;
import com.melrerel.internal.util.Util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpNetworkClient implements NetworkClient {

	private final Logger devLog;
	private final int CONNECTION_TIMEOUT = 30000;
	private static final int BUFFER_SIZE = 8192;

	/**
	 * Set by checkAndThrowExceptionForStatusCode when the body's metadata asks for a retry after a
	 * 404 or 503, so that throwException raises BadRegistrationException; a real 506 reply takes
	 * the same path.
	 */
	final private static int HTTP_BAD_REGISTRATION = 506;

	public HttpNetworkClient() {
		devLog = LoggerFactory.getDevLogger();
	}

	/**
	 * The body is checked before the HTTP status, so an error flagged in metadata beats a 2xx
	 * reply: a 200 whose metadata has error true and no statusCode goes to throwException(200)
	 * and, with no matching case, ends as a plain IOException.
	 */
	private void checkAndThrowExceptionForStatusCode(int statusCode,
			String statusMessage, String response) throws IOException {

		devLog.d("statusCode", statusCode, "statusMessage", statusMessage);

		String message = statusMessage + " " + response;

		try {
			// A body that is not JSON fails to parse and lands in the JSONException handler, which
			// leaves only the HTTP status check.
			if (!response.isEmpty() && !response.equals("OK")) {
				JSONObject jsonObject = new JSONObject(response);
				if (!jsonObject.isNull("metadata")) {
					JSONObject metadata = jsonObject.getJSONObject("metadata");
					if (metadata.getBoolean("error")) {
						if (!metadata.isNull("statusCode") && !metadata.isNull("shouldRetry")) {
							// When both fields are present, only shouldRetry true together with an
							// inner 404 or 503 throws here; any other pair falls through to the
							// HTTP status check.
							if (metadata.getBoolean("shouldRetry") && (metadata.getInt("statusCode") == 404 || metadata.getInt("statusCode") == 503) ) {
								statusCode = HTTP_BAD_REGISTRATION;
								throwException(statusCode, message);
							}
						} else {
							throwException(statusCode, message);
						}
					}
				}

			}

		} catch (JSONException e) {
			// Malformed JSON or a missing error field is only printed. The exceptions from
			// throwException are not JSONExceptions, so they pass through this handler.
			e.printStackTrace();
		}

		if (statusCode >= 200 && statusCode < 300) {
			devLog.d("Successful request");
		} else if (statusCode >= 300 && statusCode < 400) {
			// A 3xx reaching this check carries only the status message, not the body.
			throw new RedirectException(statusMessage);
		} else {
			// Codes below 200 also arrive here and end as a plain IOException.
			throwException(statusCode, message);
		}
	}

	private URL createRequestHttpsUri(NetworkRequest request)
			throws MalformedURLException {
		String uri = request.getUri();
		return new URL(uri);
	}

	private NetworkResponse readResponseFromConnection(
			HttpURLConnection connection) throws IOException {
		int statusCode = connection.getResponseCode();
		String statusMessage = connection.getResponseMessage();

		// For 4xx and 5xx the body is read from the error stream, so the status is still checked.
		String response = readResponseStream(connection);
		checkAndThrowExceptionForStatusCode(statusCode, statusMessage, response);

		devLog.w("Response for: " + connection.getRequestMethod() + " "
				+ connection.getURL().toString(),Util.jsonToString(response));

		return new NetworkResponseImpl(response);
	}

	private String readResponseStream(HttpURLConnection connection)
			throws IOException {
		String contentEncoding = connection.getContentEncoding();
		if (contentEncoding == null) {
			contentEncoding = Charset.defaultCharset().displayName();
		}
		InputStream stream = connection.getResponseCode() >= 400
				? connection.getErrorStream() : connection.getInputStream();
		// getErrorStream returns null when the server sent no error body, and that becomes an
		// empty response string.
		if (stream == null) {
			return "";
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				stream, contentEncoding), BUFFER_SIZE);
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[BUFFER_SIZE];
		int bytesRead = 0;
		while ((bytesRead = reader.read(buffer)) > 0) {
			sb.append(buffer, 0, bytesRead);
		}
		reader.close();
		return sb.toString();
	}

	private void sendRequest(NetworkRequest request,
			HttpURLConnection connection) throws IOException {
		// Every method except GET is sent with an output body. A null body is written as zero
		// bytes.
		connection.setRequestMethod(request.getMethod().name());
		if ("GET".equals(request.getMethod().name())) {
			return;
		}
		connection.setDoOutput(true);
		// A chunk length of 0 asks HttpURLConnection for its default chunk size, so the body
		// length need not be known in advance.
		connection.setChunkedStreamingMode(0);
		BufferedOutputStream streamWriter = new BufferedOutputStream(
				connection.getOutputStream());
		String body = request.getBody();
        // getBytes with no argument encodes in the platform default charset.
        streamWriter.write( body != null ? body.getBytes() : new byte[0]);
		streamWriter.flush();
		streamWriter.close();

	}

	/**
	 * Every branch throws. 404 maps to java.io.FileNotFoundException, and any unlisted code, 2xx
	 * included, maps to a plain IOException.
	 */
	private void throwException(int statusCode, String message)
			throws IOException {
		switch (statusCode) {
		case HTTP_BAD_REGISTRATION:
			throw new BadRegistrationException(message);
		case 400:
			throw new BadRequestException(message);
		case 401:
		case 403:
			throw new NetworkAuthorizationException(message);
		case HttpURLConnection.HTTP_NOT_FOUND:
			throw new FileNotFoundException(message);
		case HttpURLConnection.HTTP_BAD_GATEWAY:
			throw new BadGatewayException(message);
		case HttpURLConnection.HTTP_BAD_METHOD:
		case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
		case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
		case HttpURLConnection.HTTP_VERSION:
			throw new ProtocolException(message);
		case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
		case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
			throw new NetworkTimeoutException(message);
		case HttpURLConnection.HTTP_INTERNAL_ERROR:
		case HttpURLConnection.HTTP_UNAVAILABLE:
			throw new ServerErrorException(message);
		default:
			throw new IOException(message);
		}
	}

	@Override
	public NetworkResponse send(NetworkRequest request,
			SSLSocketFactory sslSocketFactory) throws IOException {
		HttpURLConnection connection = null;
		NetworkResponse response =null;
		devLog.i("Sending request", request);
		// A null request opens no connection and returns null.
		if (request != null) {
			try {
				connection = (HttpURLConnection) createRequestHttpsUri(request)
						.openConnection();
				connection.setConnectTimeout(CONNECTION_TIMEOUT);
				// The socket factory applies only to HTTPS; plain HTTP connections ignore it.
				if (connection instanceof HttpsURLConnection) {
					((HttpsURLConnection)connection).setSSLSocketFactory(sslSocketFactory);
				}
                for(String headerField : request.getHeaders().keySet())
                    connection.setRequestProperty(headerField, request.getHeaders().get(headerField));

				sendRequest(request, connection);
				response = readResponseFromConnection(connection);
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				// Runs after a thrown status exception too, so an opened connection is always
				// disconnected.
				if(connection!=null)
					connection.disconnect();
			}
		}
		return response;
	}
}
