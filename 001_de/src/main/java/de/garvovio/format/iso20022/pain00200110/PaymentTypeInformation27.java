/*
 * Binds an XML element with six children to fields. createChild matches each child name in the
 * parent namespace, checks its position (0 to 5) with the parser, creates the typed object and
 * returns it for filling. printValue writes the children back in that same order. Only SvcLvl
 * repeats; it is kept in a list that has no setter, so callers add service levels through
 * getSvcLvls.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * ISO20022-Complex-Type PaymentTypeInformation27 (Payment Type Information).
 */
public class PaymentTypeInformation27 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Priority2Code instrPrty;
	private ClearingChannel2Code clrChanl;

	public Priority2Code getInstrPrty() {
		return instrPrty;
	}

	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty = instrPrty;
	}

	public ClearingChannel2Code getClrChanl() {
		return clrChanl;
	}

	public void setClrChanl(ClearingChannel2Code clrChanl) {
		this.clrChanl = clrChanl;
	}

	/**
	 * Each parsed SvcLvl appends a new entry, and the list order is the order in which they are
	 * written.
	 */
	private List<ServiceLevel8Choice> svcLvls = new ArrayList<>(0);
	private LocalInstrument2Choice lclInstrm;
	private SequenceType3Code seqTp;
	private CategoryPurpose1Choice ctgyPurp;

	public List<ServiceLevel8Choice> getSvcLvls() {
		return svcLvls;
	}

	public LocalInstrument2Choice getLclInstrm() {
		return lclInstrm;
	}

	public void setLclInstrm(LocalInstrument2Choice lclInstrm) {
		this.lclInstrm = lclInstrm;
	}

	public SequenceType3Code getSeqTp() {
		return seqTp;
	}

	public void setSeqTp(SequenceType3Code seqTp) {
		this.seqTp = seqTp;
	}

	public CategoryPurpose1Choice getCtgyPurp() {
		return ctgyPurp;
	}

	public void setCtgyPurp(CategoryPurpose1Choice ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// InstrPrty uses index 0 alone; the other children pass -1 plus their position, from
			// ClrChanl at 1 to CtgyPurp at 5.
			if ("InstrPrty".equals(localName) && parser.allowChild(0)) {
				return instrPrty = new Priority2Code();
			}
			if ("ClrChanl".equals(localName) && parser.allowChild(-1, 1)) {
				return clrChanl = new ClearingChannel2Code();
			}
			// allowOrIsChild instead of allowChild marks index 2 as the one repeating slot.
			if ("SvcLvl".equals(localName) && parser.allowOrIsChild(-1, 2)) {
				ServiceLevel8Choice ret = new ServiceLevel8Choice();
				svcLvls.add(ret);
				return ret;
			}
			if ("LclInstrm".equals(localName) && parser.allowChild(-1, 3)) {
				return lclInstrm = new LocalInstrument2Choice();
			}
			if ("SeqTp".equals(localName) && parser.allowChild(-1, 4)) {
				return seqTp = new SequenceType3Code();
			}
			if ("CtgyPurp".equals(localName) && parser.allowChild(-1, 5)) {
				return ctgyPurp = new CategoryPurpose1Choice();
			}
		}
		// Unmatched names and other namespaces are not claimed and yield null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order must match the createChild indexes: InstrPrty, ClrChanl, SvcLvl,
		// LclInstrm, SeqTp, CtgyPurp.
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		writer.writeNamespacedElement(null, "ClrChanl", clrChanl);
		writer.writeElements(null, "SvcLvl", svcLvls);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}

}
