package de.garvovio.format.dk33.pain00100103;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * Date element whose value, a YYMMDD date, is stored by the inherited XmlDateValue.
 */
public class ISODate extends XmlDateValue {

	private static final long serialVersionUID = 1L;

	public ISODate(YYMMDD date) {
		super(date);
	}

		public ISODate() {
	}

}
