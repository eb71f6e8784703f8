/*
 * Models an element with two children, a CdtrRefTp type choice and a CdtrRef text. createChild
 * builds the matching child while parsing and stores it in its field. printValue writes the
 * children back in the order CdtrRefTp, then CdtrRef.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class CreditorReferenceInformation1 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "CreditorReferenceInformation1";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
	}

	private CreditorReferenceType1 cdtrRefTp;

	private Max35Text cdtrRef;

	public CreditorReferenceType1 getCdtrRefTp() {
		return cdtrRefTp;
	}

	public void setCdtrRefTp(CreditorReferenceType1 cdtrRefTp) {
		this.cdtrRefTp = cdtrRefTp;
	}

	public Max35Text getCdtrRef() {
		return cdtrRef;
	}

	public void setCdtrRef(Max35Text cdtrRef) {
		this.cdtrRef = cdtrRef;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Elements from another namespace, or with a name other than the two below, return null.
		if (!parser.isParentUri(uri))
			return null;
		// Each created child is stored before it is returned, so once parsing completes the
		// getters expose the parsed values.
		if ("CdtrRefTp".equals(localName) && parser.allowChild(0))
			return cdtrRefTp = new CreditorReferenceType1();
		if ("CdtrRef".equals(localName) && parser.allowChild(-1, 1))
			return cdtrRef = new Max35Text();
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdtrRefTp", cdtrRefTp);
		writer.writeNamespacedElement(null, "CdtrRef", cdtrRef);
	}
}
