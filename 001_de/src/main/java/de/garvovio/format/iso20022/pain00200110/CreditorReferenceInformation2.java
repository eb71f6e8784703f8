/*
 * Models an element with two children, Tp and Ref, each of which can be set directly or filled in
 * while parsing. createChild creates and stores the matching child for the parser to fill, and
 * printValue writes the children back in the same order, Tp then Ref.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformation2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CreditorReferenceType2 tp; // 0..1
	private Max35Text ref; // 0..1

	// Getter
	public CreditorReferenceType2 getTp() {
		return tp;
	}

	// Setter
	public void setTp(CreditorReferenceType2 tp) {
		this.tp = tp;
	}

	// Getter
	public Max35Text getRef() {
		return ref;
	}

	// Setter
	public void setRef(Max35Text ref) {
		this.ref = ref;
	}

	//
	// Writing
	//

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceURI,
			String localName, String qName) throws SAXException {
		// Only children in the parent's namespace are considered. Any other namespace or name
		// returns null.
		if (ep.isParentUri(namespaceURI)) {
			if ("Tp".equals(localName) && ep.allowChild(0)) {
				tp = new CreditorReferenceType2();
				return tp;
			} else if ("Ref".equals(localName) && ep.allowChild(-1, 1)) {
				ref = new Max35Text();
				return ref;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// NS_URI = null -> namespace of parent
		out.writeNamespacedElement(null, "Tp", tp);
		out.writeNamespacedElement(null, "Ref", ref);
	}

}
