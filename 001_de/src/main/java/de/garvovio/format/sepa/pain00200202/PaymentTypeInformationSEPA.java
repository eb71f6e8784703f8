/*
 * Holds payment type details as five children: InstrPrty, SvcLvl, LclInstrm, SeqTp and CtgyPurp.
 * Each is set either through its setter or by createChild during parsing, when its name arrives in
 * the parent's namespace, using slots 0 to 4 in that order. printValue writes them back in the
 * same order. The class overrides no endElement, so no mandatory-slot check is made from here when
 * the element closes.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSEPA extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	@Override
	public String name() {
		return "PaymentTypeInformationSEPA";
	}
	@Override
	protected void addNamespaceDecls(XmlWriter writer) {}

	private Priority2Code instrPrty;
	public Priority2Code getInstrPrty() {
		return instrPrty;
	}
	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty = instrPrty;
	}

	private ServiceLevelSEPA svcLvl;
	public ServiceLevelSEPA getSvcLvl() {
		return svcLvl;
	}
	public void setSvcLvl(ServiceLevelSEPA svcLvl) {
		this.svcLvl = svcLvl;
	}

	private LocalInstrumentSEPA lclInstrm;
	public LocalInstrumentSEPA getLclInstrm() {
		return lclInstrm;
	}
	public void setLclInstrm(LocalInstrumentSEPA lclInstrm) {
		this.lclInstrm = lclInstrm;
	}

	private SequenceType1Code seqTp;
	public SequenceType1Code getSeqTp() {
		return seqTp;
	}
	public void setSeqTp(SequenceType1Code seqTp) {
		this.seqTp = seqTp;
	}

	private PaymentCategoryPurpose1Code ctgyPurp;
	public PaymentCategoryPurpose1Code getCtgyPurp() {
		return ctgyPurp;
	}
	public void setCtgyPurp(PaymentCategoryPurpose1Code ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String rawName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			// InstrPrty uses the one-argument allowChild with slot 0. The later children pass -1
			// with their slots 1 to 4.
			if ( "InstrPrty".equals(name) && parser.allowChild(0) ) {
				this.instrPrty = new Priority2Code();
				return this.instrPrty;
			} else if ( "SvcLvl".equals(name) && parser.allowChild(-1, 1) ) {
				this.svcLvl = new ServiceLevelSEPA();
				return this.svcLvl;
			} else if ( "LclInstrm".equals(name) && parser.allowChild(-1, 2) ) {
				this.lclInstrm = new LocalInstrumentSEPA();
				return this.lclInstrm;
			} else if ( "SeqTp".equals(name) && parser.allowChild(-1, 3) ) {
				this.seqTp = new SequenceType1Code();
				return this.seqTp;
			} else if ( "CtgyPurp".equals(name) && parser.allowChild(-1, 4) ) {
				// PaymentCategoryPurpose1Code rejects codes outside its fixed list when it closes,
				// so an unknown purpose makes parsing fail at this child.
				this.ctgyPurp = new PaymentCategoryPurpose1Code();
				return this.ctgyPurp;
			}
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter writer) {
		// The output order matches the slot numbers used in createChild.
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}
}
