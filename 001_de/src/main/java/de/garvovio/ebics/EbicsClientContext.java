/*
 * Supplies the protocol version, signing keys, nonces and timestamps that client requests draw on.
 */
package de.garvovio.ebics;

public interface EbicsClientContext
{
	public EbicsVersion getConfig();

	public Signature2 getKeys();

	public void setKeys(Signature2 keys);

	public Nonce fetch() throws EbicsProtocolException;

	public DateTime2 getTimestamp() throws EbicsProtocolException;

}
