/*
 * Date element type that adds no checks of its own: it wraps a YYMMDD value through XmlDateValue
 * or starts empty.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
	private static final long serialVersionUID = 1L;

	public ISODate(YYMMDD value) {
		super(value);
	}

	public ISODate() {
	}

}
