/*
 * Date-time element value built from a java.util.Date, with all other behaviour inherited from
 * DateTime2.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime
	extends DateTime2
{

	private static final long serialVersionUID = 1L;

	public ISODateTime(Date timeValue)
	{
		super(timeValue);
	}

	public ISODateTime()
	{
	}

}
