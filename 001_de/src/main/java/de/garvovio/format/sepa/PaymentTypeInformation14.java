/*
 * Payment type block with the fixed service level SEPA and a sequence type. Its nested Parser
 * reads SvcLvl and SeqTp in the namespace of the enclosing element. Unlike the otherwise matching
 * PaymentTypeInformation13, it offers no getter for the sequence type.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTypeInformation14 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private SequenceType1Code seqTp;

	private PaymentTypeInformation14() {
	}

	/**
	 * seqTp must be non-null before printValue runs, because it is written without a check.
	 */
	public PaymentTypeInformation14(SequenceType1Code seqTp) {
		this.seqTp = seqTp;
	}

	@Override
	public void printValue(XmlWriter writer) {
		ServiceLevel4.SEPA.printOut("SvcLvl", writer);
		seqTp.printOut("SeqTp", writer);
	}

	public static class Parser extends ElementParser {
		private final PaymentTypeInformation14 toReturn = new PaymentTypeInformation14();
		private final String parentUri;

		public Parser(String parentUri) {
			super(0);
			this.parentUri = parentUri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			// Any other namespace or element name falls through to null; the SvcLvl child at index
			// 0 is read but never stored.
			if (parentUri.equals(uri))
				if ("SvcLvl".equals(localName) && allowChild(0))
					return new ServiceLevel4.Parser(uri);
				else if ("SeqTp".equals(localName) && allowChild(1))
					return SequenceType1Code.FNAL.createParser();
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			switch (currentChild) {
			// The stored value is the parsed child, not the FNAL constant used to get its parser.
			case 1:
				toReturn.seqTp = (SequenceType1Code) child;
				break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(1);
			return toReturn;
		}
	}
}
