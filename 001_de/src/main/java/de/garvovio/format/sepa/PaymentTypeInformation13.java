/*
 * Payment type block that holds only a sequence type. printValue writes the fixed service level
 * SEPA and then SeqTp. The nested Parser reads the same two children in the namespace passed in by
 * the enclosing element.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTypeInformation13 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private SequenceType1Code seqTp;

	private PaymentTypeInformation13() {
	}

	public PaymentTypeInformation13(SequenceType1Code seqTp) {
		this.seqTp = seqTp;
	}

	@Override
	public void printValue(XmlWriter writer) {
		ServiceLevel4.SEPA.printOut("SvcLvl", writer);
		seqTp.printOut("SeqTp", writer);
	}

	public static class Parser extends ElementParser {
		private final PaymentTypeInformation13 toReturn = new PaymentTypeInformation13();
		private final String parentUri;

		public Parser(String parentUri) {
			super(0);
			this.parentUri = parentUri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			// The whole if-else chain sits under this namespace test, so any other namespace or
			// element name falls through to null. SvcLvl at index 0 is parsed but not stored.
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
			// FNAL only supplies the parser; the value stored is whatever sequence type that
			// parser returned.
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

	public SequenceType1Code getSeqTp() {
		return seqTp;
	}
}
