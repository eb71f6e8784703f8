/*
 * Binds the generic SEPA file handler to credit transfer files by sending both payment extraction
 * and logical-file extraction to the credit-transfer parsers of GeneralSEPAExtractor.
 */
package de.garvovio.banking.sepa;

import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.format.sepa.SEPAPaymentData;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xml.sax.SAXException;

public class SEPACreditFileHandler extends SEPAFileHandler {
	
	/**
	 * Parses the whole stream into flat payment records. The base class caches the result when it
	 * is reached through its file-store overload.
	 */
	protected List<SEPAPaymentData> getPayments(InputStream is) throws SAXException, IOException {
		 return GeneralSEPAExtractor.getPaymentsFromCCT(is);
	}
	
	protected List<SEPALogicalFile> getLogicalFiles(InputStream is) throws SAXException, IOException {
		 return GeneralSEPAExtractor.getLogicalFilesFromCCT(is);
	}
}
