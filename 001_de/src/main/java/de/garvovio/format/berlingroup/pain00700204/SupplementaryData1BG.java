/*
 * Models supplementary data whose only child, Envlp, is parsed into a PaymentSD1V01BGSupl from a
 * separate format package. The child is created and stored when Envlp arrives in the parent's
 * namespace, and it is printed back under that name.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.berlingroup.supl01700201.PaymentSD1V01BGSupl;

import org.xml.sax.SAXException;

public class SupplementaryData1BG extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PaymentSD1V01BGSupl envlp;
	public PaymentSD1V01BGSupl getEnvlp() {return envlp;}
	public SupplementaryData1BG(PaymentSD1V01BGSupl envlp) {this.envlp=envlp;}
	public SupplementaryData1BG() {}
	

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			// The index 0 given to allowChild here is the same one endElement passes to
			// checkLastMandatory.
			if ("Envlp".equals(localName)) {if (p.allowChild(0)) return (envlp = new PaymentSD1V01BGSupl());}
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter wr) {
		wr.writeNamespacedElement(null, "Envlp", envlp);
	}

}
