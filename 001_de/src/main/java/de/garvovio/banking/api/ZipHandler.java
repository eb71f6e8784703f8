package de.garvovio.banking.api;

import de.garvovio.format.sepa.MultipleInputStream;
import de.garvovio.util.BLLogger;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Handler for uncompressed or zipped streams.
 * Content of zipped streams is uncompressed and processed like uncompressed streams.
 */
public final class ZipHandler extends BaseZipHandler {

	public ZipHandler(ZipProcessing processing, BLLogger logger) {
		super(processing, logger);
	}
	
	/**
	 * Read first two bytes to check if it is a zip file.
	 * If yes, use processZippedFile(), else use processing directly.
	 */
	public void process(InputStream in) throws Exception {
		// A pushback capacity of 2 lets the two bytes peeked for the zip check be pushed back, so
		// the content reaches processing intact.
		PushbackInputStream pin = new PushbackInputStream(in, 2);
		if(isZipFile(pin)) {
			File tempFile = Util.createTempFile("ZipHandler", ".zip", false);
			SystemUtils.copyStream(pin, tempFile, true);
			processZippedFile(tempFile);
		} else {
			MultipleInputStream zIn = new MultipleInputStream(pin);
			// processUnzipped runs at least once, even for empty input, with a null entry name; it
			// repeats while reopen() reports another part.
			do {
				processing.processUnzipped(null, zIn);
			} while(zIn.reopen());
		}
	}
	
}
