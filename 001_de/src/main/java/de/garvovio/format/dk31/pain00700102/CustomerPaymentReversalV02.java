package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Identifies and links the elements that qualify the Customer Payment Reversal message.
 */
public class CustomerPaymentReversalV02 extends BaseElement {
	/**
	 * GrpHdr and OrgnlGrpInf are required, and both are constructor arguments. OrgnlPmtInfAndRvsl
	 * entries are optional and may repeat.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Set of elements used to provide information on the identification of the message sent by the instructing party.<p>
	 * {@link #getGrpHdr()}
	 */
	private GroupHeader40 grpHdr;
	/**
	 * Information about the original group of transactions.<p>
	 * {@link #getOrgnlGrpInf()}
	 */
	private OriginalGroupInformation22 orgnlGrpInf;

	/**
	 * Set of elements used to provide information on the identification of the message sent by the instructing party.
	 */
	public GroupHeader40 getGrpHdr() {
		return grpHdr;
	}

	/**
	 * Information about the original group of transactions.
	 */
	public OriginalGroupInformation22 getOrgnlGrpInf() {
		return orgnlGrpInf;
	}

	/**
	 * Original payment information together with its reversals.<p>
	 * {@link #getOrgnlPmtInfAndRvsls()}
	 */
	private List<OriginalPaymentInformation2> orgnlPmtInfAndRvsls = new ArrayList<OriginalPaymentInformation2>(0);

	/**
	 * Original payment information together with its reversals.
	 */
	public List<OriginalPaymentInformation2> getOrgnlPmtInfAndRvsls() {
		// Returns the list itself, not a copy, so callers add entries to it directly. It starts
		// empty, and no setter replaces it.
		return orgnlPmtInfAndRvsls;
	}


	public CustomerPaymentReversalV02(GroupHeader40 grpHdr, OriginalGroupInformation22 orgnlGrpInf) {
		this.grpHdr = grpHdr;
		this.orgnlGrpInf = orgnlGrpInf;
	}

	public CustomerPaymentReversalV02() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("GrpHdr".equals(localName)) {
				if (parser.allowChild(0)) {
					grpHdr = new GroupHeader40();
					return grpHdr;
				} 
			} else if ("OrgnlGrpInf".equals(localName)) {
				if (parser.allowChild(1)) {
					orgnlGrpInf = new OriginalGroupInformation22();
					return orgnlGrpInf;
				} 
			} else if ("OrgnlPmtInfAndRvsl".equals(localName)) {
				// Each occurrence appends a new entry, so the list keeps document order.
				if (parser.allowOrIsChild(2)) {
					OriginalPaymentInformation2 obj = new OriginalPaymentInformation2();
					orgnlPmtInfAndRvsls.add(obj);
					return obj;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is OrgnlGrpInf, the last required child. The list at index 2 may stay empty.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeNamespacedElement(null, "OrgnlGrpInf", orgnlGrpInf);
		// The list is written after the two single elements, keeping the index order 0, 1, 2.
		writer.writeElements(null, "OrgnlPmtInfAndRvsl", orgnlPmtInfAndRvsls);
	}
}
