/*
 * A code text whose allowed list holds only MIXD. After the inherited endElement has read the
 * text, the value is looked up in the set. Any other string, such as mixd or MIXED, is rejected
 * with a SAXException that quotes it.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

/*
 * Specifies how the transactions are grouped.
 */

public class Grouping1Code extends TextValue {

	private static final long serialVersionUID = 1L;
	
    public Grouping1Code(java.lang.String value) {
        super(value);
    }

    public Grouping1Code() {
      super();
    }    

	@SuppressWarnings("serial")
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1){{
			
			this.add("MIXD");
			
	}};
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if( !ALLOWED_VALUES.contains(value) ){
			
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
