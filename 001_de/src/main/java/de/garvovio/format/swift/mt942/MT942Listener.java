package de.garvovio.format.swift.mt942;

import de.garvovio.format.swift.mt940.MT940Booking;
/**
 * Receives the parts of an MT942 file in the order the parser reads them: the header of a
 * statement, its bookings, then its trailer.
 */
public interface MT942Listener {

	void handle(MT942Header header);

	void handle(MT940Booking booking);

	void handle(MT942Trailer trailer);
}
