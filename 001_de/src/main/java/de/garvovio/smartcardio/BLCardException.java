/*
 * Abstract checked exception base for the package's card and PIN exceptions.
 */
package de.garvovio.smartcardio;

abstract class BLCardException extends Exception{
	private static final long serialVersionUID = 1L;

	public BLCardException(String message) {
		super(message);
	}
}
