package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**<p>User community specific instrument.</p>
 * <p>Usage: This element is used to specify a local instrument, local to an organisation.</p>
 */
public class LocalInstrumentSEPA extends BaseElement {

	public ExternalLocalInstrument1Code getCd() {
		return cd;
	}

	private static final long serialVersionUID = 1L;

	private ExternalLocalInstrument1Code cd;

	/**<p>User community specific instrument.</p>
	 * <p>Usage: This element is used to specify a local instrument, local to an organisation.</p>
	 */
	public LocalInstrumentSEPA(ExternalLocalInstrument1Code cd) {
		// Cd has no setter; it is set here or while parsing.
		this.cd = cd;
	}

	/**<p>User community specific instrument.</p>
	 * <p>Usage: This element is used to specify a local instrument, local to an organisation.</p>
	 */
	public LocalInstrumentSEPA() {
	}

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
		if (p.isParentUri(uri)) {
			// Only Cd in the parent's namespace is taken, typed as ExternalLocalInstrument1Code.
			if ("Cd".equals(localName) && p.allowChild(0)) {
				return this.cd = new ExternalLocalInstrument1Code();
			}
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		// Cd is the single child, index 0, and must be present.
		p.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Cd", cd);
	}

}
