package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BooleanValue;

/**
 * BatchBookingIndicator
 * 
<pre>
&lt;xs:simpleType name="BatchBookingIndicator" final="extension"&gt;
  &lt;xs:restriction base="xs:boolean"/&gt;
&lt;/xs:simpleType&gt;
</pre>
 */
public class BatchBookingIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Plain xs:boolean with no further restriction. All behaviour comes from BooleanValue.
	 */
	public BatchBookingIndicator(boolean value) {
		super(value);
	}
	public BatchBookingIndicator() {
		super();
	}
}
