/*
 * Holds the payment type of a reversed direct debit: the service level, the local instrument, the
 * sequence type and an optional category purpose. createChild builds each part from its tag, and
 * endElement checks the mandatory parts. printValue writes them as SvcLvl, LclInstrm, SeqTp,
 * CtgyPurp.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation27_SDD_Reversal extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Sequence minMax="1,1"
	private ServiceLevel8Choice_SDD_Reversal svcLvl;
	public ServiceLevel8Choice_SDD_Reversal getSvcLvl() {
		return svcLvl;
	}

	// MinOccurs="0" MaxOccurs="1"
	private LocalInstrument2Choice_SDD_Reversal lclInstrm;
	public LocalInstrument2Choice_SDD_Reversal getLclInstrm() {
		return lclInstrm;
	}

	// Sequence minMax="1,1"
	private SequenceType3Code seqTp;
	public SequenceType3Code getSeqTp() {
		return seqTp;
	}

	// MinOccurs="0" MaxOccurs="1"
	private CategoryPurpose1Choice ctgyPurp;
	public CategoryPurpose1Choice getCtgyPurp() {
		return ctgyPurp;
	}
	public void setCtgyPurp(CategoryPurpose1Choice ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}

	
	/**
	 * The three fields without setters are set here. ctgyPurp is the only field left for
	 * setCtgyPurp.
	 */
	public PaymentTypeInformation27_SDD_Reversal(ServiceLevel8Choice_SDD_Reversal svcLvl, LocalInstrument2Choice_SDD_Reversal lclInstrm, SequenceType3Code seqTp) {
		this.svcLvl = svcLvl;
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
	}
	public PaymentTypeInformation27_SDD_Reversal() {
	
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("SvcLvl".equals(localName) && parser.allowChild(0)) {
				this.svcLvl = new ServiceLevel8Choice_SDD_Reversal();
				return this.svcLvl;
			}
			if ("LclInstrm".equals(localName) && parser.allowChild(1)) {
				this.lclInstrm = new LocalInstrument2Choice_SDD_Reversal();
				return this.lclInstrm;
			}
			if ("SeqTp".equals(localName) && parser.allowChild(2)) {
				this.seqTp = new SequenceType3Code();
				return this.seqTp;
			}
			if ("CtgyPurp".equals(localName) && parser.allowChild(3)) {
				this.ctgyPurp = new CategoryPurpose1Choice();
				return this.ctgyPurp;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "SvcLvl", this.svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", this.lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", this.seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", this.ctgyPurp);
	}

}
