/*
 * Callbacks for a parsed order: its header fields, each MT message and its trailer fields.
 */
package de.garvovio.format.loc;

public interface DocumentaryCreditListener {
	public void handleHeader(String[] header);
	public void handleTrailer(String[] trailer);
	public void handleMTMessage(MTMessage mtmessage);
}
