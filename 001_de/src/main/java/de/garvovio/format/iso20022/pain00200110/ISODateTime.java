/*
 * Date-time element type that carries a java.util.Date through the DateTime2 base.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
	private static final long serialVersionUID = 1L;
	public ISODateTime(Date date) {super(date);}
	public ISODateTime() {}
}
