package de.garvovio.ebics;

/**
 * EBICS_INCOMPATIBLE_ORDER_ATTRIBUTE: an order attribute differs from the one already given.
 */
public class IncompatibleAttributeException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public IncompatibleAttributeException() {
		super(ReturnCodeElement.INCOMPATIBLE_ORDER_ATTRIBUTE);
	}
}
