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
public class CustomerPaymentReversalV02_GBIC extends BaseElement {
	/**
	 * Same layout as CustomerPaymentReversalV02, but built from the _GBIC types; this is the
	 * message that Document and Document_GBIC hold. GrpHdr and OrgnlGrpInf are required, and
	 * OrgnlPmtInfAndRvsl entries are optional and repeatable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Set of elements used to provide information on the identification of the message sent by the instructing party.<p>
	 * {@link #getGrpHdr()}
	 */
	private GroupHeader40_GBIC grpHdr;
	/**
	 * Information about the original group of transactions.<p>
	 * {@link #getOrgnlGrpInf()}
	 */
	private OriginalGroupInformation22_GBIC orgnlGrpInf;

	/**
	 * Set of elements used to provide information on the identification of the message sent by the instructing party.
	 */
	public GroupHeader40_GBIC getGrpHdr() {
		return grpHdr;
	}

	/**
	 * Information about the original group of transactions.
	 */
	public OriginalGroupInformation22_GBIC getOrgnlGrpInf() {
		return orgnlGrpInf;
	}

	/**
	 * Original payment information together with its reversals.<p>
	 * {@link #getOrgnlPmtInfAndRvsls()}
	 */
	private List<OriginalPaymentInformation2_GBIC> orgnlPmtInfAndRvsls = new ArrayList<OriginalPaymentInformation2_GBIC>(0);

	/**
	 * Original payment information together with its reversals.
	 */
	public List<OriginalPaymentInformation2_GBIC> getOrgnlPmtInfAndRvsls() {
		// Returns the list itself, not a copy, so callers add entries to it directly. It starts
		// empty, and no setter replaces it.
		return orgnlPmtInfAndRvsls;
	}


	public CustomerPaymentReversalV02_GBIC(GroupHeader40_GBIC grpHdr, OriginalGroupInformation22_GBIC orgnlGrpInf) {
		this.grpHdr = grpHdr;
		this.orgnlGrpInf = orgnlGrpInf;
	}

	public CustomerPaymentReversalV02_GBIC() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("GrpHdr".equals(localName)) {
				if (parser.allowChild(0)) {
					grpHdr = new GroupHeader40_GBIC();
					return grpHdr;
				} 
			} else if ("OrgnlGrpInf".equals(localName)) {
				if (parser.allowChild(1)) {
					orgnlGrpInf = new OriginalGroupInformation22_GBIC();
					return orgnlGrpInf;
				} 
			} else if ("OrgnlPmtInfAndRvsl".equals(localName)) {
				// Each occurrence appends a new entry, so the list keeps document order.
				if (parser.allowOrIsChild(2)) {
					OriginalPaymentInformation2_GBIC obj = new OriginalPaymentInformation2_GBIC();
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
		writer.writeElements(null, "OrgnlPmtInfAndRvsl", orgnlPmtInfAndRvsls);
	}
}
