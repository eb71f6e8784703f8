/*
 * Contract for streaming checks: reset, write bytes, then getResult collects authorisation data.
 */
package de.garvovio.ebics;

public interface Prevalidator
{
	void reset();
	void write(byte[] b, int off, int len);
	AuthorisationData getResult();
}
