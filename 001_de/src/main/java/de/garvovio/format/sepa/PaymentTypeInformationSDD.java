/*
 * Direct-debit payment type made of a local instrument, a sequence type and an optional category
 * purpose, printed after the fixed service level SEPA. The constructor sets the two required
 * parts, and ctgyPurp starts as null until it is set. The nested Parser reads the four children in
 * order in the enclosing element's namespace and stores every one except the service level.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.pain00800201.ServiceLevelSDD;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSDD extends BaseElement {
	private static final long serialVersionUID = 1L;
	private LocalInstrumentSDD lclInstrm;
	private SequenceType1Code seqTp;
	/**
	 * Optional; while it is null, CtgyPurp is left out of the output.
	 */
	private PaymentCategoryPurpose1Code ctgyPurp;

	private PaymentTypeInformationSDD() {
	}

	public PaymentTypeInformationSDD(LocalInstrumentSDD lclInstrm, SequenceType1Code seqTp) {
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
	}

	public SequenceType1Code getSeqTp() {
		return seqTp;
	}

	public LocalInstrumentSDD getLclInstrm() {
		return lclInstrm;
	}

	public PaymentCategoryPurpose1Code getCtgyPurp() {
		return ctgyPurp;
	}

	public void setCtgyPurp(PaymentCategoryPurpose1Code ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// lclInstrm and seqTp must be non-null. The output order SvcLvl, LclInstrm, SeqTp,
		// CtgyPurp matches the parser's indexes 0 to 3.
		ServiceLevelSDD.SEPA.printOut("SvcLvl", writer);
		lclInstrm.printOut("LclInstrm", writer);
		seqTp.printOut("SeqTp", writer);
		if (ctgyPurp != null)
			ctgyPurp.printOut("CtgyPurp", writer);

	}

	public static class Parser extends ElementParser {
		private final PaymentTypeInformationSDD toReturn = new PaymentTypeInformationSDD();
		private final String parentUri;

		public Parser(String parentUri) {
			super(0);
			this.parentUri = parentUri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			// Indexes 1 to 3 match the endChild cases. FNAL and CASH only supply parsers, and the
			// stored values are the parsed children. The ServiceLevelSDD result at index 0 is
			// dropped.
			if (parentUri.equals(uri))
				if ("SvcLvl".equals(localName) && allowChild(0))
					return new ServiceLevelSDD.Parser(uri);
				else if ("LclInstrm".equals(localName) && allowChild(1))
					return new LocalInstrumentSDD.Parser(uri);
				else if ("SeqTp".equals(localName) && allowChild(2))
					return SequenceType1Code.FNAL.createParser();
				else if ("CtgyPurp".equals(localName) && allowChild(3))
					return PaymentCategoryPurpose1Code.CASH.createParser();
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			switch (currentChild) {
			case 1:
				toReturn.lclInstrm = (LocalInstrumentSDD) child;
				break;
			case 2:
				toReturn.seqTp = (SequenceType1Code) child;
				break;
			case 3:
				toReturn.ctgyPurp = (PaymentCategoryPurpose1Code) child;
				break;

			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Passes 2, the SeqTp index; CtgyPurp at index 3 is the optional last child.
			checkLastMandatory(2);
			return toReturn;
		}
	}
}
