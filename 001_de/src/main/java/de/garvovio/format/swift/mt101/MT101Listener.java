package de.garvovio.format.swift.mt101;

/**
 * Receives the parts of an MT101 file: sequence A of each message with the BICs of its header,
 * then each of its sequences B, and the end of the file.
 */
public interface MT101Listener {

	void handle(String senderBIC, String receiverBIC, MT101SequenceA sequenceA);

	void handle(MT101SequenceB sequenceB);

	void handleEOF();
}
