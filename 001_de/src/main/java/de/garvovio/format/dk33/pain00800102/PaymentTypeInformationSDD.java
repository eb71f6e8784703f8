package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the type of payment.<br/>
 * The selected information should allow reconstruction of the payment account posting at the level of <code>PaymentInstructionInformation</code>. 
 */
public class PaymentTypeInformationSDD extends BaseElement {	
	private static final long serialVersionUID = 1L;

	private ServiceLevel svcLvl;
	
	/**
	 * Mandatory<br/>
	 * Identifies the service or service level that applies to the group of transactions contained in the message.
	 */
	public ServiceLevel getSvcLvl() {
		return svcLvl;
	}

	private LocalInstrumentSEPA lclInstrm;
	
	/**
	 * Mandatory<br/>
	 * Defines the niche that applies to the group of transactions contained in the collection.<br/>
	 */
	public LocalInstrumentSEPA getLclInstrm() {
		return lclInstrm;
	}

	private SequenceType1Code seqTp;
	
	/**
	 * Mandatory
	 * Identifies the direct debit sequence of a collection, such as first, final, recurrent, or one-off.
	 */
	public SequenceType1Code getSeqTp() {
		return seqTp;
	}
	
	private CategoryPurposeSEPA ctgyPurp;

	/**
	 * Optional
	 * Specifies the high level purpose of the payment.
	 */
	public CategoryPurposeSEPA getCtgyPurp() {
		return ctgyPurp;
	}

	public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp) {
		this.ctgyPurp = ctgyPurp;
	}

	/**
	 * Generic constructor (use this for full assembly).
	 */
	public PaymentTypeInformationSDD(ServiceLevel svcLvl,
			LocalInstrumentSEPA lclInstrm,
			SequenceType1Code seqTp) {
		// Takes the three mandatory parts. CtgyPurp is optional and set separately.
		super();
		this.svcLvl = svcLvl;
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
	}

	/**
	 * Empty constructor; only for use for parsing.
	 */	
	public PaymentTypeInformationSDD() {
		super();
	}

	/**
	 * Positions 0 to 3 follow the write order in printValue. Each child has one fixed position, so
	 * none may appear out of order or repeat.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,	String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("SvcLvl".equals(localName) && parser.allowChild(0)) {
				return svcLvl = new ServiceLevel();
			} else if ("LclInstrm".equals(localName) && parser.allowChild(1)) {
				return lclInstrm = new LocalInstrumentSEPA();
			} else if ("SeqTp".equals(localName) && parser.allowChild(2)) {
				return seqTp = new SequenceType1Code();
			} else if ("CtgyPurp".equals(localName) && parser.allowChild(3)) {
				return ctgyPurp = new CategoryPurposeSEPA();				
			}			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// SeqTp at position 2 is the last mandatory child. The optional CtgyPurp may be missing at
		// the end.
		parser.checkLastMandatory(2);

	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This order must match the positions in createChild.
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}

}
