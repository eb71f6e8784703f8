package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/*
 * Message Item - Mandatory
 * Set of characteristics shared by all individual 
 * transactions included in the message.
 * 
 */
public class GroupHeader1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/*
	 * Message Item - Mandatory
	 * Point to point reference, as assigned by the instructing 
	 * party, to identify the message. 
	 */
	// Max35Text
	private Max35Text msgId;

	// Max35Text
	public Max35Text getMsgId() {
		return msgId;
	}
	
	
	/*
	 * Message Item - Mandatory
	 * Date and time at which the message was created.
	 */
	// ISODateTime
	private ISODateTime creDtTm;

	// ISODateTime
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}
	
	
	/*
	 * Message Item - Optional
	 * If this element is present and set to "true", it indicates that batch booking 
	 * is requested. If it is present and set to "false", 
	 * it indicates that booking per transaction is requested. 
	 */
	// BatchBookingIndicator
	private BatchBookingIndicator btchBookg;
	
	// BatchBookingIndicator
	public BatchBookingIndicator getBtchBookg() {
		return btchBookg;
	}

	public void setBtchBookg(BatchBookingIndicator btchBookg) {
		this.btchBookg = btchBookg;
	}
	
	/*
	 * Message Item - Mandatory
	 * Number of individual transactions contained in the message.
	 * restrinction: Pattern: [0-9]{1,15}
	 */
	// Max15NumericText
	private GroupHeader1_L1 nbOfTxs;

	// Max15NumericText
	public GroupHeader1_L1 getNbOfTxs() {
		return nbOfTxs;
	}
	
	public static class GroupHeader1_L1 extends Max15NumericText {
		
		private static final long serialVersionUID = 1L;
		
		public GroupHeader1_L1(java.lang.String value) {
	        super(value);
		}
	
		public GroupHeader1_L1() {
			super();
		}
		
		/**
		 * Narrower than the base type. The inherited [0-9]{1,15} check runs first, so the count is
		 * 1 to 6 digits with no leading zero, from 1 to 999999. "0" and "1234567" are both
		 * rejected.
		 */
		private static final Pattern PATTERN = Pattern.compile("[1-9].{0,5}");
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The base digit check runs first, so '.' in PATTERN only meets digits once that check
			// has passed.
			super.endElement(parser);
			
			TextValue.TextParser s = (TextValue.TextParser)parser;
			
			// restriction Pattern [1-9].{0,5}
			s.checkPattern(PATTERN);
		}
	}
	
	
	/*
	 * Message Item - Optional
	 * Total of all individual amounts included in the message, 
	 * irrespective of currencies.
	 * restrinction: Pattern: (([1-9]\d*)|(0))(\.\d{1,2})?
	 */
	// DecimalNumber
	private GroupHeader1_L2 ctrlSum;

	// DecimalNumber
    public GroupHeader1_L2 getCtrlSum() {
		return ctrlSum;
	}
    
    public void setCtrlSum(GroupHeader1_L2 ctrlSum) {
		this.ctrlSum = ctrlSum;
	}
	
	/**
	 * Control sum from 0.01 to 999999999999.99 with at most two decimals and no leading zeros.
	 * "1500.5" passes; "0.00" fails the minimum; "01.50" and "12.345" fail the pattern.
	 */
	public static class GroupHeader1_L2 extends DecimalNumber {
		
		private static final long serialVersionUID = 1L;
		
		public GroupHeader1_L2(java.math.BigDecimal value) {
	        super(value);
		}
	
		public GroupHeader1_L2() {
			super();
		}
		
		// restriction minInclusive 0.01
		private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
		
		// restriction maxInclusive 999999999999.99
		private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999999.99");
		
		private static final Pattern PATTERN = Pattern.compile("(([1-9]\\d*)|(0))(\\.\\d{1,2})?");
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The numeric range is checked before the textual pattern.
			super.endElement(parser);
			
			// restriction minInclusive 0.01
			checkMinInclusive(MIN_INCLUSIVE);
			
			// restriction maxInclusive 999999999999.99
			checkMaxInclusive(MAX_INCLUSIVE);
			
			TextValue.TextParser s = (TextValue.TextParser)parser;
			
			// restriction Pattern (([1-9]\d*)|(0))(\.\d{1,2})?
			s.checkPattern(PATTERN);
		}
	}

	
	/*
	 * Message Item - Mandatory
	 * Specifies how the transactions are grouped within the message. 
	 */
	//Grouping1Code
	private Grouping1Code grpg;

	//Grouping1Code
	public Grouping1Code getGrpg() {
		return grpg;
	}
	
	
	/*
	 * Message Item - Mandatory
	 * Party that initiates the message.
	 */
	//RB32_InitgPty_PartyIdentification8
	private RB32_InitgPty_PartyIdentification8 initgPty;

	//RB32_InitgPty_PartyIdentification8
	public RB32_InitgPty_PartyIdentification8 getInitgPty() {
		return initgPty;
	}
	
	
	/**
	 * Takes the five mandatory children. BtchBookg and CtrlSum are optional and set through their
	 * setters.
	 */
	public GroupHeader1(Max35Text msgId, 
			ISODateTime creDtTm,
			GroupHeader1_L1 nbOfTxs,
			Grouping1Code grpg ,
			RB32_InitgPty_PartyIdentification8 initgPty){

		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.grpg = grpg;
		this.initgPty = initgPty;
	}
	public GroupHeader1(){}

	/**
	 * Positions follow schema order 0 to 6, the same order printValue writes.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(nsUri)) {
			
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				msgId = new Max35Text();
				child = msgId;
			}
			else if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				creDtTm = new ISODateTime();
				child = creDtTm;
			}
			else if ("BtchBookg".equals(localName) && parser.allowChild(2)) {
				btchBookg = new BatchBookingIndicator();
				child = btchBookg;
			}
			else if ("NbOfTxs".equals(localName) && parser.allowChild(1,3)) {
				nbOfTxs = new GroupHeader1_L1();
				child = nbOfTxs;
			}
			else if ("CtrlSum".equals(localName) && parser.allowChild(4)) {
				ctrlSum = new GroupHeader1_L2();
				child = ctrlSum;
			}
			else if ("Grpg".equals(localName) && parser.allowChild(3,5)) {
				grpg = new Grouping1Code();
				child = grpg;
			}
			else if ("InitgPty".equals(localName) && parser.allowChild(6)) {
				initgPty = new RB32_InitgPty_PartyIdentification8();
				child = initgPty;
			}
			
		}
		return child;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		// InitgPty at position 6 is the last mandatory child.
		parser.checkLastMandatory(6);
	}
	@Override
	protected void printValue(XmlWriter xml) {
		// Write order must match the positions createChild uses, or the output breaks the order
		// the parser expects.
		xml.writeNamespacedElement(null, "MsgId", msgId);
		
		xml.writeNamespacedElement(null, "CreDtTm", creDtTm);
		
		xml.writeNamespacedElement(null, "BtchBookg", btchBookg);
		
		xml.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		
		xml.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		
		xml.writeNamespacedElement(null, "Grpg", grpg);
		
		xml.writeNamespacedElement(null, "InitgPty", initgPty);
	}
	
}
