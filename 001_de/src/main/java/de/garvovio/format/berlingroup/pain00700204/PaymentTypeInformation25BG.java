/*
 * Groups the payment type settings: service level, local instrument, sequence type and category
 * purpose. All four fields are set only through the four-argument constructor or by parsing, since
 * there are no setters. createChild maps the four child tags to indices 0 to 3, endElement passes
 * 3 (the index of CtgyPurp), and printValue writes the children in that same order.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * PaymentTypeInformation25BG
 */
public class PaymentTypeInformation25BG extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ServiceLevel8ChoiceBG svcLvl;
	private LocalInstrument2ChoiceBG lclInstrm;
	private SequenceType3Code seqTp;
	private CategoryPurpose1ChoiceBG ctgyPurp;

	public ServiceLevel8ChoiceBG getSvcLvl() {
		return this.svcLvl;
	}
	public LocalInstrument2ChoiceBG getLclInstrm() {
		return this.lclInstrm;
	}
	public SequenceType3Code getSeqTp() {
		return this.seqTp;
	}
	public CategoryPurpose1ChoiceBG getCtgyPurp() {
		return this.ctgyPurp;
	}

	/**
	 * With no setters, every value must be supplied here when the element is built in code; the
	 * no-argument constructor leaves all four null until parsing fills them.
	 */
	public PaymentTypeInformation25BG(final ServiceLevel8ChoiceBG svcLvl, final LocalInstrument2ChoiceBG lclInstrm, final SequenceType3Code seqTp, final CategoryPurpose1ChoiceBG ctgyPurp) {
		this.svcLvl = svcLvl;
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
		this.ctgyPurp = ctgyPurp;
	}

	public PaymentTypeInformation25BG() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("SvcLvl".equals(localName) && parser.allowChild(0)) return this.svcLvl = new ServiceLevel8ChoiceBG();
			if ("LclInstrm".equals(localName) && parser.allowChild(1)) return this.lclInstrm = new LocalInstrument2ChoiceBG();
			if ("SeqTp".equals(localName) && parser.allowChild(2)) return this.seqTp = new SequenceType3Code();
			if ("CtgyPurp".equals(localName) && parser.allowChild(3)) return this.ctgyPurp = new CategoryPurpose1ChoiceBG();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// The order SvcLvl, LclInstrm, SeqTp, CtgyPurp matches the indices 0 to 3 used in
		// createChild.
		writer.writeNamespacedElement(null, "SvcLvl", this.svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", this.lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", this.seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", this.ctgyPurp);
	}
}
