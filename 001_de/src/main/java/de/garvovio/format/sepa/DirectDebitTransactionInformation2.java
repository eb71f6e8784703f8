/*
 * Holds one direct debit transaction entry, writes it out as XML child elements, and reads it back
 * from a SAX stream in the pain.008.001.01 namespace. The public constructor takes six required
 * parts, and the ultimate debtor and remittance information are set afterwards. printValue emits
 * the children in a fixed order. The nested Parser starts from an empty instance and stores each
 * finished child in the field that matches its slot index.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformation2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentIdentification1_Ebics23 pmtId;
	private EuroMax9Amount instdAmt;
	private DirectDebitTransaction4 drctDbtTx;
	private FinancialInstitution2 dbtrAgt;
	private PartyIdentification23 dbtr;
	private CashAccount8 dbtrAcct;
	private PartyIdentification12 ultmtDbtr;
	/**
	 * Package-private, unlike the other fields, so code in this package can assign it directly; it
	 * is written out only when non-null.
	 */
	RemittanceInformation3 rmtInf;

	/**
	 * Used by the nested Parser, which fills the fields one at a time as child elements complete.
	 */
	private DirectDebitTransactionInformation2() {
	}

	public DirectDebitTransactionInformation2( 
			PaymentIdentification1_Ebics23 pmtId,
			EuroMax9Amount instdAmt, 
			DirectDebitTransaction4 drctDbtTx,
			FinancialInstitution2 dbtrAgt,
			PartyIdentification23 dbtr,
			CashAccount8 dbtrAcct
		) {
		this.pmtId = pmtId;
		this.instdAmt = instdAmt;
		this.drctDbtTx = drctDbtTx;
		this.dbtrAgt = dbtrAgt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
	}
	
	public PaymentIdentification1_Ebics23 getPmtId() {
		return pmtId;
	}

	public EuroMax9Amount getInstdAmt() {
		return instdAmt;
	}

	public DirectDebitTransaction4 getDrctDbtTx() {
		return drctDbtTx;
	}

	public PartyIdentification23 getDbtr() {
		return dbtr;
	}

	public CashAccount8 getDbtrAcct() {
		return dbtrAcct;
	}

	public FinancialInstitution2 getDbtrAgt() {
		return dbtrAgt;
	}

	public PartyIdentification12 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public RemittanceInformation3 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformation3 rmtInf) {
		this.rmtInf = rmtInf;
	}

	public void setUltmtDbtr(PartyIdentification12 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// The six required parts are printed without null checks, so all of them must be set. The
		// call order fixes the element order in the output and matches the slot indexes the parser
		// uses.
		pmtId.printOut("PmtId",writer);
		instdAmt.printOut("InstdAmt", writer);
		drctDbtTx.printOut("DrctDbtTx",writer);
		dbtrAgt.printOut("DbtrAgt",writer);
		dbtr.printOut("Dbtr", writer);
		dbtrAcct.printOut("DbtrAcct", writer);
		if(ultmtDbtr!=null) {
			ultmtDbtr.printOut("UltmtDbtr", writer);
		}
		if(rmtInf!=null) {
			rmtInf.printOut("RmtInf", writer);
		}
	}
	
	public static class Parser extends ElementParser {
		final DirectDebitTransactionInformation2 toReturn = new DirectDebitTransactionInformation2();
		
		public Parser() {
			super(0);
		}

		@Override
		protected ElementParser createChild(String uri, String name,
				String qName) throws SAXException {
			// Only tags in this namespace get a child parser; any other namespace or tag name
			// falls through to null.
			if("urn:sepade:xsd:pain.008.001.01".equals(uri)) {
				if("PmtId".equals(name) && allowChild(0)) {
					return new PaymentIdentification1_Ebics23.Parser(uri);
				} else if("InstdAmt".equals(name) && allowChild(1)) {
					return new EuroMax9Amount.Parser();
				} else if("DrctDbtTx".equals(name) && allowChild(2)) {
					return new DirectDebitTransaction4.Parser(uri);
				} else if("DbtrAgt".equals(name) && allowChild(3)) {
					return new FinancialInstitution2.Parser(uri);
				} else if("Dbtr".equals(name) && allowChild(4)) {
					return new PartyIdentification23.Parser(uri);
				} else if("DbtrAcct".equals(name) && allowChild(5)) {
					return new CashAccount8.Parser(uri);
				} else if("UltmtDbtr".equals(name) && allowChild(6)) {
					return new PartyIdentification12.Parser(uri);
				} else if("RmtInf".equals(name) && allowChild(5,7)) {
					return new RemittanceInformation3.Parser(uri);
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// Dispatches on the index of the child that just ended, so each case number must stay
			// equal to the number given for that tag in createChild. An index outside 0 to 7
			// assigns nothing.
			switch(currentChild) {
				case 0:	toReturn.pmtId = (PaymentIdentification1_Ebics23)child; break;
				case 1: toReturn.instdAmt = (EuroMax9Amount)child; break;
				case 2: toReturn.drctDbtTx = (DirectDebitTransaction4)child; break;
				case 3: toReturn.dbtrAgt = (FinancialInstitution2)child; break;
				case 4: toReturn.dbtr = (PartyIdentification23)child; break;
				case 5: toReturn.dbtrAcct = (CashAccount8)child; break;
				case 6: toReturn.ultmtDbtr = (PartyIdentification12)child; break;
				case 7: toReturn.rmtInf = (RemittanceInformation3)child; break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Passes 5, the slot of the debtor account, which is the last of the six parts the
			// public constructor requires.
			checkLastMandatory(5);
			return toReturn;
		}

	}
}
