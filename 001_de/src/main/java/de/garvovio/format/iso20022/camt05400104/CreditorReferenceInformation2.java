package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Tp and Ref are both optional with setters. With no endElement override, nothing here requires
 * either child.
 */
public class CreditorReferenceInformation2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Specifies the type of creditor reference.
	 */
	private CreditorReferenceType2 tp;

	/**
	 * Unique reference, as assigned by the creditor, to unambiguously refer to the payment
transaction.If available, the initiating party should provide this reference in the structured remittance
information, to enable the remittance information to be related to the payment transaction.
	 */
	private Max35Text ref;

	/**
	 * Specifies the type of creditor reference.
	 */
	public CreditorReferenceType2 getTp() {
		return tp;
	}

	/**
	 * Specifies the type of creditor reference.
	 */
	public void setTp(CreditorReferenceType2 tp) {
		this.tp = tp;
	}

	/**
	 * Unique reference, as assigned by the creditor, to unambiguously refer to the payment
transaction.If available, the initiating party should provide this reference in the structured remittance
information, to enable the remittance information to be related to the payment transaction.
	 */
	public Max35Text getRef() {
		return ref;
	}

	/**
	 * Unique reference, as assigned by the creditor, to unambiguously refer to the payment
transaction.If available, the initiating party should provide this reference in the structured remittance
information, to enable the remittance information to be related to the payment transaction.
	 */
	public void setRef(Max35Text ref) {
		this.ref = ref;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Tp takes index 0 and Ref index 1, matching the order printValue writes them. Other names
		// or namespaces return null.
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new CreditorReferenceType2();
			}
			if("Ref".equals(localName) && parser.allowChild(-1, 1)) {
				return ref = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}
}
