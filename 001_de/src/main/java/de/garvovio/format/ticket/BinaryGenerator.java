/*
 * Copies the whole input into a BinaryOutputStream and returns the display message that stream
 * builds from the bytes.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.BinaryOutputStream;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.io.Streams;

import java.io.InputStream;

public class BinaryGenerator implements DisplayMessageGenerator {

 	@Override
	public DisplayMessage getMessage(InputStream content) throws Exception {
 		BinaryOutputStream bos = new BinaryOutputStream();
 		Streams.copy(content, bos);
		return bos.getDisplayMessage();
	}

}
