package de.garvovio.format.cfonb320;

import de.garvovio.io.LFCRFilter;

import java.io.IOException;
import java.io.InputStream;

/**
 * PARSER FOR CFONB320
 *
 * As all CFONB320 records have fixed length and fixed positions in that, the 
 * parsing process is superfluous. All records have a prefix with their type,
 * so each record can be transformed instantly to the corresponding object and 
 * can be passed over to the Listener implementation.
 */
public class CFONB320Parser
{
	/** constant value of 320 for filling up the cfonb320 block info */
	private static final int BLOCK_LENGTH = 320;
	/** The listener instance that will be called by the parser */
	private CFONB320Listener listener;
	
	/**
	 * Constructor for the CFONB320 parser 
	 
	 * @param listener The listener instance that will be called by the parser
	 */
	public CFONB320Parser(CFONB320Listener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Parser for CFONB320. Every cfonb320 block is found in the stream and 
	 * passed to the listener.
	 * 
	 * @param in InputStream containing the CFONB320.
	 * @throws IOException
	 */
	public void parse(InputStream in) throws IOException
	{
		LFCRFilter filter = new LFCRFilter(in);
		// The buffer is reused for every record. Each filled chunk is turned into a String before
		// the next read overwrites it.
		byte[] buf = new byte[BLOCK_LENGTH];

		// Reading stops once the filter returns no more bytes.
		while (filter.readUntilBufferIsFull(buf) > 0)
		{
			processBlock(buf);
		}
	}
	
	/**
	 * Processes a CFONB320-Block received from the byte buffer
	 * 
	 * @param buf Buffer from which the current block is read
	 * @throws IOException if the block type is unknown or the listener fails
	 */
	private void processBlock(byte[] buf) throws IOException
	{
		// Decodes with the platform default charset. The block classes then slice by character
		// offsets up to 292.
		String record = new String(buf);
		String prefix = record.substring(0,2);
		
		// Dispatch uses the two-character prefix. Any other prefix throws IOException and stops
		// the parse, after the earlier blocks have already reached the listener.
		if ("03".equals(prefix))
			listener.handleHeader(new CFONB320Block03(record));
		else if ("04".equals(prefix))
			listener.handleItem(new CFONB320Block04(record));
		else if ("05".equals(prefix))
			listener.handleBlock05(new CFONB320Block05(record));
		else if ("06".equals(prefix))
			listener.handleBlock06(new CFONB320Block06(record));
		else if ("07".equals(prefix))
			listener.handleBlock07(new CFONB320Block07(record));
		else if ("08".equals(prefix))
			listener.handleTrailer(new CFONB320Block08(record));
		else
			throw new IOException("Unknown block type " +  prefix + " in CFONB320 file");
	}
}
