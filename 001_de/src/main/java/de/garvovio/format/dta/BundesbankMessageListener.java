package de.garvovio.format.dta;

/**
 * Used by extractors for Bundesbank messages ({@link BundesbankMessageExtractor}).
 *
 */
public interface BundesbankMessageListener extends DTAUSExtractor.DTAUSListener {

	/**
	 * Handles a Bundesbank message.
	 * 
	 * @param message The extracted Bundesbank message.
	 */
	public void handleMessage(BundesbankMessage message);
	
}
