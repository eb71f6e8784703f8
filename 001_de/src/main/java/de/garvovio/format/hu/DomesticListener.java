package de.garvovio.format.hu;

/**
 * Callback interface for {@link DomesticExtractor}.
 * 
 */
public interface DomesticListener {
	/**
	 * The extractor calls handleHeader for the first block and handlePayment for each later one;
	 * errors can arrive in between.
	 */
	public void handleHeader(DomesticHeader aHeader);
	public void handlePayment(DomesticPayment aPayment);
	
	/**
	 * Callback method.
	 * 
	 * @throws InvalidFileException at your discretion
	 */
	public void handleError(int aPosition, ErrorCode aCode, String...args) throws InvalidFileException;
}
