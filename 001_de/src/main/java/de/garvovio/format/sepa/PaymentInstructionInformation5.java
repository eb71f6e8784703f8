/*
 * Holds one direct-debit payment instruction block (identifier, payment type, requested collection
 * date, creditor, creditor account and agent, and its transactions) and writes it to XML or reads
 * it back. printValue writes the children in a fixed order, with the method fixed to DD and the
 * charge bearer fixed to SLEV. The nested Parser receives child elements of the pain.008.001.01
 * namespace one at a time. createChild picks a parser by element name and order index, and
 * endChild copies each finished child into the result. Transactions instead go to the listener
 * when one was given.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformation5 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Only the parser sets this field, so the public constructor leaves it null and printValue
	 * then leaves out PmtInfId.
	 */
	private String pmtInfId;
	private PaymentTypeInformation8 pmtTpInf;
	XmlDateValue reqdColltnDt;
	private PartyIdentification22 cdtr;
	private CashAccount8 cdtrAcct;
	private FinancialInstitution2 cdtrAgt;
	/**
	 * This list stays null in a parser result when a listener was supplied, because each
	 * transaction then goes to the listener.
	 */
	private List<DirectDebitTransactionInformation2> drctDbtTxInfs;
	
	/**
	 * Only the parser uses this constructor, and it fills the fields one child at a time.
	 */
	private PaymentInstructionInformation5() {		
	}
	
	public PaymentInstructionInformation5(PaymentTypeInformation8 pmtTpInf,
			XmlDateValue reqdColltnDt,
			PartyIdentification22 cdtr,
			CashAccount8 cdtrAcct,
			FinancialInstitution2 cdtrAgt,
			List<DirectDebitTransactionInformation2> drctDbtTxInfs) {
		this.pmtTpInf = pmtTpInf;
		this.reqdColltnDt = reqdColltnDt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
		this.cdtrAgt = cdtrAgt;
		this.drctDbtTxInfs = drctDbtTxInfs;
	}
	
	public PaymentTypeInformation8 getPmtTpInf() {
		return pmtTpInf;
	}
	
	public XmlDateValue getReqdColltnDt() {
		return reqdColltnDt;
	}
	
	public PartyIdentification22 getCdtr() {
		return cdtr;
	}
	
	public CashAccount8 getCdtrAcct() {
		return cdtrAcct;
	}
	
	public FinancialInstitution2 getCdtrAgt() {
		return cdtrAgt;
	}

	public String getPmtInfId() {
		return pmtInfId;
	}
	
	public List<DirectDebitTransactionInformation2> getDrctDbtTxInfs() {
		return drctDbtTxInfs;
	}

	@Override
	public void printValue(XmlWriter writer) {
		if (pmtInfId != null)
			writer.writeTextElement("PmtInfId", pmtInfId);
		PaymentMethod2Code.DD.printOut("PmtMtd", writer);
		pmtTpInf.printOut("PmtTpInf", writer);
		reqdColltnDt.printOut("ReqdColltnDt", writer);
		cdtr.printOut("Cdtr", writer);
		cdtrAcct.printOut("CdtrAcct", writer);
		cdtrAgt.printOut("CdtrAgt", writer);
		ChargeBearerType2Code.SLEV.printOut("ChrgBr", writer);
		for (DirectDebitTransactionInformation2 in : drctDbtTxInfs) {
			in.printOut("DrctDbtTxInf", writer);
		}
	}

	static class Parser extends ElementParser {
		/**
		 * Built empty and filled by endChild; endElement returns this same object.
		 */
		PaymentInstructionInformation5 toReturn = new PaymentInstructionInformation5();
		final Pain00800101Listener listener;
		
		public Parser(Pain00800101Listener listener) {
			super(0);
			this.listener = listener;
			// Without a listener the transactions are collected in the result
			if (listener == null)
				toReturn.drctDbtTxInfs = new ArrayList<DirectDebitTransactionInformation2>();
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			// Elements outside this namespace, or with an unexpected name or position, get null.
			if ("urn:sepade:xsd:pain.008.001.01".equals(uri)) {
				// Each index passed to allowChild matches the endChild case that stores that
				// child, so the two must change together. PmtMtd (1) and ChrgBr (7) have no case,
				// so their parsed values are dropped. The currentChild == 8 test lets DrctDbtTxInf
				// repeat: once index 8 is reached, further transactions are accepted without
				// another allowChild call.
				if ("PmtInfId".equals(localName) && allowChild(0))
					return new Max35Text.Parser();
				else if ("PmtMtd".equals(localName) && allowChild(-1, 1))
					return PaymentMethod2Code.DD.createParser();
				else if ("PmtTpInf".equals(localName) && allowChild(2))
					return new PaymentTypeInformation8.Parser();
				else if ("ReqdColltnDt".equals(localName) && allowChild(3))
					return new XmlDateValue().createParser();
				else if ("Cdtr".equals(localName) && allowChild(4))
					return new PartyIdentification22.Parser(uri);
				else if ("CdtrAcct".equals(localName) && allowChild(5))
					return new CashAccount8.Parser(uri);
				else if ("CdtrAgt".equals(localName) && allowChild(6))
					return new FinancialInstitution2.Parser(uri);
				else if ("ChrgBr".equals(localName) && allowChild(7))
					return ChargeBearerType2Code.SLEV.createParser();
				else if ("DrctDbtTxInf".equals(localName) && ((currentChild == 8) || allowChild(8)))
					return new DirectDebitTransactionInformation2.Parser();
			}
			return null;
		}

		@SuppressWarnings("fallthrough")
		@Override
		protected void endChild(BaseElement child) {
			// Switches on the same index numbers used in createChild; indexes 1 and 7 match no
			// case and store nothing.
			switch (currentChild) {
				case 0:
					toReturn.pmtInfId = ((Max35Text) child).getValue();
					break;
				case 2:
					toReturn.pmtTpInf = (PaymentTypeInformation8) child;
					break;
				case 3:
					toReturn.reqdColltnDt = (XmlDateValue) child;
					break;
				case 4:
					toReturn.cdtr = (PartyIdentification22) child;
					break;
				case 5:
					toReturn.cdtrAcct = (CashAccount8) child;
					break;
				case 6:
					toReturn.cdtrAgt = (FinancialInstitution2) child;
					break;
				case 8:
					// With a listener, each transaction is handed over as it ends and is not kept
					// in the result.
					if (listener != null)
						listener.handleTransaction((DirectDebitTransactionInformation2) child);
					else
						toReturn.drctDbtTxInfs.add((DirectDebitTransactionInformation2) child);
					break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Runs the base mandatory-child check with 8, the transaction index, before returning
			// the result.
			checkLastMandatory(8);
			return toReturn;
		}
	}
}
