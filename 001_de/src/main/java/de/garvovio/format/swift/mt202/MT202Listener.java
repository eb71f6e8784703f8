package de.garvovio.format.swift.mt202;

/**
 * Receives each MT202 message as soon as the parser has read it completely.
 */
public interface MT202Listener {

	void handle(MT202Message message);
}
