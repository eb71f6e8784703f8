package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Reference information provided by the creditor to allow the identification
 * of the underlying documents.
 */
public class CreditorReferenceInformation2 extends BaseElement {
	private static final long serialVersionUID = 1L;

//
// Interface
//

	/**
	 * Specifies the type of creditor reference.
	 */
	private CreditorReferenceType2 tp;

	/**
	 * Tp and Ref both have setters, and this class adds no end-of-element check.
	 */
	public CreditorReferenceType2 getTp() {
		return tp;
	}

	public void setTp(CreditorReferenceType2 value) {
		tp = value;
	}

	/**
	 * Reference information (for example, invoice number) assigned by the
	 * creditor to unambiguously refer to the payment transaction.
	 */
	private Max35Text ref;

	public Max35Text getRef() {
		return ref;
	}

	public void setRef(Max35Text value) {
		ref = value;
	}

//
// Internal
//
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace,
			String childName, String prefixedName)
			throws SAXException {
		// Tp takes the single index 0 and Ref takes -1 with 1, matching the order printValue
		// writes them. Other children return null.
		if(parser.isParentUri(namespace)) {
			if("Tp".equals(childName) && parser.allowChild(0)) {
				BaseElement baseElement = new CreditorReferenceType2();
				tp = (CreditorReferenceType2)baseElement;
				return baseElement;
			} else if("Ref".equals(childName) && parser.allowChild(-1,1)) {
				BaseElement baseElement = new Max35Text();
				ref = (Max35Text)baseElement;
				return baseElement;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Tp is written before Ref, as createChild accepts them.
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}

}
