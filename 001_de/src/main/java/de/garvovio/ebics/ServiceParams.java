/*
 * Parses order parameters made of a Service entry, a SignatureFlag and repeated Parameter elements
 * into the fields inherited from OrderParams.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class ServiceParams extends OrderParams {

	private static final long serialVersionUID = 1L;

	public ServiceParams( ServiceEntry service ) {
		super(service);
	}

	@Deprecated
	public ServiceParams() {
	}
	
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri( uri ) ) {
			if( "Service".equals(localName) && parser.allowChild( 0 ) ) {
				return service = new ServiceEntry();
			}
			
			if( "SignatureFlag".equals(localName) && parser.allowChild( 1 ) ) {
				return signatureFlag = new EdsRequest();
			}
			
			// Parameter is accepted from slot 0 up to 2, and each occurrence is appended to the
			// inherited parameters list.
			if( "Parameter".equals( localName ) && parser.allowOrIsChild( 0, 2 ) ) {
				Parameter parameter =  new Parameter();
				parameters.add( parameter );
				
				return parameter;
			}
		}
		
		return null;
	}

}
