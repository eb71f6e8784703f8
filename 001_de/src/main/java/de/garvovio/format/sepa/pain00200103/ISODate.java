/*
 * ISO 8601 date value built on XmlDateValue, created either empty for parsing or from a YYMMDD
 * date.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**<p>ISO 8601 date.</p>
 */
public class ISODate extends XmlDateValue {

	private static final long serialVersionUID = 1L;

	/**<p>ISO 8601 date.</p>
	 */
	public ISODate(YYMMDD value) {
		super(value);
	}

	/**<p>ISO 8601 date.</p>
	 */
	public ISODate() {
	}

}
