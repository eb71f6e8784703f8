/*
 * Payment type block with the fixed service level SEPA and a sequence type, used inside the
 * direct-debit instruction. Its Parser takes no namespace argument and accepts children only in
 * pain.008.001.01, where the related variants take the namespace from their parent.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTypeInformation8 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private SequenceType1Code seqTp;
	
	private PaymentTypeInformation8() {	
	}
	
	/**
	 * seqTp must be non-null, because printValue writes it without a check.
	 */
	public PaymentTypeInformation8(SequenceType1Code seqTp) {
		this.seqTp = seqTp;
	}
	
	public SequenceType1Code getSeqTp() {
		return seqTp;
	}

	@Override
	public void printValue(XmlWriter writer) {
		ServiceLevel4.SEPA.printOut("SvcLvl", writer);
		seqTp.printOut("SeqTp", writer);
	}

	public static class Parser extends ElementParser {
		private final PaymentTypeInformation8 toReturn = new PaymentTypeInformation8();
		
		public Parser() {
			super(0);
		}
		
		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			// SvcLvl at index 0 is parsed but discarded; only SeqTp at index 1 reaches the result.
			if ("urn:sepade:xsd:pain.008.001.01".equals(uri)) {
				if ("SvcLvl".equals(localName) && allowChild(0))
					return new ServiceLevel4.Parser(uri);
				else if ("SeqTp".equals(localName) && allowChild(1))
					return SequenceType1Code.FNAL.createParser();
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			switch (currentChild) {
				case 1:
					// FNAL only supplies the parser; the value stored here is the parsed child.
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
