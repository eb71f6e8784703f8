package de.garvovio.format.sepa;

/**
 * A pain.008.001.01 listener that also receives each message of a container file.
 */
public interface Pain00800101ConListener extends Pain00800101Listener {
	void endMsg(Pain00800101ConSepade.Msg msg);
}
