/*
 * Models a choice that holds one of five alternatives: a single FrSeq or ToSeq text, or a list of
 * FrToSeq ranges, EQSeq texts or NEQSeq texts. The outer class creates an empty
 * SequenceRange1Choice_C1 once matches accepts the incoming element name. The nested object then
 * stores the chosen element under its name through SingleElement.setElement and returns it to the
 * parser to fill. On output the outer printValue delegates straight to the nested choice, so no
 * wrapper element of its own is written.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SequenceRange1Choice extends BaseElement {
	
	/**
	 * Each static from* factory builds an instance holding one element under a fixed name, and the
	 * matching getter reads it back through SingleElement.get with the same name string, so
	 * factory and getter names must stay in step.
	 */
	public static class SequenceRange1Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;

		protected SequenceRange1Choice_C1(String elementName, BaseElement elementValue) { super(elementName, elementValue); }
		
		public Max35Text getFrSeq() { return get(Max35Text.class, "FrSeq"); }
		public static SequenceRange1Choice_C1 fromFrSeq(Max35Text value) { return new SequenceRange1Choice_C1("FrSeq", value); }
		
		public Max35Text getToSeq() { return get(Max35Text.class, "ToSeq"); }
		public static SequenceRange1Choice_C1 fromToSeq(Max35Text value) { return new SequenceRange1Choice_C1("ToSeq", value); }
		
		public ElementList<SequenceRange1> getFrToSeqs() { return get(ElementList.class, "FrToSeq"); }
		public static SequenceRange1Choice_C1 fromFrToSeqs(ElementList<SequenceRange1> values) { return new SequenceRange1Choice_C1("FrToSeq", values); }
		
		public ElementList<Max35Text> getEQSeqs() { return get(ElementList.class, "EQSeq"); }
		public static SequenceRange1Choice_C1 fromEQSeqs(ElementList<Max35Text> values) { return new SequenceRange1Choice_C1("EQSeq", values); }
		
		public ElementList<Max35Text> getNEQSeqs() { return get(ElementList.class, "NEQSeq"); }
		public static SequenceRange1Choice_C1 fromNEQSeqs(ElementList<Max35Text> values) { return new SequenceRange1Choice_C1("NEQSeq", values); }
		
		public SequenceRange1Choice_C1() {}
		
		/**
		 * The outer createChild calls this before any choice object exists. A name handled in
		 * createChild below but missing here is never given a choice object by the outer class.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("FrSeq".equals(localName)) return true;
				if("ToSeq".equals(localName)) return true;
				if("FrToSeq".equals(localName)) return true;
				if("EQSeq".equals(localName)) return true;
				if("NEQSeq".equals(localName)) return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() { return true; }
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				if("FrSeq".equals(localName)) {
					if(parser.allowChild(0)) return setElement(localName, new Max35Text());
				} else if("ToSeq".equals(localName)) {
					if(parser.allowChild(0)) return setElement(localName, new Max35Text());
				} else if("FrToSeq".equals(localName)) {
					// The three list alternatives use allowOrIsChild where the single ones use
					// allowChild. They wrap their items in an ElementList typed to the item class
					// and named after the element.
					if(parser.allowOrIsChild(0)) return setElement(localName, new ElementList<SequenceRange1>(SequenceRange1.class, localName));
				} else if("EQSeq".equals(localName)) {
					if(parser.allowOrIsChild(0)) return setElement(localName, new ElementList<Max35Text>(Max35Text.class, localName));
				} else if("NEQSeq".equals(localName)) {
					if(parser.allowOrIsChild(0)) return setElement(localName, new ElementList<Max35Text>(Max35Text.class, localName));
				}
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Index 0 is the only child position this nested choice uses.
			parser.checkLastMandatory(0);
		}
		
	}
	
	private static final long serialVersionUID = 1L;
	private SequenceRange1Choice_C1 choice1;
	
	public SequenceRange1Choice_C1 getChoice1() { return choice1; }
	
	public SequenceRange1Choice(SequenceRange1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public SequenceRange1Choice() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// All five alternatives share child index 0 here. The created choice object has no content
		// yet, and its own createChild stores whichever alternative appears.
		if(SequenceRange1Choice_C1.matches(parser, uri, localName)) {
			if(parser.allowChild(0))
				return choice1 = new SequenceRange1Choice_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be non-null here; with null this call throws NullPointerException.
		choice1.printValue(writer);
	}
}
