/*
 * Holds the service level, local instrument, sequence type and category purpose of one XML
 * element, as a variant of the plain payment type class. Service level and local instrument use
 * the _GBIC types, while sequence type and category purpose use the same types as the plain class.
 * createChild builds each child for a matching tag in this element's namespace and keeps it in its
 * field. endElement checks mandatory children with index 2. printValue writes the fields in the
 * order SvcLvl, LclInstrm, SeqTp, CtgyPurp.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation22_GBIC extends BaseElement {

	private static final long serialVersionUID = 1L;

	// ### Elements ### //
	
	private ServiceLevel8Choice_GBIC svcLvl;
	
	private LocalInstrument2Choice_GBIC lclInstrm;

	private SequenceType1Code seqTp;

	private CategoryPurpose1Choice ctgyPurp;


	// ### Store Data ### //
	
	public ServiceLevel8Choice_GBIC getSvcLvl() {
		return svcLvl;
	}

	public LocalInstrument2Choice_GBIC getLclInstrm() {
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
	public PaymentTypeInformation22_GBIC(ServiceLevel8Choice_GBIC svcLvl,
			LocalInstrument2Choice_GBIC lclInstrm, SequenceType1Code seqTp) {
		// Of the constructors here, only this one calls super() explicitly; the no-argument
		// constructor leaves the call implicit.
		super();
		this.svcLvl = svcLvl;
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
	}

	public PaymentTypeInformation22_GBIC() {
	}

	
	// ### Handling ### //
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Tags from another namespace fall through to the null return.
		if(parser.isParentUri(uri)) {
			// The allowChild indexes 0 to 3 follow the printValue order, so a new child must get
			// both an index here and a write call below.
			if("SvcLvl".equals(localName) && parser.allowChild(0)) return svcLvl = new ServiceLevel8Choice_GBIC();
			if("LclInstrm".equals(localName) && parser.allowChild(1)) return lclInstrm = new LocalInstrument2Choice_GBIC();
			if("SeqTp".equals(localName) && parser.allowChild(2)) return seqTp = new SequenceType1Code();
			if("CtgyPurp".equals(localName) && parser.allowChild(3)) return ctgyPurp = new CategoryPurpose1Choice(); 
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The index 2 is the one given to SeqTp in createChild.
		parser.checkLastMandatory(2);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The write order defines the output element order and matches the parse indexes.
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);		
	}

}
