/*
 * Holds the payment type block of a direct-debit instruction: service level, local instrument,
 * sequence type and a category purpose. createChild maps each child name to a position from 0 to 3
 * and stores a new object in the matching field for the parser to fill. endElement passes 2, the
 * position of SeqTp, to checkLastMandatory. printValue writes the four children in that same
 * order.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSDD extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ServiceLevel svcLvl;
	private LocalInstrumentSEPA lclInstrm;
	private SequenceType1Code seqTp;
	private CategoryPurposeSEPA ctgyPurp;

	public ServiceLevel getSvcLvl() {
		return svcLvl;
	}

	public LocalInstrumentSEPA getLclInstrm() {
		return lclInstrm;
	}

	public SequenceType1Code getSeqTp() {
		return seqTp;
	}

	public CategoryPurposeSEPA getCtgyPurp() {
		return ctgyPurp;
	}

	public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}

	/**
	 * Takes the three parts that have no setter; CtgyPurp stays null until setCtgyPurp is called.
	 */
	public PaymentTypeInformationSDD(ServiceLevel svcLvl, LocalInstrumentSEPA lclInstrm, SequenceType1Code seqTp) {
		super();
		this.svcLvl = svcLvl;
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
	}

	public PaymentTypeInformationSDD() {
		super();
	}

	/**
	 * An element from another namespace or with any other name gets null back.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("SvcLvl".equals(name) && parser.allowChild(0)) {
				return svcLvl = new ServiceLevel();
			}
			if ("LclInstrm".equals(name) && parser.allowChild(1)) {
				return lclInstrm = new LocalInstrumentSEPA();
			}
			if ("SeqTp".equals(name) && parser.allowChild(2)) {
				return seqTp = new SequenceType1Code();
			}
			if ("CtgyPurp".equals(name) && parser.allowChild(3)) {
				return ctgyPurp = new CategoryPurposeSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// CtgyPurp, at position 3, lies above the 2 passed here.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}
}
