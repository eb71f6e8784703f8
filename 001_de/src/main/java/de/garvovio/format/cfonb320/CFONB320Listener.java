package de.garvovio.format.cfonb320;

import java.io.IOException;

/**
 * PARSING LISTENER
 * 
 * Listener Interface for the Parser. Implementing classes must implement all 
 * handle methods. Override all methods while parsing for CFONB320.
 */
public interface CFONB320Listener
{
	/**
	 * handleHeader
	 * 
	 * This method is called from the parser every time a header 
	 * block (block 03) is found. 
	 * 
	 * @param header header information as passed from the parser
	 * @throws IOException the exception is thrown in case of an error
	 */
	public void handleHeader(CFONB320Block03 header) throws IOException;
	
	/**
	 * handleItem
	 * 
	 * This method is called from the parser each time a payment 
	 * (block 04) was recognized.
	 * 
	 * @param item The item to be handled
	 * @throws IOException the exception is thrown in case of an error
	 */
	public void handleItem(CFONB320Block04 item) throws IOException;
	
	/**
	 * handleBlock05
	 * 
	 * This method is called from the parser each time a recipient 
	 * bank block (block 05) was recognized.
	 * 
	 * @param block05 The recipient bank block to be handled
	 * @throws IOException the exception is thrown in case of an error
	 */
	public void handleBlock05(CFONB320Block05 block05) throws IOException;
	
	/**
	 * handleBlock06
	 * 
	 * This method is called from the parser each time an intermediary 
	 * bank block (block 06) was recognized.
	 * 
	 * @param block06 The intermediary bank block to be handled
	 * @throws IOException the exception is thrown in case of an error
	 */
	public void handleBlock06(CFONB320Block06 block06) throws IOException;
	
	/**
	 * handleBlock07
	 * 
	 * This method is called from the parser each time a purpose block 
	 * (block 07) was recognized.
	 * 
	 * @param block07 The purpose block to be handled
	 * @throws IOException the exception is thrown in case of an error
	 */
	public void handleBlock07(CFONB320Block07 block07) throws IOException;
	
	/**
	 * handleTrailer
	 * 
	 * This method is called from the parser each time a trailer 
	 * block (block 08) was recognized and gets the information that 
	 * comes with this last block
	 * 
	 * @param trailer The trailer block with the file information
	 * @throws IOException the exception is thrown in case of an error
	 */
	public void handleTrailer(CFONB320Block08 trailer) throws IOException;
}
