package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * Date-time element built from a java.util.Date. The no-argument form leaves it empty for the
 * parser.
 */
public class ISODateTime extends DateTime2
{
	private static final long serialVersionUID = 1L;

	/** Create a new date with given date-value. */
	public ISODateTime(final Date value)
	{
		super(value);
	}
	/** Create element without value. */
	public ISODateTime()
	{
	}
}
