/*
 * Sends a request and reads its response over a URLConnection. openOutputStream creates and
 * configures the connection, and openInputStream must then be called on the same instance to read
 * the reply.
 */
package de.garvovio.ebics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Channel streams over a {@link URLConnection}.
 */
public class HttpConnectionTransport implements ChannelStreams
{
	/**
	 * Set only by openOutputStream. openInputStream dereferences it, so calling that method first
	 * throws NullPointerException.
	 */
	private URLConnection connection;
	
	public HttpConnectionTransport() {
	}
	
	@Override
	public OutputStream openOutputStream(URL endpoint) throws IOException
	{	
		connection = endpoint.openConnection();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		return connection.getOutputStream();
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}
}
