/*
 * Date-time type used for CreDtTm, built on DateTime2 with no added checks.
 */
package de.garvovio.format.sepa.containernnn00202;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2
{

	private static final long serialVersionUID = 1L;

	public ISODateTime(Date date)
	{
		super(date);
	}

	public ISODateTime()
	{
	}

	
}
