/*
 * Lets XML be written as bytes into an OutputSAXParser that delivers SAX events to the given
 * ContentHandler. None of its methods throw. The first SAXException, from setup, writing or
 * closing, is stored as an IOException for getError, and the parser is dropped, so later writes
 * and close do nothing.
 */
package de.garvovio.ebics;

import de.garvovio.util.LogUtils;
import de.garvovio.util.xml.OutputSAXParser;
import de.garvovio.util.xml.OutputSAXParserStream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class SaxOutputStream extends OutputStream {
	private static final String CLASS_NAME = SaxOutputStream.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	
	private OutputSAXParser saxParser;
	/**
	 * The first failure, or null; callers must check it after writing, because write and close
	 * never report errors.
	 */
	private IOException error;
	
	public SaxOutputStream(ContentHandler handler) {
		try {
			this.saxParser = new OutputSAXParser();
			this.saxParser.setContentHandler(handler);
		} catch (SAXException ex) {
			recordError(ex);
		}
	}
	
	public void write(int b) {
		// Single bytes go through the array write, so error handling stays in one place.
		byte[] across = new byte[1];
		across[0] = ((byte)b);
		write(across, 0, 1);
	}
	
	public void close() {
		try {
			if (this.saxParser != null) {
				this.saxParser.close();
			}
		} catch (SAXException ex) {
			recordError(ex);
		}
	}
	
	public void write(byte[] b, int off, int len) {
		try {
			if (this.saxParser != null) {
				this.saxParser.write(b, off, len);
			}
		} catch (SAXException ex) {
			recordError(ex);
		}
	}
	
	public void write(byte[] b) {
		write(b, 0, b.length);
	}
	
	public IOException getError() {
		return this.error;
	}
	
	private void recordError(SAXException ex) {
		// The message comes from OutputSAXParserStream.getMessage, and the SAXException is kept as
		// the cause.
		this.error = new IOException(OutputSAXParserStream.getMessage(ex));
		this.error.initCause(ex);
		this.saxParser = null;
		LogUtils.logp(LOGGER, Level.INFO, CLASS_NAME, "setCatched", "error", ex);
	}
}
