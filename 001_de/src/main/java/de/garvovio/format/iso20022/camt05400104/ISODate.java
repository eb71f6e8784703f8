package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * Date type for this message format; all behaviour comes from XmlDateValue.
 */
public class ISODate
	extends XmlDateValue {
	
	private static final long serialVersionUID = 1L;
	
	public ISODate(YYMMDD date) {
		super( date );
	}
	
	public ISODate() {}
	
}
