package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * Date-time element that hands a java.util.Date to the inherited DateTime2 for storage.
 */
public class ISODateTime extends DateTime2 {

	private static final long serialVersionUID = 1L;

	public ISODateTime(Date value) {
		super(value);
	}

		public ISODateTime() {
	}

}
