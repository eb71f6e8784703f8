package de.garvovio.format.dta.pdf;

import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.pdf.PDFException;

/**
 * This class converts a MN Bundesbank file into a PDF report 
 */
public class MNConverter extends M3Converter {

	@Override
	protected String getMessageType() {
		return "MN";
	}

	/**
	 * The M3 table is added first, then a legend that always uses the EKI texts under the M3
	 * heading key.
	 */
	@Override
	public void endLogicalFile(DTAUSLogicalFile logFile) {
		try {
			document.addTable(table);
			ErrorType eType = ErrorType.EKI;
			printErrorCodes(Messages.getString("M3Message.errorCode"), eType);
		} catch (PDFException pdfe) {
			throw new RuntimeException(pdfe);
		}
	}
}
