/*
 * Holds a host id and a list of name/value parameters, parsed from a HostID child followed by
 * repeated Parameter children and printed in the same order.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Contains the host parameters.
 */
public class HostParameters extends BaseElement {

	private static final long serialVersionUID = 1L;

	HostIdElement hostId;
	/**
	 * The two-argument constructor wraps the caller's list in an unmodifiable view, so parsed
	 * Parameter children can be added only to an instance built with the no-argument constructor.
	 */
	final List<NameValuePair> parameters;

	public HostParameters() {
		parameters = new ArrayList<>();
	}

	public HostParameters( HostIdElement hostId, List<NameValuePair> parameters ) {
		this.hostId = hostId;
		this.parameters = Collections.unmodifiableList( parameters );
	}

	/**
	 * @return the hostId
	 */
	public HostIdElement getHostId() {
		return hostId;
	}

	/**
	 * @return the parameters
	 */
	public List<NameValuePair> getParameters() {
		return parameters;
	}
	
	public void printValue(XmlWriter writer) {
		hostId.printOut("HostID", writer);
		
		for( NameValuePair pair : parameters ) {
			pair.printOut("Parameter", writer);
		}
	}
	
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri( uri ) ) {
			if( localName.equals("HostID") && parser.allowChild( 0 ) ) {
				return hostId = new HostIdElement();
			}
			if( localName.equals("Parameter") && parser.allowOrIsChild( 1 ) ) {
				NameValuePair pair =  new NameValuePair();
				parameters.add( pair );
				return pair;
			}		
		
			
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// Passes only slot 0, the HostID, as the last mandatory child.
		parser.checkLastMandatory( 0 );
	}
}
