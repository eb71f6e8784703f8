package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Reference information provided by the creditor.
 */
public class CreditorReferenceInformation2 extends BaseElement {
	/**
	 * Both Tp and Ref are optional. No constructor requires a field, and there is no
	 * checkLastMandatory call.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Type of the creditor reference.<p>
	 * {@link #getTp()}
	 */
	private CreditorReferenceType2 tp;
	/**
	 * Unique reference, as assigned by the creditor.<p>
	 * {@link #getRef()}
	 */
	private Max35Text ref;

	/**
	 * Type of the creditor reference.
	 */
	public CreditorReferenceType2 getTp() {
		return tp;
	}

	public void setTp(CreditorReferenceType2 tp) {
		this.tp = tp;
	}
	/**
	 * Unique reference, as assigned by the creditor.
	 */
	public Max35Text getRef() {
		return ref;
	}

	public void setRef(Max35Text ref) {
		this.ref = ref;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		// Yields null for another namespace, an unknown name, or a child the position check
		// refuses.
		if (parser.isParentUri(namespaceURI)) {
			if ("Tp".equals(localName)) {
				if (parser.allowChild(0)) {
					tp = new CreditorReferenceType2();
					return tp;
				} 
			} else if ("Ref".equals(localName)) {
				if (parser.allowChild(-1, 1)) {
					ref = new Max35Text();
					return ref;
				}
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Tp (0) is written before Ref (1), the same order as the parse indexes.
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}
}
