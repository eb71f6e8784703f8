/*
 * Holds one direct debit transaction entry for the pain.008.001.01.grp namespace, adding payment
 * type and charge bearer to the parts of the version above. The public constructor takes seven
 * parts and the ultimate debtor is set afterwards, while payment type and charge bearer are filled
 * only by parsing. printValue writes the children in a fixed order. The nested Parser maps each
 * accepted tag to a slot from 0 to 9, and endChild uses that slot to store the finished child.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformation4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentIdentification4 pmtId;
	/**
	 * No constructor parameter or setter covers this field or chrgBr, so only the parser assigns
	 * them.
	 */
	private PaymentTypeInformation14 pmtTpInf;
	private EuroMax9Amount instdAmt;
	private ChargeBearerType2Code chrgBr;
	private DirectDebitTransaction4 drctDbtTx;
	private FinancialInstitution2 dbtrAgt;
	private PartyIdentification7 dbtr;
	private CashAccount8 dbtrAcct;
	private PartyIdentification9 ultmtDbtr;
	RemittanceInformation3 rmtInf;

	/**
	 * Lets the nested Parser start from an empty instance.
	 */
	private DirectDebitTransactionInformation4() {
	}

	public DirectDebitTransactionInformation4( 
			PaymentIdentification4 pmtId,
			EuroMax9Amount instdAmt, 
			DirectDebitTransaction4 drctDbtTx,
			FinancialInstitution2 dbtrAgt,
			PartyIdentification7 dbtr,
			CashAccount8 dbtrAcct,
			RemittanceInformation3 rmtInf
		) {
		this.pmtId = pmtId;
		this.instdAmt = instdAmt;
		this.drctDbtTx = drctDbtTx;
		this.dbtrAgt = dbtrAgt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.rmtInf = rmtInf;
	}
	
	public PaymentIdentification4 getPmtId() {
		return pmtId;
	}

	public EuroMax9Amount getInstdAmt() {
		return instdAmt;
	}

	public DirectDebitTransaction4 getDrctDbtTx() {
		return drctDbtTx;
	}

	public PartyIdentification7 getDbtr() {
		return dbtr;
	}

	public CashAccount8 getDbtrAcct() {
		return dbtrAcct;
	}

	public FinancialInstitution2 getDbtrAgt() {
		return dbtrAgt;
	}

	public PartyIdentification9 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public RemittanceInformation3 getRmtInf() {
		return rmtInf;
	}

	public void setRmtInf(RemittanceInformation3 rmtInf) {
		this.rmtInf = rmtInf;
	}

	public void setUltmtDbtr(PartyIdentification9 ultmtDbtr) {
		this.ultmtDbtr = ultmtDbtr;
	}

	@Override
	public void printValue(XmlWriter writer) {
		pmtId.printOut("PmtId",writer);
		// Payment type and charge bearer go through writer.writeChild rather than printOut. For an
		// instance built with the public constructor, both are still null when this call runs.
		writer.writeChild("PmtTpInf", pmtTpInf);
		instdAmt.printOut("InstdAmt", writer);
		writer.writeChild("ChrgBr", chrgBr);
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
		final DirectDebitTransactionInformation4 toReturn = new DirectDebitTransactionInformation4();
		
		public Parser() {
			super(0);
		}

		@Override
		protected ElementParser createChild(String uri, String name,
				String qName) throws SAXException {
			// Only the grouped namespace is recognised, and other namespaces or tag names yield
			// null.
			if("urn:sepade:xsd:pain.008.001.01.grp".equals(uri)) {
				if("PmtId".equals(name) && allowChild(0)) {
					return new PaymentIdentification4.Parser(uri);
				} else if("PmtTpInf".equals(name) && allowChild(1)) {
					return new PaymentTypeInformation14.Parser(uri);
				} else if("InstdAmt".equals(name) && allowChild(0,2)) {
					return new EuroMax9Amount.Parser();
				} else if("ChrgBr".equals(name) && allowChild(3)) {
					// The charge bearer parser comes from the SLEV constant instead of a
					// constructor, and its result is cast to ChargeBearerType2Code at slot 3.
					return ChargeBearerType2Code.SLEV.createParser();
				} else if("DrctDbtTx".equals(name) && allowChild(2,4)) {
					return new DirectDebitTransaction4.Parser(uri);
				} else if("DbtrAgt".equals(name) && allowChild(5)) {
					return new FinancialInstitution2.Parser(uri);
				} else if("Dbtr".equals(name) && allowChild(6)) {
					return new PartyIdentification7.Parser(uri);
				} else if("DbtrAcct".equals(name) && allowChild(7)) {
					return new CashAccount8.Parser(uri);
				} else if("UltmtDbtr".equals(name) && allowChild(8)) {
					return new PartyIdentification9.Parser(uri);
				} else if("RmtInf".equals(name) && allowChild(7,9)) {
					return new RemittanceInformation3.Parser(uri);
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// Each case must equal the slot number given to its tag in createChild. Inserting a
			// new child means renumbering both places and the index passed to checkLastMandatory.
			switch(currentChild) {
				case 0:	toReturn.pmtId = (PaymentIdentification4)child; break;
				case 1:	toReturn.pmtTpInf = (PaymentTypeInformation14)child; break;
				case 2: toReturn.instdAmt = (EuroMax9Amount)child; break;
				case 3: toReturn.chrgBr = (ChargeBearerType2Code)child; break;
				case 4: toReturn.drctDbtTx = (DirectDebitTransaction4)child; break;
				case 5: toReturn.dbtrAgt = (FinancialInstitution2)child; break;
				case 6: toReturn.dbtr = (PartyIdentification7)child; break;
				case 7: toReturn.dbtrAcct = (CashAccount8)child; break;
				case 8: toReturn.ultmtDbtr = (PartyIdentification9)child; break;
				case 9: toReturn.rmtInf = (RemittanceInformation3)child; break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// 7 is the debtor account slot, the last part the public constructor requires;
			// pmtTpInf and chrgBr at 1 and 3 fall before it.
			checkLastMandatory(7);
			return toReturn;
		}

	}
}
