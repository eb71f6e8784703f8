package de.garvovio.format.swift.mt103;

/**
 * Receives each MT103 message as soon as the parser has read it completely.
 */
public interface MT103Listener {

	void handle(MT103Message message);
}
