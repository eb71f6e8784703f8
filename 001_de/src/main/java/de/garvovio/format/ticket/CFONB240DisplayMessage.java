/*
 * Renders CFONB240 logical files through the inherited helpers. It writes a main separator, then
 * for each file a CHEQUES heading and key/value lines, with a minor separator between files, and
 * ends with a main separator. The generator fills logicalFiles directly through package access.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CFONB240DisplayMessage extends AbstractDisplayMessage
{
	private static final long serialVersionUID = 1L;

	final List<CFONB240LogicalFile> logicalFiles = new ArrayList<CFONB240LogicalFile>();

	@Override
	protected void append()
	{
		keyWidth = 27;
		mainSeparator();
		for (int i = 0; i < logicalFiles.size(); ++i)
		{
			if (i > 0)
			{
				minorSeparator();
			}
			writeLine("CHEQUES");
			CFONB240LogicalFile logFile = logicalFiles.get(i);
			writeKeyValue("ORIGINATOR", logFile.getOriginator());
			// The bank, agency and account lines appear only when the generator captured an
			// account number.
			if (logFile.getAccountNumber() != null)
			{
				writeKeyValue("BANK_AND_AGENCY", logFile.getBankCode() + " / "
						+ logFile.getAgencyCode());
				writeKeyValue("ACCOUNT_NUMBER", logFile.getAccountNumber());
			}
			writeKeyValue("NB_OF_TXS", Integer.toString(logFile.getTotalCount()));
			// The total is in cents with a scale of two, so 123456 becomes 1234.56 before locale
			// formatting with two decimals.
			writeKeyValue("CTRL_SUM", StringUtils.toString(new BigDecimal(
					BigInteger.valueOf(logFile.getTotalAmount()), 2), locale, 2, true));
		}
		mainSeparator();
	}
	
	/** Unmodifiable view of the logical files, in the order of their trailers
	 * in the input file. */
	public List<CFONB240LogicalFile> getLogicalFiles()
	{
		return Collections.unmodifiableList(logicalFiles);
	}
}
