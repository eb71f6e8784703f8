/*
 * Date element value built from a YYMMDD date; all other behaviour is inherited from XmlDateValue.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * <p>Java class for ISODate complex type.</p>
 *
 */
public class ISODate
	extends XmlDateValue
{

	private static final long serialVersionUID = 1L;

	public ISODate(YYMMDD dateValue)
	{
		super(dateValue);
	}

	public ISODate()
	{
	}

}
