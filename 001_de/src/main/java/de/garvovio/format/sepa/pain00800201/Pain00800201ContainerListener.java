/*
 * Adds a callback made when parsing of a MsgPain008 container entry begins.
 */
package de.garvovio.format.sepa.pain00800201;

public interface Pain00800201ContainerListener extends Pain00800201Listener {
	
	void startMsgPain008(Pain00800201ContainerDocument.MsgPain008 msg);
}
