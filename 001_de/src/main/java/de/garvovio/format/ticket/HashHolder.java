package de.garvovio.format.ticket;

/**
 * A ticket generator that gets the hash value a container gives for its document, so that it can
 * be checked against the hash of the document read.
 */
public interface HashHolder {

	/**
	 * Whether a given hash must be written in upper-case hex digits.
	 */
	boolean UPPERCASE_HASH = true;

	/**
	 * @return the hash given by the container, or null if none was given.
	 */
	byte[] getGivenHash();

	void setGivenHash(byte[] givenHash);
}
