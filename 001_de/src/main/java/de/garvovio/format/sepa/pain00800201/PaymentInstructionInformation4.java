/*
 * Holds one direct debit payment instruction: its identifier, payment type, requested collection
 * date, creditor with account and agent, charge bearer and the transactions. Callers build it with
 * the public constructor and setters, or the nested Parser fills it from elements in the
 * Pain00800101GrpDocument namespace, storing each finished child by slot number in endChild.
 * Transactions either go one by one to a Pain00800101GrpListener or into the list, and printValue
 * writes everything back with the payment method fixed to DD.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.sepa.CashAccount8;
import de.garvovio.format.sepa.ChargeBearerType2Code;
import de.garvovio.format.sepa.DirectDebitTransactionInformation4;
import de.garvovio.format.sepa.pain00800101grp.Pain00800101GrpDocument;
import de.garvovio.format.sepa.pain00800101grp.Pain00800101GrpListener;
import de.garvovio.format.sepa.FinancialInstitution2;
import de.garvovio.format.sepa.Max35Text;
import de.garvovio.format.sepa.PartyIdentification22;
import de.garvovio.format.sepa.PaymentMethod2Code;
import de.garvovio.format.sepa.PaymentTypeInformation13;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * &lt;xs:element name="PmtInf" type="PaymentInstructionInformation4"/>
 * 
 */
