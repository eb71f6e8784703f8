package de.garvovio.format.sepa;

import de.garvovio.ebics.BooleanValue;

/**
 * Abbildung des SEPA-Elements BatchBookingIndicator.
 */
public class BatchBookingIndicator extends BooleanValue{

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiiert ein neues Element.
	 */
	public BatchBookingIndicator(){
		// Both constructors only delegate to BooleanValue.
		super();
	}

	/**
	 * Instantiiert ein Element mit dem durch den Parameter vorgegebenen Wert.
	 *
	 * @param value fuer das Element
	 */
	public BatchBookingIndicator(boolean value) {
		super(value);
	}


}
