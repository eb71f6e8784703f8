/*
 * Element wrapping one BICOrBEI identifier. createChild builds it when that tag is read,
 * endElement names it as the mandatory slot, and printValue writes it back under the same name.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Element &lt;OrganisationIdentificationSEPA&gt;
 * 
 */
public class OrganisationIdentificationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until supplied by the constructor or created during parsing.
	 */
	private AnyBICIdentifier bICOrBEI;
	public AnyBICIdentifier getBICOrBEI() {
		return bICOrBEI;
	}
	public OrganisationIdentificationSEPA(AnyBICIdentifier bICOrBEI) {
		super();
		this.bICOrBEI = bICOrBEI;
	}

	public OrganisationIdentificationSEPA() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Only BICOrBEI in the parent's namespace at slot 0 is accepted. Other names return
			// null, so the element has no other children.
			if ("BICOrBEI".equals(localName) && parser.allowChild(0)) return bICOrBEI = new AnyBICIdentifier();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BICOrBEI", bICOrBEI);
	}

	
}
