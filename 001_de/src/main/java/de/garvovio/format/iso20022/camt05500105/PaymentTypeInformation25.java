/*
 * Holds payment type details as six single-valued fields: instruction priority, clearing channel,
 * service level, local instrument, sequence type and category purpose. Three of the fields are
 * code types and three are choice types. createChild creates each one empty for its tag and stores
 * it in its field, so the parser fills the object the getter returns. printValue writes them back
 * in the order of the positions 0 to 5 passed to allowChild.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation25 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * InstrPrty is at position 0, the only field checked with a bare allowChild(0).
	 */
	private Priority2Code instrPrty;
	public Priority2Code getInstrPrty() {
		return instrPrty;
	}
	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty = instrPrty;
	}

	private ClearingChannel2Code clrChanl;
	public ClearingChannel2Code getClrChanl() {
		return clrChanl;
	}
	public void setClrChanl(ClearingChannel2Code clrChanl) {
		this.clrChanl = clrChanl;
	}

	private ServiceLevel8Choice svcLvl;
	public ServiceLevel8Choice getSvcLvl() {
		return svcLvl;
	}
	public void setSvcLvl(ServiceLevel8Choice svcLvl) {
		this.svcLvl = svcLvl;
	}

	private LocalInstrument2Choice lclInstrm;
	public LocalInstrument2Choice getLclInstrm() {
		return lclInstrm;
	}
	public void setLclInstrm(LocalInstrument2Choice lclInstrm) {
		this.lclInstrm = lclInstrm;
	}

	private SequenceType3Code seqTp;
	public SequenceType3Code getSeqTp() {
		return seqTp;
	}
	public void setSeqTp(SequenceType3Code seqTp) {
		this.seqTp = seqTp;
	}

	private CategoryPurpose1Choice ctgyPurp;
	public CategoryPurpose1Choice getCtgyPurp() {
		return ctgyPurp;
	}
	public void setCtgyPurp(CategoryPurpose1Choice ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}

	public PaymentTypeInformation25() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A tag outside the parent namespace, an unknown name or a refused allowChild all give
		// null.
		if(parser.isParentUri(uri)) {
			if("InstrPrty".equals(localName) && parser.allowChild(0)) {
				return instrPrty = new Priority2Code();
			} else if("ClrChanl".equals(localName) && parser.allowChild(-1, 1)) {
				return clrChanl = new ClearingChannel2Code();
			} else if("SvcLvl".equals(localName) && parser.allowChild(-1, 2)) {
				// The three choice-typed fields (SvcLvl, LclInstrm, CtgyPurp) are created empty
				// here. Their own createChild methods then handle the tags nested inside them.
				return svcLvl = new ServiceLevel8Choice();
			} else if("LclInstrm".equals(localName) && parser.allowChild(-1, 3)) {
				return lclInstrm = new LocalInstrument2Choice();
			} else if("SeqTp".equals(localName) && parser.allowChild(-1, 4)) {
				return seqTp = new SequenceType3Code();
			} else if("CtgyPurp".equals(localName) && parser.allowChild(-1, 5)) {
				return ctgyPurp = new CategoryPurpose1Choice();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This output order must match the positions above, so reordering one side alone puts the
		// two out of step.
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		writer.writeNamespacedElement(null, "ClrChanl", clrChanl);
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}
}
