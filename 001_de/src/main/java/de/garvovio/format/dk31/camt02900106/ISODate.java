/*
 * Date-only element built from a YYMMDD value, with all behaviour inherited from XmlDateValue.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate
	extends
		XmlDateValue
{
	private static final long serialVersionUID = 1L;
	
	public ISODate(final YYMMDD date) {
		super(date);
	}
	public ISODate() {
	}
}
