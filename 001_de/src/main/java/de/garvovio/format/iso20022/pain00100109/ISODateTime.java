/*
 * Date-time element wrapping a java.util.Date; all parsing and writing is inherited from
 * DateTime2.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
  
	private static final long serialVersionUID = 1L;

	public ISODateTime(Date value) {
		super(value);
	}

	public ISODateTime() {
	}

}
