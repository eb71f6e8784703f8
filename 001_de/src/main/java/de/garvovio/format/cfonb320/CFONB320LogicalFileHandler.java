/*
 * Groups parsed CFONB320 records into logical files. getLogicalFiles runs a parser with this
 * handler as its listener, and the callbacks build up shared state in stream order: a header opens
 * a new item list, each block 04 is appended, and blocks 05 to 07 attach to the most recent block
 * 04. A trailer turns the open list into a logical file and then closes it.
 */
package de.garvovio.format.cfonb320;

import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of a Logical File Handler.
 * A Logical File Handler handles chunks of CFONB320 - records,
 * consisting of one header (block 03), any number of items (blocks 04
 * with optional blocks 05,06,07) and a trailer (block 08)
 * 
 * This class provides logical units of CFONB320 data to applications.
 */
public class CFONB320LogicalFileHandler implements CFONB320Listener
{
	private List<CFONB320LogicalFile> logicalFiles;
	private CFONB320Block03 header; 
	private CFONB320Block04 item;
	private List<CFONB320Block04> items;
	
	public List<CFONB320LogicalFile> getLogicalFiles(InputStream in) throws IOException
	{
		// Only this list is reset per call; header and item keep what an earlier stream left.
		logicalFiles = new ArrayList<CFONB320LogicalFile>();
		
		CFONB320Parser parser = new CFONB320Parser(this);
		parser.parse(in);

		return logicalFiles;
	}
	
	@Override
	public void handleHeader(CFONB320Block03 header) throws IOException
	{
		this.header = header;
		items = new ArrayList<CFONB320Block04>();
	}

	@Override
	public void handleItem(CFONB320Block04 item) throws IOException
	{
		this.item = item;
		if (items != null)
		{
			items.add(this.item);
		}
	}

	@Override
	public void handleTrailer(CFONB320Block08 trailer)
	{
		// A header followed directly by a trailer yields no logical file.
		if (items != null && items.size() > 0)
		{
			logicalFiles.add(new CFONB320LogicalFile(header, trailer, items));
		}
		// Null marks "no header open", so handleItem drops any block 04 until the next header.
		items = null;
	}
	

	@Override
	public void handleBlock05(CFONB320Block05 block05) throws IOException
	{
		// Before any block 04 has been seen, the block is ignored.
		if (item != null)
			item.setRecipientBank(block05);
	}	
	
	@Override
	public void handleBlock06(CFONB320Block06 block06) throws IOException
	{
		if (item != null)
			item.setIntermediaryBank(block06);
	}

	@Override
	public void handleBlock07(CFONB320Block07 block07) throws IOException
	{
		if (item != null)
			item.setPurpose(block07);
	}

	
	/**
	 * Parses one fixed sample file and prints how many logical files it held.
	 */
	public static void main(String[] args) throws IOException
	{
		File fixedFile = new File("C:\\testdata\\Frankreich\\CFONB320");
		String logicalName = "pain.xxx.cfonb320.xct"; 
		CFONB320LogicalFileHandler handler = new CFONB320LogicalFileHandler();
		FileInputStream fis = null;
		List<CFONB320LogicalFile> list;
		try
		{
			fis = new FileInputStream(new File(fixedFile, logicalName));
			list = handler.getLogicalFiles(fis);
		}
		finally
		{
			SystemUtils.close(fis);
		}
		System.out.println("Count of logical files = " + list.size());
	}
}
