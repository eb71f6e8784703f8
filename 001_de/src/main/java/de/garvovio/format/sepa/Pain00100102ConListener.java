package de.garvovio.format.sepa;

/**
 * A pain.001.001.02 listener that also receives each message of a container file.
 */
public interface Pain00100102ConListener extends Pain00100102Listener {
	void endMsg(Pain00100102ConSepade.Msg msg);
}
