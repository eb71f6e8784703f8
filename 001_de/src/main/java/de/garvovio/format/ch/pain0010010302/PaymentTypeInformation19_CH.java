/*
 * Holds payment type information: instruction priority, service level, local instrument and
 * category purpose, each with a getter and a setter. createChild creates the object for a
 * recognised child in the parent's namespace, keeps it in its field and returns it to the parser.
 * printValue writes InstrPrty, SvcLvl, LclInstrm and CtgyPurp in that order. Unlike most elements
 * here, it does not override endElement.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation19_CH extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Priority2Code instrPrty;
	public Priority2Code getInstrPrty() {
		return instrPrty;
	}
	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty = instrPrty;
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

	/**
	 * The category purpose uses CategoryPurpose1_CH_Code, the only _CH type among these fields.
	 */
	private CategoryPurpose1_CH_Code ctgyPurp;
	public CategoryPurpose1_CH_Code getCtgyPurp() {
		return ctgyPurp;
	}
	public void setCtgyPurp(CategoryPurpose1_CH_Code ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}

	public PaymentTypeInformation19_CH() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// InstrPrty is tested with allowChild(0), and the other three with -1 plus their positions
		// 1 to 3, matching the printed order; unknown names return null.
		if(parser.isParentUri(uri)) {
			if("InstrPrty".equals(localName) && parser.allowChild(0)) {
				return instrPrty = new Priority2Code();
			} else if("SvcLvl".equals(localName) && parser.allowChild(-1, 1)) {
				return svcLvl = new ServiceLevel8Choice();
			} else if("LclInstrm".equals(localName) && parser.allowChild(-1, 2)) {
				return lclInstrm = new LocalInstrument2Choice();
			} else if("CtgyPurp".equals(localName) && parser.allowChild(-1, 3)) {
				return ctgyPurp = new CategoryPurpose1_CH_Code();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}
}
