package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;

import java.io.InputStream;

/**
 * Reads a payment or order file and builds the display message (ticket) that shows its content,
 * e.g. for signing or on the dispatch note.
 */
public interface DisplayMessageGenerator {

	/**
	 * @param in the file content; read to its end, not closed.
	 * @return the display message of the file.
	 * @throws Exception if the file cannot be read or is not valid.
	 */
	DisplayMessage getMessage(InputStream in) throws Exception;
}
