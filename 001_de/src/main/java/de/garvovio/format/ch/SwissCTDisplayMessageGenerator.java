/*
 * Checks a Swiss credit-transfer message as it is parsed and flags whether it holds confidential
 * payments. The header's transaction count and control sum are kept with their source positions,
 * and endDocument compares them with the totals the inherited parser built up. The flag is set
 * when a category purpose code marks salary, pension or bonus payments, or when batch booking is
 * on and the debtor account type is NOA or CND. Each callback is tied by its annotation to one of
 * the path constants declared here.
 */
package de.garvovio.format.ch;

import de.garvovio.format.ticket.OmniscientXmlDisplayMessageGenerator;
import de.garvovio.util.xml.SmartDefaultHandler.Callback;
import de.garvovio.util.xml.SmartDefaultHandler.Path;

import java.math.BigDecimal;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.Locator2Impl;

public class SwissCTDisplayMessageGenerator extends OmniscientXmlDisplayMessageGenerator {

	/**
	 * Paths for the header's NbOfTxs and CtrlSum are siblings of the inherited message-id path,
	 * and BtchBookg is a sibling of the payment-information id.
	 */
	public final static Path CH_P113_NB_OF_TXS = new Path(CH_P113_MSG_ID.getParent(), "NbOfTxs");
	public final static Path CH_P113_CTRL_SUM = new Path(CH_P113_MSG_ID.getParent(), "CtrlSum");
	public final static Path CH_P113_BTCH_BOOKG = new Path(CH_P113_PMT_INF_ID.getParent(), "BtchBookg");
	public final static Path CH_P113_DBTR_ACCT_TYPE;
	public final static Path CH_P113_CTGY_PURP;
	public final static Path CH_P113_TX_CTGY_PURP;
	
	static {
		// Built as parent of the payment-information id, then PmtTpInf, CtgyPurp and Cd, giving
		// the payment-level category purpose code.
		final Path PmtInf = CH_P113_PMT_INF_ID.getParent();
		final Path PmtTpInf = new Path(PmtInf, "PmtTpInf");
		final Path PmtTpInfCtgyPurp = new Path(PmtTpInf, "CtgyPurp");
		CH_P113_CTGY_PURP = new Path(PmtTpInfCtgyPurp, "Cd");
	}
	
	static {
		// Going two levels up from the debtor-account IBAN path and adding Tp and Prtry gives the
		// proprietary account-type element.
		final Path CdtTrfTxInf = CH_P113_DBTR_ACCT_IBAN.getParent().getParent();
		final Path DbtrAcctTp = new Path(CdtTrfTxInf, "Tp");
		CH_P113_DBTR_ACCT_TYPE = new Path(DbtrAcctTp, "Prtry");
	}

	static {
		// Same PmtTpInf, CtgyPurp and Cd tail as above, but hung two levels above the
		// instructed-amount path, so it matches the transaction-level code.
		final Path CdtTrfTxInf = CH_P113_INSTD_AMT.getParent().getParent();
		final Path PmtTpInf = new Path(CdtTrfTxInf, "PmtTpInf");
		final Path PmtTpInfCtgyPurp = new Path(PmtTpInf, "CtgyPurp");
		CH_P113_TX_CTGY_PURP = new Path(PmtTpInfCtgyPurp, "Cd");
	}
	
	private int nbOfTxs;
	private Locator nbOfTxsLocator;
	private BigDecimal ctrlSum;
	private Locator ctrlSumLocator;
	
	/**
	 * The flag only grows while parsing, so it gives the final answer only after endDocument.
	 */
	public boolean containsConfidential() {
		return containsConfidential;
	}
	
	private boolean batchBooking;
	private boolean containsConfidential;
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		containsConfidential = false;
		// A null sum makes endDocument skip the control-sum check, so a message without CtrlSum
		// passes.
		ctrlSum = null;
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
		// Example: a header that declares 3 transactions while only 2 payments were parsed is
		// rejected at the stored NbOfTxs position.
		if (nbOfTxs != p113Message.getTotalNumberOfPayments())
			throw new SAXParseException("Number of payments must be " + p113Message.getTotalNumberOfPayments(), nbOfTxsLocator);
		
		// compareTo ignores scale, so a CtrlSum of 100.0 matches a total of 100.00.
		if (ctrlSum != null && ctrlSum.compareTo(p113Message.getTotalAmount()) != 0)
			throw new SAXParseException("Control sum must be " + p113Message.getTotalAmount(), ctrlSumLocator);
	}
	
	@Callback("CH_P113_NB_OF_TXS")
	public void setP113NbOfTxs() throws SAXParseException {
		nbOfTxs = getInt();
		// The limit is inclusive: 99999 passes and 100000 fails.
		if (nbOfTxs > 99999) throw new SAXParseException("Only 99999 transactions allowed", locator);
		// Locator2Impl copies the current position; the live locator moves on, and the copy lets
		// endDocument report the error at the header element.
		nbOfTxsLocator = new Locator2Impl(locator);
	}
	
	@Callback("CH_P113_CTRL_SUM")
	public void setP113CtrlSum() throws SAXParseException {
		ctrlSum = getDecimal();
		ctrlSumLocator = new Locator2Impl(locator);
	}
	
	@Override
	public void setP113PmtInfId() {
		super.setP113PmtInfId();
		// The batch-booking flag is cleared whenever a payment-information id arrives, so each
		// block starts with it off.
		batchBooking = false;
	}

	@Callback("CH_P113_BTCH_BOOKG")
	public void setBatchBooking() throws SAXParseException {
		batchBooking = getBoolean();
	}
	
	@Callback("CH_P113_DBTR_ACCT_TYPE")
	public void setDbtrAcctType() {
		final String dbtrAcctType = getString();
		// Only counts when batch booking is on at that moment; with it off, an NOA or CND type
		// leaves the flag as it was.
		containsConfidential |= 	batchBooking &&
									("NOA".equals(dbtrAcctType) ||
									"CND".equals(dbtrAcctType));
	}
	
	@Callback({ "CH_P113_CTGY_PURP", "CH_P113_TX_CTGY_PURP" })
	public void setCategorePurposeCode() {
		final String categoryCode = getString();
		// Unlike the account-type rule, this one ignores batch booking, and it serves both the
		// payment-level and the transaction-level code path.
		containsConfidential |=	"SALA".equals(categoryCode) ||
								"PENS".equals(categoryCode) ||
								"BONU".equals(categoryCode);
	}
	
	@Override
	protected String getNamespaceSchemaLocations() {
		// Returns a namespace and a local schema resource separated by a space, the pair form used
		// for schema locations.
		return "http://www.six-interbank-clearing.com/de/pain.001.001.03.ch.02.xsd /de/garvovio/format/ch/pain0010010302/pain.001.001.03.ch.02.xsd";
	}
}
