/*
 * Holds a referred-document element with an optional type and an optional number, writes it back
 * as XML and builds it from SAX events through the nested Parser. The parser creates child parsers
 * for RfrdDocTp and RfrdDocNb in the pain.001.001.02 namespace. It stores each finished child into
 * the object it is building and returns that same object when the element ends.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private ReferredDocumentType1 rfrdDocTp;
    private String rfrdDocNb;

	private ReferredDocumentInformation1() {
	}

	@Override
	public void printValue(XmlWriter out) {
        // Either field may be null, and a null field is left out of the output, so an empty object
        // writes no children.
        if (rfrdDocTp != null) rfrdDocTp.printOut("RfrdDocTp", out);
        if (rfrdDocNb != null) out.writeTextElement("RfrdDocNb", rfrdDocNb);
	}

	public static class Parser extends ElementParser {
		private final ReferredDocumentInformation1 toReturn = new ReferredDocumentInformation1();

		public Parser() {
            super(0);
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if ("urn:sepade:xsd:pain.001.001.02".equals(uri)) {
				if ("RfrdDocTp".equals(localName) && allowChild(0)) return new ReferredDocumentType1.Parser();
				if ("RfrdDocNb".equals(localName) && allowChild(-1, 1)) return new Max35Text.Parser();
			}

			return null;
		}

		@SuppressWarnings("incomplete-switch")
		@Override
		protected void endChild(BaseElement child) {
			// The slot numbers here match those passed to allowChild in createChild: 0 for the
			// type element and 1 for the number, whose text is unwrapped from Max35Text.
			switch (currentChild) {
			case 0:
				toReturn.rfrdDocTp = (ReferredDocumentType1) child;
				break;
			case 1:
				toReturn.rfrdDocNb = ((Max35Text) child).getValue();
				break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {

			return toReturn;
		}
	}

    public String getRfrdDocNb() {
        return rfrdDocNb;
    }

    public void setRfrdDocNb(String rfrdDocNb) {
        this.rfrdDocNb = rfrdDocNb;
    }

    public ReferredDocumentType1 getRfrdDocTp() {
        return rfrdDocTp;
    }

    public void setRfrdDocTp(ReferredDocumentType1 rfrdDocTp) {
        this.rfrdDocTp = rfrdDocTp;
    }

}
