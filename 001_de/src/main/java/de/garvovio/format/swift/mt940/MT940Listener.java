package de.garvovio.format.swift.mt940;

/**
 * Receives the parts of an MT940 file in the order the parser reads them: the header of a
 * statement, its bookings, then its trailer.
 */
public interface MT940Listener {

	void handle(MT940Header header);

	void handle(MT940Booking booking);

	void handle(MT940Trailer trailer);
}
