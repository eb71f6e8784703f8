package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * Java class for TransactionChannel1Code simple type.
 * <p>
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="TransactionChannel1Code">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ECOM"/>
 *     &lt;enumeration value="MAIL"/>
 *     &lt;enumeration value="TLPH"/>
 *     &lt;enumeration value="TVPY"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
public class TransactionChannel1Code extends TextValue {

private static final long	serialVersionUID	= 1L;

public TransactionChannel1Code(String value) {
	super(value);
}

public TransactionChannel1Code() {
	super();
}

/**
 * Only these four codes pass, and matching is exact and case-sensitive. For example, "ecom" or
 * "ECOM " is rejected.
 */
private static final HashSet<String>	ALLOWED_VALUES;
static {
	ALLOWED_VALUES = new HashSet<String>(4);
	ALLOWED_VALUES.add("ECOM");
	ALLOWED_VALUES.add("MAIL");
	ALLOWED_VALUES.add("TLPH");
	ALLOWED_VALUES.add("TVPY");
}

@Override
protected void endElement(ElementParser ep) throws SAXException {
	super.endElement(ep);
	// The check runs on the value left after super.endElement. A null value is not in the set and
	// is rejected as well. Values passed to the constructor are not checked here.
	if (!ALLOWED_VALUES.contains(value)) {
		throw new SAXParseException("Value '" + value + "' not allowed", ep.getLocator());
	}
}

}
