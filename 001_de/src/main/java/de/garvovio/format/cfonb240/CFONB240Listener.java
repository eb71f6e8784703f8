package de.garvovio.format.cfonb240;

/**
 * CFONB240Listener is used in the CFONB240Parser to parse a CFONB240 file.
 * 
 * The methods provided by this class will be called by the Parser while parsing a CFONB240 file.
 */
public interface CFONB240Listener {
	
	/**
	 * Called once for each block of the matching type, in file order.
	 */
	public void handleHeader(CFONB240Block03 block);

	public void handleBlock06(CFONB240Block06 block);

	public void handleTrailer(CFONB240Block08 block);
	
}
