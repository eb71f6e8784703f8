/*
 * Models one payment-information block of a pain.001.002.02 credit transfer order and converts it
 * between XML and objects in two ways. When the generic element parser drives it, createChild
 * builds each child straight into this instance's fields. The nested Parser instead collects
 * finished child elements in endChild into a fresh instance, and it can pass each transaction to a
 * listener rather than keeping it. Both paths gate children with the same ordinals 0 to 9, and
 * printValue writes the children back in that same order.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * An element in an EBICS SEPA initiation order
 */
public class PaymentInstructionInformationSCT extends BaseElement {

	private static final long serialVersionUID = 1L;

	private RestrictedIdentification2 pmtInfId;

	private PaymentMethodSCTCode pmtMtd;

	private PaymentTypeInformationSCT1 pmtTpInf;

	private ISODate reqdExctnDt;

	private PartyIdentificationSCT2 dbtr;

	private CashAccountSCT1 dbtrAcct;

	private BranchAndFinancialInstitutionIdentificationSCT dbtrAgt;

	private PartyIdentificationSCT1 ultmtDbtr;

	private ChargeBearerTypeSCTCode chrgBr;

	/**
	 * Starts empty with room for one entry. The full constructor replaces it with the caller's
	 * list, and getCdtTrfTxInfs returns this live list, so callers add transactions through it.
	 */
	private List<CreditTransferTransactionInformationSCT> cdtTrfTxInfs = new ArrayList<>(1);
	
	/**
	 * No-argument constructor used when parsing; pmtMtd, reqdExctnDt, dbtr, dbtrAcct and dbtrAgt
	 * have no setters, so on this path they come only from the XML.
	 */
	public PaymentInstructionInformationSCT(){
	
	}

	public RestrictedIdentification2 getPmtInfId() {
		return pmtInfId;
	}

	public void setPmtInfId( RestrictedIdentification2 pmtInfId ) {
		this.pmtInfId = pmtInfId;
	}

	public PaymentMethodSCTCode getPmtMtd() {
		return pmtMtd;
	}

	public PaymentTypeInformationSCT1 getPmtTpInf() {
		return pmtTpInf;
	}

	public void setPmtTpInf( PaymentTypeInformationSCT1 pmtTpInf ) {
		this.pmtTpInf = pmtTpInf;
	}

	public ISODate getReqdExctnDt() {
		return reqdExctnDt;
	}

	public PartyIdentificationSCT2 getDbtr() {
		return dbtr;
	}

	public CashAccountSCT1 getDbtrAcct() {
		return dbtrAcct;
	}

	public BranchAndFinancialInstitutionIdentificationSCT getDbtrAgt() {
		return dbtrAgt;
	}

	public PartyIdentificationSCT1 getUltmtDbtr() {
		return ultmtDbtr;
	}

	public void setUltmtDbtr( PartyIdentificationSCT1 ultmtDbtr ) {
		this.ultmtDbtr = ultmtDbtr;
	}

	public ChargeBearerTypeSCTCode getChrgBr() {
		return chrgBr;
	}

	public void setChrgBr( ChargeBearerTypeSCTCode chrgBr ) {
		this.chrgBr = chrgBr;
	}
	public List<CreditTransferTransactionInformationSCT> getCdtTrfTxInfs() {
		return cdtTrfTxInfs;
	}

