/*
 * Models a pain.001.001.02 message, prints its two parts as GrpHdr and PmtInf elements, and builds
 * itself through a nested SAX parser. The parser creates each part when its start tag arrives,
 * links it into the result at once, and reports the header to an optional listener at start and at
 * end.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * The pain.001.001.02 message of the German SEPA format: one GrpHdr followed by one PmtInf block.
 */
public class Pain00100102 extends BaseElement implements Pain00100x02I {
	private static final long serialVersionUID = 1L;
	/**
	 * Used only by the Parser, which fills the fields as children are read.
	 */
	private Pain00100102() {
		super();
	}
	public Pain00100102(GroupHeader20 grpHdr, PaymentInstructionInformation4 pmtInf) {
		super();
		this.grpHdr = grpHdr;
		this.pmtInf = pmtInf;
	}
	private GroupHeader20 grpHdr;
	private PaymentInstructionInformation4 pmtInf;

	public GroupHeader20 getGrpHdr() {
		return grpHdr;
	}

	public PaymentInstructionInformation4 getPmtInf() {
		return pmtInf;
	}

	@Override
	public void printValue(XmlWriter xmlWriter) {
		grpHdr.printOut("GrpHdr", xmlWriter);
		pmtInf.printOut("PmtInf", xmlWriter);
	}

	static class Parser extends ElementParser {
		final Pain00100102 toReturn = new Pain00100102();
		final Pain00100102Listener listener;
		Parser(Pain00100102Listener listener) {
			super(0);
			this.listener = listener;
		}

		protected ElementParser createChild(String nsUri, String localName, String qName) throws SAXException {
			if (Pain00100102Document.URI.equals(nsUri)) {
				// Only elements in the message namespace are handled; GrpHdr is child index 0 and
				// PmtInf index 1.
				if ("GrpHdr".equals(localName) && allowChild(0)) {
					// The header object is linked before parsing, so the listener's start callback
					// gets an object that is still being filled.
					GroupHeader20 grpHdr = new GroupHeader20();
					toReturn.grpHdr = grpHdr;
					if (listener!=null)
						listener.startGroupHeader(grpHdr);
					return grpHdr.createParser();
				} else if ("PmtInf".equals(localName) && allowChild(1)) {
					PaymentInstructionInformation4.Parser child = new PaymentInstructionInformation4.Parser(listener);
					// Linked before its content is parsed, like the header.
					toReturn.pmtInf = child.toReturn;
					return child;
				}
			}
			// Any other element or namespace gets no parser.
			return null;
		}

		protected void endChild(BaseElement child) {
			// Fires only when the ended child is the header at index 0, so the cast holds.
			if (currentChild==0 && listener!=null)
				listener.endGroupHeader((GroupHeader20)child);
		}

		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(1);
			return toReturn;
		}
	}
}
