/*
 * Holds a direct debit document's group header and its one payment instruction block, and prints
 * them as GrpHdr followed by PmtInf. The nested Parser builds an instance from SAX events. It
 * recognises only those two children in the pain.008.001.01 namespace, and it hands its listener
 * to the payment block parser so that transactions can be reported as they are read.
 */
package de.garvovio.format.sepa;

public class Pain00800101 extends de.garvovio.ebics.BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Used only by Parser, which sets the fields directly.
	 */
	private Pain00800101() {}

	public Pain00800101(GroupHeader20 header, PaymentInstructionInformation5 informations) {
		this.grpHdr = header;
		this.pmtInf = informations;
	}

	private GroupHeader20 grpHdr;

	public GroupHeader20 getGrpHdr() {
		return grpHdr;
	}

	private PaymentInstructionInformation5 pmtInf;

	public PaymentInstructionInformation5 getPmtInf() {
		return pmtInf;
	}

	public void printValue(de.garvovio.ebics.XmlWriter xml) {
		grpHdr.printOut("GrpHdr", xml);
		pmtInf.printOut("PmtInf", xml);
	}

	static class Parser extends de.garvovio.ebics.ElementParser {
		/**
		 * The result object exists from the start, so child parsers can write into its fields
		 * while they parse.
		 */
		final Pain00800101 toReturn = new Pain00800101();
		final Pain00800101Listener listener;

		Parser(Pain00800101Listener listener) {
			super(0);
			this.listener = listener;
		}

		@Override
		protected de.garvovio.ebics.ElementParser createChild (
		java.lang.String namespace, java.lang.String localName, java.lang.String qName)
		throws org.xml.sax.SAXException {
			if("urn:sepade:xsd:pain.008.001.01".equals(namespace)) {
				// The index passed to allowChild is the child's position: GrpHdr is 0 and PmtInf
				// is 1.
				if("GrpHdr".equals(localName) && allowChild(0)) {
					toReturn.grpHdr = new GroupHeader20();
					return toReturn.grpHdr.createParser ();
				}
				if("PmtInf".equals(localName) && allowChild(1)) {
					PaymentInstructionInformation5.Parser p = new PaymentInstructionInformation5.Parser(listener);
					// The field is bound to the child parser's result before parsing, so endChild
					// needs no work.
					toReturn.pmtInf = p.toReturn;
					return p;
				}
			}
			// A null return means the element is not recognised here: a wrong namespace or name,
			// or a position that allowChild rejects.
			return null;
		}

		@Override
		protected void endChild(de.garvovio.ebics.BaseElement child) {
		}

		@Override
		protected de.garvovio.ebics.BaseElement endElement ()	throws org.xml.sax.SAXException {
			// Checks against position 1, the PmtInf child.
			checkLastMandatory(1);
			return toReturn;
		}
	}

}
