/*
 * Payment listener extended with a callback for the start of a container message.
 */
package de.garvovio.format.sepa.pain00100202;

public interface Pain00100202ConListener extends Pain00100202Listener {
	public void startMsg(Pain00100202ConXmlcon.MsgPain001 msg);
}
