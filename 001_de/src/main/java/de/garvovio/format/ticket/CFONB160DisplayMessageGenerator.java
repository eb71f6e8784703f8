package de.garvovio.format.ticket;

import de.garvovio.format.cfonb160.CFONB160Block03;
import de.garvovio.format.cfonb160.CFONB160Block06;
import de.garvovio.format.cfonb160.CFONB160Block07;
import de.garvovio.format.cfonb160.CFONB160Block08;
import de.garvovio.format.cfonb160.CFONB160Listener;
import de.garvovio.format.cfonb160.CFONB160LogicalFile;
import de.garvovio.format.cfonb160.CFONB160Parser;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Pass an array of allowed payment types if you want to validate that the
 * file matches the expected input. If not it will generate an exception.<br>
 * This is NOT thread-safe. So the usage pattern is one instance per call to
 * {@link #getMessage(InputStream)}. */
public class CFONB160DisplayMessageGenerator implements DisplayMessageGenerator
{
	/**
	 * Null disables the payment type check.
	 */
	private String[] validPaymentTypes = null;
	private List<CFONB160LogicalFile> logicalFiles = new ArrayList<CFONB160LogicalFile>();

	/** Sets the valid payment types. If the input file has a different payment
	 * type the creation of a ticket will fail.<br>
	 * If you pass null here then no validation is performed. */
	public void setValidPaymentTypes(String[] validPaymentTypes)
	{
		this.validPaymentTypes = validPaymentTypes;
	}

	/** Creates the ticket. */
	public CFONB160DisplayMessage getMessage(InputStream in) throws Exception
	{
		// A fresh list per call lets one instance be reused sequentially; the returned message
		// keeps this list.
		logicalFiles = new ArrayList<CFONB160LogicalFile>();
		CFONB160Parser parser = new CFONB160Parser(new MyCFONB160Listener());
		parser.parse(in);
		return new CFONB160DisplayMessage(logicalFiles);
	}

	private class MyCFONB160Listener implements CFONB160Listener
	{
		private CFONB160Block03 header;
		private int countItems;

		public void handleHeader(CFONB160Block03 b) throws IOException
		{
			header = b;
			countItems = 0;
			// Throws at the header, which aborts the parse before any of its items are read.
			if (CFONB160DisplayMessageGenerator.this.validPaymentTypes != null
					&& !StringUtils.isContainedInArray(b.getPaymentType(),
							CFONB160DisplayMessageGenerator.this.validPaymentTypes))
			{
				throw new IOException("Operation code " + b.getPaymentType()
						+ " is invalid for the selected file type");
			}
		}

		public void handleItem(CFONB160Block06 b)
		{
			// Only 06 blocks are counted; 07 blocks are ignored.
			countItems++;
		}

		public void handleComplementaryItem(CFONB160Block07 b)
		{
			// we don't care
		}

		/**
		 * One logical file per trailer, paired with the most recent header; the count restarts for
		 * the next one.
		 */
		public void handleTrailer(CFONB160Block08 b)
		{
			logicalFiles.add(new CFONB160LogicalFile(header, b, countItems));
			countItems = 0;
		}
	}
}
