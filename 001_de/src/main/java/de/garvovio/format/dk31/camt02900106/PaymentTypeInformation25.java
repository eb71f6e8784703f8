/*
 * Models an XML element with six single-valued child slots, numbered 0 to 5. createChild fills
 * these slots while an ElementParser reads the document, and printValue writes them back through
 * an XmlWriter in the same order. Each recognised child name creates a new child object, stores it
 * in its field and returns it to the parser for filling. The setters let the same fields be set
 * directly before writing.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation25 extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private Priority2Code instrPrty; // attribute 0
	private ClearingChannel2Code clrChanl; // attribute 1
	private ServiceLevel8Choice svcLvl; // attribute 2
	private LocalInstrument2Choice lclInstrm; // attribute 3
	private SequenceType3Code seqTp; // attribute 4
	private CategoryPurpose1Choice ctgyPurp; // attribute 5
	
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
	
	public ServiceLevel8Choice getSvcLvl() {
		return svcLvl;
	}
	
	public void setSvcLvl(ServiceLevel8Choice svcLvl) {
		this.svcLvl = svcLvl;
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
	
	/**
	 * Returns null when the URI fails isParentUri or the name is none of the six. Otherwise the
	 * parser must accept the slot index: the one-argument form for slot 0, and -1 plus the index
	 * for slots 1 to 5. For example, SeqTp maps to index 4 and a new SequenceType3Code. Accepting
	 * the same name twice replaces the earlier object.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstrPrty".equals(localName) && parser.allowChild(0 /* attribute 0 */)) {
				return (instrPrty = new Priority2Code()); 
			} else if ("ClrChanl".equals(localName) && parser.allowChild(-1, 1 /* attribute 1 */)) {
				return (clrChanl = new ClearingChannel2Code()); 
			} else if ("SvcLvl".equals(localName) && parser.allowChild(-1, 2 /* attribute 2 */)) {
				return (svcLvl = new ServiceLevel8Choice()); 
			} else if ("LclInstrm".equals(localName) && parser.allowChild(-1, 3 /* attribute 3 */)) {
				return (lclInstrm = new LocalInstrument2Choice()); 
			} else if ("SeqTp".equals(localName) && parser.allowChild(-1, 4 /* attribute 4 */)) {
				return (seqTp = new SequenceType3Code()); 
			} else if ("CtgyPurp".equals(localName) && parser.allowChild(-1, 5 /* attribute 5 */)) {
				return (ctgyPurp = new CategoryPurpose1Choice()); 
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Write order 0 to 5 mirrors the slot indices checked in createChild, and must keep doing so
	 * if a slot is added.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		writer.writeNamespacedElement(null, "ClrChanl", clrChanl);
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}
}
