/*
 * Binds the generic SEPA file handler to direct debit files by sending payment extraction and
 * logical-file extraction to the debit parsers of GeneralSEPAExtractor.
 */
package de.garvovio.banking.sepa;

import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.format.sepa.SEPAPaymentData;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xml.sax.SAXException;

public class SEPADebitFileHandler extends SEPAFileHandler {
	
	/**
	 * Parses every debit transaction in the stream into a flat list of payment records.
	 */
	protected List<SEPAPaymentData> getPayments(InputStream is) throws SAXException, IOException {
		 return GeneralSEPAExtractor.getDebitPayments(is);
	}
	
	protected List<SEPALogicalFile> getLogicalFiles(InputStream is) throws SAXException, IOException {
		 return GeneralSEPAExtractor.getLogicalFilesFromDebit(is);
	}
}
