package de.garvovio.format.dk33.pain00800102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * Date element holding a YYMMDD value. The no-argument form leaves it without a value for the
 * parser.
 */
public class ISODate extends XmlDateValue
{
	private static final long serialVersionUID = 1L;

	/** Create a new date with given date-value. */
	public ISODate(final YYMMDD value)
	{
		super(value);
	}
	/** Create element without value. */
	public ISODate()
	{
	}
}
