/*
 * Holds one parsed statement: the header it was created with, the bookings added in the order they
 * arrive, and the trailer set at its end. getBookings returns the live list, through which
 * bookings are appended.
 */
package de.garvovio.format.swift.mt940;

import java.util.ArrayList;
import java.util.List;

public class MT940Statement {
	private MT940Header header;
	private MT940Trailer trailer;
	private List<MT940Booking> bookings = new ArrayList<MT940Booking>();

	public MT940Statement(MT940Header header) {
		super();
		this.header = header;
		bookings = new ArrayList<MT940Booking>();
	}

	public MT940Header getHeader() {
		return header;
	}

	public List<MT940Booking> getBookings() {
		return bookings;
	}

	public void setTrailer(MT940Trailer trailer) {
		this.trailer = trailer;
	}

	public MT940Trailer getTrailer() {
		return trailer;
	}
}
