/*
 * Models a transaction status entry with six child kinds, parsed in a fixed order and written in
 * that same order. createChild matches each element name in the parent's namespace, passes the
 * child's position (0 to 5) to the parser's allow check, and stores the new object in its field.
 * StsRsnInf is the only repeating child: each occurrence is appended to stsRsnInfs. endElement
 * passes 5, the position of OrgnlTxRef, to the mandatory check.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.xml.sax.SAXException;

public class PaymentTransactionInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	@Getter
	@Setter
	private RestrictedIdentificationSEPA1 stsId;
	
	@Getter
	@Setter
	private Max35Text orgnlInstrId;
	
	@Getter
	@Setter
	private Max35Text orgnlEndToEndId;
	
	@Getter
	@Setter
	private TransactionIndividualStatusCodeSEPA txSts;
	
	/**
	 * Starts empty and has no setter; entries are added only by createChild, one per StsRsnInf
	 * element in document order, and none are removed.
	 */
	@Getter
	private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);
	
	@Getter
	private OriginalTransactionReferenceSEPA orgnlTxRef;

	public PaymentTransactionInformationSEPA(OriginalTransactionReferenceSEPA orgnlTxRef) {
		this.orgnlTxRef = orgnlTxRef;
	}

	public PaymentTransactionInformationSEPA() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			if(
					"StsId".equals(localName) &&
					parser.allowChild(0)
				) {
				return stsId = new RestrictedIdentificationSEPA1();
			}
			if(
					"OrgnlInstrId".equals(localName) &&
					parser.allowChild(-1, 1)
				) {
				return orgnlInstrId = new Max35Text();
			}
			if(
					"OrgnlEndToEndId".equals(localName) &&
					parser.allowChild(-1, 2)
				) {
				return orgnlEndToEndId = new Max35Text();
			}
			if(
					"TxSts".equals(localName) &&
					parser.allowChild(-1, 3)
				) {
				return txSts = new TransactionIndividualStatusCodeSEPA();
			}
			// This is the only child checked with allowOrIsChild instead of allowChild, which
			// pairs with appending to the list rather than overwriting a field.
			if(
					"StsRsnInf".equals(localName) &&
					parser.allowOrIsChild(-1, 4)
				) {
				StatusReasonInformationSEPA inf = new StatusReasonInformationSEPA();
				// The object is added to the list before it is returned, so the list already holds
				// it while the parser is filling it.
				stsRsnInfs.add(inf);
				return inf;
			}
			if(
					"OrgnlTxRef".equals(localName) &&
					parser.allowChild(-1, 5)
				) {
				return orgnlTxRef = new OriginalTransactionReferenceSEPA();
			}
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 5 is OrgnlTxRef, the last child in the sequence and the only one also set
		// through the constructor.
		parser.checkLastMandatory(5);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "StsId", stsId);
		writer.writeNamespacedElement(null, "OrgnlInstrId", orgnlInstrId);
		writer.writeNamespacedElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
		writer.writeNamespacedElement(null, "TxSts", txSts);
		// writeElements receives the whole list, so the repeated entries are written in the order
		// they were parsed.
		writer.writeElements(null, "StsRsnInf", stsRsnInfs);
		writer.writeNamespacedElement(null, "OrgnlTxRef", orgnlTxRef);
	}

}
