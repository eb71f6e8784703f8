package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**<p>ISO 8601 date and time format.</p>
 */
public class ISODateTime extends DateTime2 {

	private static final long serialVersionUID = 1L;

	/**<p>ISO 8601 date and time format.</p>
	 */
	public ISODateTime(Date value) {
		// A java.util.Date is an instant and carries no time zone of its own.
		super(value);
	}

	/**<p>ISO 8601 date and time format.</p>
	 */
	public ISODateTime() {
	}

}
