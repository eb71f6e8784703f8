package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**<p>Information related to an account type or pool.</p>
 */
public class GenericAccountIdentificationSEPA extends BaseElement {

	public RestrictedSMNDACode getId() {
		return id;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Read-only; id is set only through the constructor or while parsing.
	 */
	private RestrictedSMNDACode id;

	/**<p>Information related to an account type or pool.</p>
	 */
	public GenericAccountIdentificationSEPA(RestrictedSMNDACode id) {
		this.id = id;
	}

	/**<p>Information related to an account type or pool.</p>
	 */
	public GenericAccountIdentificationSEPA() {
	}

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
		if (p.isParentUri(uri)) {
			// Only Id in the parent's namespace is accepted, typed as RestrictedSMNDACode.
			if ("Id".equals(localName) && p.allowChild(0)) {
				return this.id = new RestrictedSMNDACode();
			}
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		// Id is child 0 and the only child, so it is also the last mandatory one.
		p.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
	}

}
