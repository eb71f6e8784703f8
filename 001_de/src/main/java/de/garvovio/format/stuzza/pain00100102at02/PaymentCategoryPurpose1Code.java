/*
 * A code text limited to a fixed set of 18 four-letter purpose codes. After the inherited
 * endElement has read the text, the value must appear in the set exactly as written. For example,
 * SALA passes, while sala or SALARY throw a SAXException that quotes the rejected value.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

/*
 * Specifies the payment category purpose.
 */
public class PaymentCategoryPurpose1Code extends TextValue {

	private static final long serialVersionUID = 1L;
	
    public PaymentCategoryPurpose1Code(java.lang.String value) {
        super(value);
    }

    public PaymentCategoryPurpose1Code() {
      super();
    }    

	@SuppressWarnings("serial")
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18){{
			
			this.add("CASH");
			this.add("CORT");
			this.add("DIVI");
			this.add("GOVT");
			this.add("HEDG");
			this.add("INTC");
			this.add("INTE");
			this.add("LOAN");
			this.add("PENS");
			this.add("SALA");
			this.add("SECU");
			this.add("SSBE");
			this.add("SUPP");
			this.add("TAXS");
			this.add("TRAD");
			this.add("TREA");
			this.add("VATX");
			this.add("WHLD");
			
	}};
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// HashSet.contains compares exactly, so case and surrounding spaces matter.
		if( !ALLOWED_VALUES.contains(value) ){
			
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
