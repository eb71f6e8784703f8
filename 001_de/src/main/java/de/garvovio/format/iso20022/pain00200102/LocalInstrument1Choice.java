/*
 * Models a choice element holding one of two alternatives, a Cd code or a Prtry text. The outer
 * createChild asks the nested holder's matches whether the incoming name is one of them, then
 * creates the holder and keeps it in choice1. The holder's createChild builds the concrete child
 * and records it with setElement under that name. printValue passes writing straight to the
 * holder.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class LocalInstrument1Choice extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	/**
	 * fromCd and fromPrtry fix the name that getCd and getPrtry later pass to get, so each getter
	 * reads back only a value stored under its own name.
	 */
	public static class LocalInstrument1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected LocalInstrument1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalLocalInstrumentCode getCd() {
			return get(ExternalLocalInstrumentCode.class, "Cd");
		}
		
		public static LocalInstrument1Choice_C1 fromCd(ExternalLocalInstrumentCode e){
			return new LocalInstrument1Choice_C1("Cd", e);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static LocalInstrument1Choice_C1 fromPrtry(Max35Text e){
			return new LocalInstrument1Choice_C1("Prtry", e);
		}
		

		public LocalInstrument1Choice_C1() {
		}

		/**
		 * Side-effect-free test run before any object exists; for example "Cd" in the parent
		 * namespace gives true. It must list the same names as createChild below.
		 */
		static boolean matches(ElementParser p, String uri, String local) {
			if (p.isParentUri(uri)) {
				if ("Cd".equals(local)) {
					return true;
				} else if ("Prtry".equals(local)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Both alternatives claim slot 0 since they share one position. The object is recorded
		 * with setElement under its local name and returned so it receives the content.
		 */
		@Override
		protected BaseElement createChild(ElementParser p, String uri, String local, String qName) throws SAXException {
			if (p.isParentUri(uri)) {
				if ("Cd".equals(local) && p.allowChild(0)) {
					return setElement(local, new ExternalLocalInstrumentCode());
				} else if ("Prtry".equals(local) && p.allowChild(0)) {
					return setElement(local, new Max35Text());
				}
			}
			return null;
		}


		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
	}

	@Override
	public String name() {
		return "LocalInstrument1Choice";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter w) {

	}


	/**
	 * Null until parsing or the one-argument constructor sets it; printValue dereferences it.
	 */
	private LocalInstrument1Choice_C1 choice1;

	public LocalInstrument1Choice_C1 getChoice1() {
		return choice1;
	}

	public LocalInstrument1Choice(LocalInstrument1Choice_C1 c) {
		this.choice1 = c;
	}

	public LocalInstrument1Choice() {
	};

	@Override
	protected BaseElement createChild(ElementParser p, String uri, String local, String qName) throws SAXException {
		if (LocalInstrument1Choice_C1.matches(p, uri, local) && p.allowChild(0)) {
			return choice1 = new LocalInstrument1Choice_C1();
		}
		return null;
	}


	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter w) {
		this.choice1.printValue(w);
	}

}
