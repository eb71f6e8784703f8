/*
 * Carries the status of one original transaction: references and codes plus a repeatable list of
 * status reasons. While parsing, createChild fills the fields and gates each element name by its
 * position in the sequence, 0 to 5. endElement then checks the mandatory state up to the last
 * position, and printValue writes the six names back in that same order. Only orgnlTxRef can be
 * set through a constructor. The other single fields have setters, and reasons go into the live
 * list returned by getStsRsnInfs.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <code>PaymentTransactionInformationSEPA</code>
 * 
 *
 */
public class PaymentTransactionInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;
	private RestrictedIdentificationSEPA1 stsId;
	public RestrictedIdentificationSEPA1 getStsId() {
		return stsId;
	}

	public void setStsId(RestrictedIdentificationSEPA1 stsId) {
		this.stsId = stsId;
	}

	private Max35Text orgnlInstrId;
	public Max35Text getOrgnlInstrId() {
		return orgnlInstrId;
	}

	public void setOrgnlInstrId(Max35Text orgnlInstrId) {
		this.orgnlInstrId = orgnlInstrId;
	}

	private Max35Text orgnlEndToEndId;
	public Max35Text getOrgnlEndToEndId() {
		return orgnlEndToEndId;
	}

	public void setOrgnlEndToEndId(Max35Text orgnlEndToEndId) {
		this.orgnlEndToEndId = orgnlEndToEndId;
	}

	private TransactionIndividualStatusCodeSEPA txSts;
	public TransactionIndividualStatusCodeSEPA getTxSts() {
		return txSts;
	}

	public void setTxSts(TransactionIndividualStatusCodeSEPA txSts) {
		this.txSts = txSts;
	}

	/**
	 * Starts empty and is never replaced. The getter returns this list itself, so callers add
	 * reasons to it directly, and the list order is the order written.
	 */
	private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);
	public List<StatusReasonInformationSEPA> getStsRsnInfs() {
		return stsRsnInfs;
	}

	private OriginalTransactionReferenceSEPA  orgnlTxRef;
	public OriginalTransactionReferenceSEPA  getOrgnlTxRef() {
		return orgnlTxRef;
	}

	public PaymentTransactionInformationSEPA(OriginalTransactionReferenceSEPA orgnlTxRef) {
		super();
		this.orgnlTxRef = orgnlTxRef;
	}

	public PaymentTransactionInformationSEPA(){ super(); }

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri( namespaceURI)) {
			// StsId is checked with allowChild(0) alone, while every later name passes -1 and its
			// own position, 1 to 5. Those positions follow the order used in printValue.
			if ( "StsId".equals(localName) && parser.allowChild( 0)) {
				return stsId = new RestrictedIdentificationSEPA1();
			} else if ( "OrgnlInstrId".equals(localName) && parser.allowChild( -1,  1)) {
				return orgnlInstrId = new Max35Text();
			} else if ( "OrgnlEndToEndId".equals(localName) && parser.allowChild( -1, 2)) {
				return orgnlEndToEndId = new Max35Text();
			} else if ( "TxSts".equals(localName) && parser.allowChild( -1, 3)) {
				return txSts = new TransactionIndividualStatusCodeSEPA();
			} else if ( "StsRsnInf".equals(localName) && parser.allowOrIsChild( -1, 4)) {
				StatusReasonInformationSEPA result = new StatusReasonInformationSEPA();
				stsRsnInfs.add( result);
				return result;
			} else if ( "OrgnlTxRef".equals(localName) && parser.allowChild( -1, 5)) {
				return orgnlTxRef = new OriginalTransactionReferenceSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 5, the position of OrgnlTxRef, the final entry of this sequence.
		parser.checkLastMandatory( 5);;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null,"StsId", stsId);
		writer.writeNamespacedElement(null,"OrgnlInstrId", orgnlInstrId);
		writer.writeNamespacedElement(null,"OrgnlEndToEndId", orgnlEndToEndId);
		writer.writeNamespacedElement(null,"TxSts", txSts);
		// Writes one StsRsnInf element per list entry, in list order.
		writer.writeElements(null,"StsRsnInf", stsRsnInfs);
		writer.writeNamespacedElement(null,"OrgnlTxRef", orgnlTxRef);
	}

}
