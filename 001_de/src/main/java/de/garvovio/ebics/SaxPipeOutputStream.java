/*
 * Lets a caller write XML bytes as a stream while a background thread parses them with SAX and
 * delivers the events to the given handler. Writes go into a piped output stream, and the thread
 * parses the connected piped input. close ends the pipe, waits for the thread and rethrows the
 * first recorded error.
 */
package de.garvovio.ebics;

import de.garvovio.io.NoCloseInputStream;
import de.garvovio.util.LogUtils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Uses a piped stream against a parser thread.
 * @deprecated
 */
@Deprecated
public class SaxPipeOutputStream extends FilterOutputStream {

	private static final String CLASS_NAME = SaxPipeOutputStream.class.getName();
	
	private static final Logger LOG = Logger.getLogger(CLASS_NAME);
	
	/**
	 * @param writer handler receiving the parsed events
	 * @throws IOException if the pipe cannot be set up
	 */
	public SaxPipeOutputStream(final DefaultHandler writer) throws IOException {
		super(new PipedOutputStream());
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		
		parserFactory.setNamespaceAware(true);
		try
		{
			// With external entities off, the parser works only from the bytes written into the
			// pipe.
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			this.parser = parserFactory.newSAXParser();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		final PipedInputStream pipedIn = new PipedInputStream((PipedOutputStream)out);
		Runnable runner = new Runnable() {
			public void run() {
			    try {
			    	parser.parse(new NoCloseInputStream(pipedIn), writer);
			    } catch (IOException e) {
			    	// parseError is written here on the parser thread and read by close only after
			    	// join, and join makes the write visible to close.
			    	parseError = e;
			    } catch (Exception e)
			    {
			    	parseError = new IOException(e.getMessage());
			    	parseError.initCause(e);
			    }
			    try
				{
			        byte buf [] = new byte[4096];
			    	while (pipedIn.read(buf) > 0);
			        pipedIn.close();
				}
				catch (IOException e)
				{
					LogUtils.logp(LOG, Level.INFO, CLASS_NAME, "run", "error", e);
				}
			}
		};
		parserThread = new Thread(runner);
		parserThread.start();
	}

	final private SAXParser parser;

	Thread parserThread;

	public void close() throws IOException {
		try
		{
			out.close();
		}
		catch (IOException e)
		{
			if (parseError == null)
			{
				parseError = e;
			}
		}
		// Interrupts are ignored and join is retried, so close returns only after the parser
		// thread has ended.
		while (parserThread.isAlive())
		{
			try
			{
				parserThread.join();
			}
			catch (InterruptedException e)
			{}
		}
		if (parseError != null)
		{
			throw parseError;
		}
	}

	private IOException parseError;
}
