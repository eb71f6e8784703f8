/*
 * Groups how a direct debit is processed: instruction priority, any number of service levels,
 * local instrument, sequence type and category purpose, all optional. createChild fills the field
 * for each tag, or for SvcLvl appends to svcLvls, and returns the new object for the parser to
 * fill. printValue writes the children back in the same order. There is no endElement override, so
 * no end check for a required child runs here.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentTypeInformation29 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Priority2Code instrPrty;

	public Priority2Code getInstrPrty() {
		return instrPrty;
	}

	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty = instrPrty;
	}

	/**
	 * Has no setter and starts empty. getSvcLvls returns this same list, so callers add service
	 * levels through it.
	 */
	private List<ServiceLevel8Choice> svcLvls = new ArrayList<>(0);

	public List<ServiceLevel8Choice> getSvcLvls() {
		return svcLvls;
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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstrPrty".equals(localName) && parser.allowChild(0)) {
				instrPrty = new Priority2Code();
				return instrPrty;
			}
			// SvcLvl may repeat, so it goes through allowOrIsChild and each occurrence is
			// appended; the other tags overwrite their single field. Positions 0 to 4 match the
			// write order below.
			if ("SvcLvl".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				ServiceLevel8Choice x = new ServiceLevel8Choice();
				svcLvls.add(x);
				return x;
			}
			if ("LclInstrm".equals(localName) && parser.allowChild(-1, 2)) {
				lclInstrm = new LocalInstrument2Choice();
				return lclInstrm;
			}
			if ("SeqTp".equals(localName) && parser.allowChild(-1, 3)) {
				seqTp = new SequenceType3Code();
				return seqTp;
			}
			if ("CtgyPurp".equals(localName) && parser.allowChild(-1, 4)) {
				ctgyPurp = new CategoryPurpose1Choice();
				return ctgyPurp;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		writer.writeElements(null, "SvcLvl", svcLvls);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}

}
