/*
 * Holds the service level, local instrument, sequence type and category purpose children of one
 * XML element, and fills them in while a document is parsed. During parsing, createChild maps each
 * child tag in this element's namespace to a new object, stores it in the matching field and
 * returns it. endElement then asks the parser to check mandatory children with index 2. printValue
 * writes the four fields back in the fixed order SvcLvl, LclInstrm, SeqTp, CtgyPurp. Only the
 * category purpose has a setter; the other three come from the constructor or from parsing.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation22 extends BaseElement {

	private static final long serialVersionUID = 1L;


	// ### ElementS ### //
	
	private ServiceLevel8Choice svcLvl;
	
	private LocalInstrument2Choice lclInstrm;
	
	private SequenceType1Code seqTp;
	
	private CategoryPurpose1Choice ctgyPurp;

	
	// ### Store Data ### //
	
	public ServiceLevel8Choice getSvcLvl() {
		return svcLvl;
	}

	public LocalInstrument2Choice getLclInstrm() {
		return lclInstrm;
	}

	public SequenceType1Code getSeqTp() {
		return seqTp;
	}
	
	public CategoryPurpose1Choice getCtgyPurp() {
		return ctgyPurp;
	}

	public void setCtgyPurp(CategoryPurpose1Choice ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}


	// ### Constructor ### //

	/**
	 * Constructor setting the service level, local instrument and sequence type.
	 */
	public PaymentTypeInformation22(ServiceLevel8Choice svcLvl, LocalInstrument2Choice lclInstrm,
			SequenceType1Code seqTp) {
		this.svcLvl = svcLvl;
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
	}

	public PaymentTypeInformation22() {
	}

	
	// ### Handling ### //
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Tags from any other namespace skip every branch, and the method returns null for them.
		if(parser.isParentUri(uri)) {
			// The index passed to allowChild matches the tag's place in the printValue order, 0 to
			// 3. A tag becomes a field only when the parser allows that index.
			if("SvcLvl".equals(localName) && parser.allowChild(0)) return svcLvl = new ServiceLevel8Choice();
			if("LclInstrm".equals(localName) && parser.allowChild(1)) return lclInstrm = new LocalInstrument2Choice();
			if("SeqTp".equals(localName) && parser.allowChild(2)) return seqTp = new SequenceType1Code();
			if("CtgyPurp".equals(localName) && parser.allowChild(3)) return ctgyPurp = new CategoryPurpose1Choice(); 
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 2 is the one SeqTp uses in createChild.
		parser.checkLastMandatory(2);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The order of these calls sets the element order in the output. It must stay in step with
		// the indexes used in createChild.
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);		
	}

}
