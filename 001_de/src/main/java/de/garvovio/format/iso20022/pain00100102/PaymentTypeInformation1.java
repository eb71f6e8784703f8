/*
 * Holds four optional parts of a payment type: a priority code, a choice between SvcLvl and
 * ClrChanl, a local instrument and a category purpose. These parts are read from and written to
 * XML. During parsing, createChild maps each child element name to a new object, stores it in its
 * field and returns it for the parser to fill. The nested wrapper takes the SvcLvl or ClrChanl
 * alternative. printValue writes the parts in the same order as the positions 0 to 3 given to
 * allowChild.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation1 extends BaseElement {
	/**
	 * Carries one named alternative; each getter casts what get returns for its own name, and each
	 * from factory builds a wrapper already holding the given child.
	 */
	public static class PaymentTypeInformation1_C1 extends SingleElement {
		public ServiceLevel2Choice getSvcLvl() {
			return (ServiceLevel2Choice)get(ServiceLevel2Choice.class, "SvcLvl");
		}
		
		public static PaymentTypeInformation1_C1 fromSvcLvl(ServiceLevel2Choice child) {
			return new PaymentTypeInformation1_C1("SvcLvl", child);
		}
		
		public ClearingChannel2Code getClrChanl() {
			return (ClearingChannel2Code)get(ClearingChannel2Code.class, "ClrChanl");
		}
		
		public static PaymentTypeInformation1_C1 fromClrChanl(ClearingChannel2Code child) {
			return new PaymentTypeInformation1_C1("ClrChanl", child);
		}
		
		public PaymentTypeInformation1_C1() {
		}
		
		protected PaymentTypeInformation1_C1(String localName, BaseElement child) {
			super(localName, child);
		}
		
		/**
		 * The outer createChild consults this before it opens a wrapper, so these names must stay
		 * in step with the branches of createChild below.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("SvcLvl".equals(localName)) return true;
				if ("ClrChanl".equals(localName)) return true;
			}
			return false;
		}
		
		protected boolean isSubSequence() { return true; }
		
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("SvcLvl".equals(localName) && parser.allowChild(0)) return setElement(localName, new ServiceLevel2Choice());
				if ("ClrChanl".equals(localName) && parser.allowChild(-1, 0)) return setElement(localName, new ClearingChannel2Code());
			}
			
			return null;
		}
	}
	
	private Priority2Code instrPrty;
	private PaymentTypeInformation1_C1 choice1;
	private LocalInstrument1Choice lclInstrm;
	private PaymentCategoryPurpose1Code ctgyPurp;
	
	public Priority2Code getInstrPrty() {
		return instrPrty;
	}

	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty = instrPrty;
	}
	
	public PaymentTypeInformation1_C1 getChoice1() {
		return choice1;
	}

	public void setChoice1(PaymentTypeInformation1_C1 choice1) {
		this.choice1 = choice1;
	}

	public LocalInstrument1Choice getLclInstrm() {
		return lclInstrm;
	}

	public void setLclInstrm(LocalInstrument1Choice lclInstrm) {
		this.lclInstrm = lclInstrm;
	}

	public PaymentCategoryPurpose1Code getCtgyPurp() {
		return ctgyPurp;
	}

	public void setCtgyPurp(PaymentCategoryPurpose1Code ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}

	public PaymentTypeInformation1() {
	}
	
	/**
	 * Returns the stored child, or null when neither name nor namespace fits. The second
	 * allowChild argument is the part's position, matching printValue's order; for example, a
	 * LclInstrm child lands in lclInstrm at position 2.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstrPrty".equals(localName) && parser.allowChild(0)) return instrPrty = new Priority2Code();
			if ("LclInstrm".equals(localName) && parser.allowChild(-1, 2)) return lclInstrm = new LocalInstrument1Choice();
			if ("CtgyPurp".equals(localName) && parser.allowChild(-1, 3)) return ctgyPurp = new PaymentCategoryPurpose1Code();
		}
		
		// Sits outside the namespace block because matches does its own isParentUri test; SvcLvl
		// or ClrChanl yields an empty wrapper at position 1.
		if (PaymentTypeInformation1_C1.matches(parser, uri, localName) && parser.allowChild(-1, 1)) return choice1 = new PaymentTypeInformation1_C1();
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		// The wrapper writes its chosen child itself, so it is only called when present.
		if (choice1 != null) choice1.printValue(writer);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}

	private static final long serialVersionUID = 1L;
}