	/**
	 * Builds an instance for writing. pmtInfId, pmtTpInf, ultmtDbtr and chrgBr stay null here and
	 * are set through their setters, and the transaction list is stored as given rather than
	 * copied.
	 */
	public PaymentInstructionInformationSCT( PaymentMethodSCTCode pmtMtd, ISODate reqdExctnDt, PartyIdentificationSCT2 dbtr, CashAccountSCT1 dbtrAcct,
			BranchAndFinancialInstitutionIdentificationSCT dbtrAgt, List<CreditTransferTransactionInformationSCT> cdtTrfTxInfs ) {
		this.pmtMtd = pmtMtd;
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
		this.cdtTrfTxInfs = cdtTrfTxInfs;
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException {
		if ( parser.isParentUri( uri ) ) {
			// Each allowChild call carries the child's ordinal in the sequence. These numbers must
			// match those in Parser.createChild and in the endChild switch.
			if ( "PmtInfId".equals( localName ) && parser.allowChild( 0 ) ) {
				return pmtInfId = new RestrictedIdentification2();
			}
			if ( "PmtMtd".equals( localName ) && parser.allowChild( -1, 1 ) ) {
				return pmtMtd = new PaymentMethodSCTCode();
			}
			if ( "PmtTpInf".equals( localName ) && parser.allowChild( 2 ) ) {
				return pmtTpInf = new PaymentTypeInformationSCT1();
			}
			if ( "ReqdExctnDt".equals( localName ) && parser.allowChild( 1, 3 ) ) {
				return reqdExctnDt = new ISODate();
			}
			if ( "Dbtr".equals( localName ) && parser.allowChild( 4 ) ) {
				return dbtr = new PartyIdentificationSCT2();
			}
			if ( "DbtrAcct".equals( localName ) && parser.allowChild( 5 ) ) {
				return dbtrAcct = new CashAccountSCT1();
			}
			if ( "DbtrAgt".equals( localName ) && parser.allowChild( 6 ) ) {
				return dbtrAgt = new BranchAndFinancialInstitutionIdentificationSCT();
			}
			if ( "UltmtDbtr".equals( localName ) && parser.allowChild( 7 ) ) {
				return ultmtDbtr = new PartyIdentificationSCT1();
			}
			if ( "ChrgBr".equals( localName ) && parser.allowChild( 6, 8 ) ) {
				return chrgBr = new ChargeBearerTypeSCTCode();
			}
			// CdtTrfTxInf is the one repeating child here: allowOrIsChild also accepts it after an
			// earlier one, and each occurrence is appended, so three CdtTrfTxInf elements give a
			// list of three in document order.
			if ( "CdtTrfTxInf".equals( localName ) && parser.allowOrIsChild( 6, 9 ) ) {
				CreditTransferTransactionInformationSCT sct = new CreditTransferTransactionInformationSCT();
				cdtTrfTxInfs.add( sct );
				return sct;
			}
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		parser.checkLastMandatory( 9 );
	}

	@Override
	protected void printValue( XmlWriter writer ) {
		// Children are written in the order of their parsing ordinals, with the transaction list
		// last through writeElements.
		writer.writeNamespacedElement( null, "PmtInfId", pmtInfId );
		writer.writeNamespacedElement( null, "PmtMtd", pmtMtd );
		writer.writeNamespacedElement( null, "PmtTpInf", pmtTpInf );
		writer.writeNamespacedElement( null, "ReqdExctnDt", reqdExctnDt );
		writer.writeNamespacedElement( null, "Dbtr", dbtr );
		writer.writeNamespacedElement( null, "DbtrAcct", dbtrAcct );
		writer.writeNamespacedElement( null, "DbtrAgt", dbtrAgt );
		writer.writeNamespacedElement( null, "UltmtDbtr", ultmtDbtr );
		writer.writeNamespacedElement( null, "ChrgBr", chrgBr );
		writer.writeElements( null, "CdtTrfTxInf", cdtTrfTxInfs );
	}

	/**
	 * Standalone parser that builds a new instance in toReturn. Each child element is read by the
	 * parser from its own createParser, and the finished element arrives in endChild.
	 */
	static class Parser extends ElementParser {

		PaymentInstructionInformationSCT toReturn = new PaymentInstructionInformationSCT();

		/**
		 * When set, transactions are handed to it one at a time instead of being kept in
		 * toReturn's list.
		 */
		final Pain00100202Listener listener;

		public Parser( Pain00100202Listener listener ) {
			super( 0 );
			this.listener = listener;
		}

		@Override
		protected ElementParser createChild( String uri, String localName, String qName ) throws SAXException {
			// Compares against this literal namespace URI instead of asking the parent, so
			// children in any other namespace return null.
			if ( "urn:swift:xsd:$pain.001.002.02".equals( uri ) ) {
				if ( "PmtInfId".equals( localName ) && allowChild( 0 ) ) {
					return new RestrictedIdentification2().createParser();
				}
				if ( "PmtMtd".equals( localName ) && allowChild( -1, 1 ) ) {
					return new PaymentMethodSCTCode().createParser();
				}
				if ( "PmtTpInf".equals( localName ) && allowChild( 2 ) ) {
					return new PaymentTypeInformationSCT1().createParser();
				}
				if ( "ReqdExctnDt".equals( localName ) && allowChild( 1, 3 ) ) {
					return new ISODate().createParser();
				}
				if ( "Dbtr".equals( localName ) && allowChild( 4 ) ) {
					return new PartyIdentificationSCT2().createParser();
				}
				if ( "DbtrAcct".equals( localName ) && allowChild( 5 ) ) {
					return new CashAccountSCT1().createParser();
				}
				if ( "DbtrAgt".equals( localName ) && allowChild( 6 ) ) {
					return new BranchAndFinancialInstitutionIdentificationSCT().createParser();
				}
				if ( "UltmtDbtr".equals( localName ) && allowChild( 7 ) ) {
					return new PartyIdentificationSCT1().createParser();
				}
				if ( "ChrgBr".equals( localName ) && allowChild( 6, 8 ) ) {
					return new ChargeBearerTypeSCTCode().createParser();
				}
				// The currentChild == 9 test lets another CdtTrfTxInf be accepted directly after
				// the previous one, so the element can repeat.
				if ( "CdtTrfTxInf".equals( localName ) && ( currentChild == 9 || allowChild( 6, 9 ) ) ) {
					return new CreditTransferTransactionInformationSCT().createParser();
				}
			}
			return null;
		}

		@Override
		protected void endChild( BaseElement element ) {
			// Chooses the target field by currentChild, using the same ordinals as createChild.
			// Each cast must match the type created for that ordinal, or a ClassCastException is
			// thrown.
			switch ( currentChild ) {
				case 0:
					toReturn.pmtInfId = (RestrictedIdentification2) element;
					break;
				case 1:
					toReturn.pmtMtd = (PaymentMethodSCTCode) element;
					break;
				case 2:
					toReturn.pmtTpInf = (PaymentTypeInformationSCT1) element;
					break;
				case 3:
					toReturn.reqdExctnDt = (ISODate) element;
					break;
				case 4:
					toReturn.dbtr = (PartyIdentificationSCT2) element;
					break;
				case 5:
					toReturn.dbtrAcct = (CashAccountSCT1) element;
					break;
				case 6:
					toReturn.dbtrAgt = (BranchAndFinancialInstitutionIdentificationSCT) element;
					break;
				case 7:
					toReturn.ultmtDbtr = (PartyIdentificationSCT1) element;
					break;
				case 8:
					toReturn.chrgBr = (ChargeBearerTypeSCTCode) element;
					break;
				case 9:
					// With a listener, each transaction is handed over as soon as it ends and is
					// not stored, so the returned instance has an empty cdtTrfTxInfs list. Without
					// a listener, transactions build up in document order.
					if ( listener != null ) {
						listener.handleTransaction( (CreditTransferTransactionInformationSCT) element );
					} else {
						toReturn.cdtTrfTxInfs.add( (CreditTransferTransactionInformationSCT) element );
					}
					break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Uses the same last-mandatory ordinal as the element path, then returns the assembled
			// instance.
			checkLastMandatory( 9 );
			return toReturn;
		}
	}
}
