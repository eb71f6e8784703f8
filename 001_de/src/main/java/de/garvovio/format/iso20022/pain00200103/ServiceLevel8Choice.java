/*
 * Represents a choice between a code and a proprietary text for a service level, wrapping
 * whichever alternative is present in the nested ServiceLevel8Choice_C1. When parsing, the outer
 * createChild uses matches to recognise Cd or Prtry and only then creates the wrapper; the
 * wrapper's own createChild stores the concrete value through setElement under that name. For
 * writing, callers build the wrapper with fromCd or fromPrtry and pass it to the constructor.
 * printValue then delegates to the wrapper without writing an element of its own.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

public class ServiceLevel8Choice extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	public static class ServiceLevel8Choice_C1 extends de.garvovio.ebics.SingleElement {
		
		private static final long serialVersionUID = 1L;

		protected ServiceLevel8Choice_C1(String name, BaseElement childElement) {
			super(name, childElement);
		}
		
		public ExternalServiceLevel1Code getCd() {
			return get(ExternalServiceLevel1Code.class, "Cd");
		}
		
		public static ServiceLevel8Choice_C1 fromCd(ExternalServiceLevel1Code element) {
			return new ServiceLevel8Choice_C1("Cd", element);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static ServiceLevel8Choice_C1 fromPrtry(Max35Text element) {
			return new ServiceLevel8Choice_C1("Prtry", element);
		}
		
		public ServiceLevel8Choice_C1() { }

		/**
		 * The outer createChild calls this before any wrapper exists, to decide whether an
		 * incoming element belongs to this choice at all.
		 */
		static boolean matches(ElementParser parser,
				String namespaceUri, String localName) {

			if (!parser.isParentUri(namespaceUri)) { return false; }
			
			if ("Cd".equals(localName)) { return true; }
			if ("Prtry".equals(localName)) { return true; }

			return false;
		}

		@Override
	    protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild(ElementParser parser,
				String namespaceUri, String localName, String qName)
				throws org.xml.sax.SAXException {
			
			if (!parser.isParentUri(namespaceUri)) { return null; }

			// Both alternatives ask for position 0, so they compete for the same slot rather than
			// following one another.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new ExternalServiceLevel1Code());
			}
			if ("Prtry".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new Max35Text());
			}

			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser)
				throws org.xml.sax.SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private ServiceLevel8Choice.ServiceLevel8Choice_C1 choice1;

	public ServiceLevel8Choice.ServiceLevel8Choice_C1 getChoice1() {
		return choice1;
	}

	public ServiceLevel8Choice(ServiceLevel8Choice.ServiceLevel8Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public ServiceLevel8Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String namespaceUri, String localName, String qName)
			throws org.xml.sax.SAXException {
		
		if (!ServiceLevel8Choice_C1.matches(parser, namespaceUri, localName)) { return null; }

		if (parser.allowChild(0)) {
			return (this.choice1 = new ServiceLevel8Choice.ServiceLevel8Choice_C1());
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
			throws org.xml.sax.SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter target) {
		
		// choice1 must be set, either by parsing or through the constructor, before printing,
		// because it is dereferenced here.
		choice1.printValue(target);
	}
}
