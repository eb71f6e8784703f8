package de.garvovio.ebics;

/**
 * A response document of the bank server.
 */
public abstract class AbstractResponse extends NamespacedElement {

	private static final long serialVersionUID = 1L;

	protected AbstractResponse() {
	}

	/**
	 * The time stamp of the bank parameters (TimestampBankParameter), or null if the response
	 * carries none.
	 */
	public abstract TimestampElement getBankParameter();

	/**
	 * Same as {@link #getBankParameter()}: a newer time stamp means the bank parameters changed.
	 */
	public TimestampElement getTimestamp() {
		return getBankParameter();
	}
}