public class PaymentInstructionInformation4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * max35Text
	 */
	private String pmtInfId;

	private PaymentTypeInformation13 pmtTpInf;

	XmlDateValue reqdColltnDt;

	private PartyIdentification22 cdtr;

	private CashAccount8 cdtrAcct;

	private FinancialInstitution2 cdtrAgt;

	private ChargeBearerType2Code chrgBr;

	/**
	 * Null when the instance came from a Parser that had a listener, because transactions then go
	 * to handleTransaction instead; the public constructor keeps the caller's list itself rather
	 * than a copy.
	 */
	private List<DirectDebitTransactionInformation4> drctDbtTxInfs;

	/**
	 * Used by Parser, which fills the fields directly; every field starts null.
	 */
	@SuppressWarnings("unused")
	private PaymentInstructionInformation4() {
	}

	/**
	 * @param pmtInfId
	 * @param reqdColltnDt
	 * @param cdtr
	 * @param cdtrAcct
	 * @param cdtrAgt
	 * @param drctDbtTxInfs
	 */
	public PaymentInstructionInformation4(String pmtInfId, XmlDateValue reqdColltnDt, PartyIdentification22 cdtr,
			CashAccount8 cdtrAcct, FinancialInstitution2 cdtrAgt,
			List<DirectDebitTransactionInformation4> drctDbtTxInfs) {
		// pmtTpInf and chrgBr are left null here and can be set through their setters.
		super();
		this.pmtInfId = pmtInfId;
		this.reqdColltnDt = reqdColltnDt;
		this.cdtr = cdtr;
		this.cdtrAcct = cdtrAcct;
		this.cdtrAgt = cdtrAgt;
		this.drctDbtTxInfs = drctDbtTxInfs;
	}

	/**
	 * @return the reqdColltnDt
	 */
	public XmlDateValue getReqdColltnDt() {
		return reqdColltnDt;
	}

	/**
	 * @return the pmtTpInf
	 */
	public PaymentTypeInformation13 getPmtTpInf() {
		return pmtTpInf;
	}

	/**
	 * @param pmtTpInf
	 *            the pmtTpInf to set
	 */
	public void setPmtTpInf(PaymentTypeInformation13 pmtTpInf) {
		this.pmtTpInf = pmtTpInf;
	}

	/**
	 * @param chrgBr the chrgBr to set
	 */
	public void setChrgBr(ChargeBearerType2Code chrgBr) {
		this.chrgBr = chrgBr;
	}

	/**
	 * @return the cdtr
	 */
	public PartyIdentification22 getCdtr() {
		return cdtr;
	}

	/**
	 * @return the cdtrAcct
	 */
	public CashAccount8 getCdtrAcct() {
		return cdtrAcct;
	}

	/**
	 * @return the cdtrAgt
	 */
	public FinancialInstitution2 getCdtrAgt() {
		return cdtrAgt;
	}

	/**
	 * @return the chrgBr
	 */
	public ChargeBearerType2Code getChrgBr() {
		return chrgBr;
	}

	/**
	 * @return the pmtInfId
	 */
	public String getPmtInfId() {
		return pmtInfId;
	}

	/**
	 * @return the drctDbtTxInfs
	 */
	public List<DirectDebitTransactionInformation4> getDrctDbtTxInfs() {
		return drctDbtTxInfs;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// The identifier is checked here for null before writing, while reqdColltnDt, cdtr,
		// cdtrAcct, cdtrAgt and drctDbtTxInfs are dereferenced directly, so they must be set.
		if (pmtInfId != null) {
			writer.writeTextElement("PmtInfId", pmtInfId);
		}
		// The payment method is always written as DD, whatever was read while parsing.
		PaymentMethod2Code.DD.printOut("PmtMtd", writer);
		writer.writeChild("PmtTpInf", pmtTpInf);
		reqdColltnDt.printOut("ReqdColltnDt", writer);
		cdtr.printOut("Cdtr", writer);
		cdtrAcct.printOut("CdtrAcct", writer);
		cdtrAgt.printOut("CdtrAgt", writer);
		writer.writeChild("ChrgBr", chrgBr);
		for (DirectDebitTransactionInformation4 elem : drctDbtTxInfs)
			elem.printOut("DrctDbtTxInf", writer);
	}

	static class Parser extends ElementParser {
		/**
		 * Filled step by step in endChild and handed out by endElement.
		 */
		PaymentInstructionInformation4 toReturn = new PaymentInstructionInformation4();
		final Pain00800101GrpListener listener;

		public Parser(Pain00800101GrpListener listener) {
			super(0);
			this.listener = listener;
			// transactions are only collected when no listener receives them
			if (listener == null) {
				toReturn.drctDbtTxInfs = new ArrayList<DirectDebitTransactionInformation4>();
			}
		}

		@SuppressWarnings("null")
		@Override
		protected ElementParser createChild(String namespaceUri, String localName, String qName) throws SAXException {
			if (Pain00800101GrpDocument.URI.equals(namespaceUri)) {
				// The last argument of each allowChild call is the slot that matches a case in
				// endChild: 0 PmtInfId, 1 PmtMtd, 2 PmtTpInf, 3 ReqdColltnDt, 4 Cdtr, 5 CdtrAcct,
				// 6 CdtrAgt, 7 ChrgBr, 8 DrctDbtTxInf.
				if ("PmtInfId".equals(localName) && allowChild(0)) {
					return new Max35Text.Parser();
				} else if ("PmtMtd".equals(localName) && allowChild(-1, 1)) {
					return PaymentMethod2Code.DD.createParser();
				} else if ("PmtTpInf".equals(localName) && allowChild(2)) {
					PaymentTypeInformation13.Parser parser = new PaymentTypeInformation13.Parser(namespaceUri);
					return parser;
				} else if ("ReqdColltnDt".equals(localName) && allowChild(1, 3)) {
					return new XmlDateValue().createParser();
				} else if ("Cdtr".equals(localName) && allowChild(4)) {
					PartyIdentification22.Parser parser = new PartyIdentification22.Parser(namespaceUri);
					return parser;
				} else if ("CdtrAcct".equals(localName) && allowChild(5)) {
					CashAccount8.Parser parser = new CashAccount8.Parser(namespaceUri);
					return parser;
				} else if ("CdtrAgt".equals(localName) && allowChild(6)) {
					FinancialInstitution2.Parser parser = new FinancialInstitution2.Parser(namespaceUri);
					return parser;
				} else if ("ChrgBr".equals(localName) && allowChild(7)) {
					// The parser comes from the SLEV constant; endChild stores the element it
					// yields as chrgBr.
					return ChargeBearerType2Code.SLEV.createParser();
				} else if ("DrctDbtTxInf".equals(localName) && (currentChild == 8 || allowChild(6, 8))) {
					DirectDebitTransactionInformation4.Parser parser = new DirectDebitTransactionInformation4.Parser();
					return parser;
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement element) {
			// There is no case 1, so the parsed PmtMtd value is dropped, and case 0 keeps only the
			// text of the Max35Text.
			switch (currentChild) {
			case 0:
				toReturn.pmtInfId = ((Max35Text) element).getValue();
				break;
			case 2:
				toReturn.pmtTpInf = (PaymentTypeInformation13) element;
				break;
			case 3:
				toReturn.reqdColltnDt = (XmlDateValue) element;
				break;
			case 4:
				toReturn.cdtr = (PartyIdentification22) element;
				break;
			case 5:
				toReturn.cdtrAcct = (CashAccount8) element;
				break;
			case 6:
				toReturn.cdtrAgt = (FinancialInstitution2) element;
				break;
			case 7:
				toReturn.chrgBr = (ChargeBearerType2Code) element;
				break;
			case 8:
				// With a listener each transaction is passed on as soon as it ends and is not kept
				// in toReturn.
				if (listener != null) {
					listener.handleTransaction((DirectDebitTransactionInformation4) element);
				} else {
					toReturn.drctDbtTxInfs.add((DirectDebitTransactionInformation4) element);
				}
				break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Checks slot 8, the transactions, as the last mandatory child before returning the
			// filled instance.
			checkLastMandatory(8);
			return toReturn;
		}
		
	}

}
