package de.garvovio.ebics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Callbacks that open the streams of a connection.
 */
public interface ChannelStreams {

    /**
     * @param url the address to connect to
     * @return an output stream for the request
     * @throws IOException if the stream cannot be opened
     */
    OutputStream openOutputStream(URL url) throws IOException;


    /**
     * @return the stream received from the server
     * @throws IOException if the stream cannot be opened
     */
    InputStream openInputStream() throws IOException;
}
