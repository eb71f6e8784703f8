package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Optional type details of a payment. It calls no checkLastMandatory, because none of its four
 * children is mandatory.
 */
public class PaymentTypeInformation19 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/*+ Priority2Code */
	private Priority2Code instrPrty;
	/** PaymentType information used by the banks to agree on a service differentiation where transactions within the same 
	 * payment information group have different priorities. */
	public Priority2Code getInstrPrty() {
		return instrPrty;
	}
	/** PaymentType information used by the banks to agree on a service differentiation where transactions within the same 
	 * payment information group have different priorities. */
	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty = instrPrty;
	}
	
	/*+ ServiceLevel8Choice */
	private ServiceLevel8Choice svcLvl;
	/** Agreement under which or rules under which the transaction should be processed. */
	public ServiceLevel8Choice getSvcLvl() {
		return svcLvl;
	}
	/** Agreement under which or rules under which the transaction should be processed. */
	public void setSvcLvl(ServiceLevel8Choice svcLvl) {
		this.svcLvl = svcLvl;
	}
	
	/*+ LocalInstrument2Choice */
	private LocalInstrument2Choice lclInstrm;
	/** User community specific instrument. Usage: This element is used to specify a local instrument, local clearing 
	 * option and/or further qualify the service or service level. */
	public LocalInstrument2Choice getLclInstrm() {
		return lclInstrm;
	}
	/** User community specific instrument. Usage: This element is used to specify a local instrument, local clearing 
	 * option and/or further qualify the service or service level. */
	public void setLclInstrm(LocalInstrument2Choice lclInstrm) {
		this.lclInstrm = lclInstrm;
	}
	
	/*+ CategoryPurpose1Choice */
	private CategoryPurpose1Choice ctgyPurp;
	/** Specifies the high level purpose of the individual transaction. Usage: the purpose is used by the end-
	 * customers, that are the initiating party and the beneficiary of the transactions. */
	public CategoryPurpose1Choice getCtgyPurp() {
		return ctgyPurp;
	}
	/** Specifies the high level purpose of the individual transaction. Usage: the purpose is used by the end-
	 * customers, that are the initiating party and the beneficiary of the transactions. */
	public void setCtgyPurp(CategoryPurpose1Choice ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}
	
	/** Creates a PaymentTypeInformation19 */
	public PaymentTypeInformation19() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String elementName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Indices 0 to 3 follow the order printValue writes. InstrPrty comes first and uses
			// the one-argument form. The others pass -1 as their first number, because no child
			// before them is mandatory.
			if ("InstrPrty".equals(name) && parser.allowChild(0))
				return instrPrty = new Priority2Code();
			if ("SvcLvl".equals(name) && parser.allowChild(-1, 1))
				return svcLvl = new ServiceLevel8Choice();
			if ("LclInstrm".equals(name) && parser.allowChild(-1, 2))
				return lclInstrm = new LocalInstrument2Choice();
			if ("CtgyPurp".equals(name) && parser.allowChild(-1, 3))
				return ctgyPurp = new CategoryPurpose1Choice();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Keep this order in step with the indices in createChild.
		out.writeNamespacedElement(null, "InstrPrty", instrPrty);
		out.writeNamespacedElement(null, "SvcLvl", svcLvl);
		out.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		out.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}
}
