package de.garvovio.ebics;

/**
 * EBICS_INVALID_HOSTID: the bank does not know the host id.
 */
public class InvalidHostIdException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public InvalidHostIdException() {
		super(ReturnCodeElement.INVALID_HOSTID);
	}
}
