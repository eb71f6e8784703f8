/*
 * Holds the HPBResponseOrderData body: the authentication and encryption public key info plus the
 * host id. Parsing assigns them from three ordered children at slots 0 to 2, printing writes the
 * same three elements in the same order, and the namespace declarations add the version namespace
 * as default and ds for XML Signature.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class HpbResponseData extends NamespacedElement {
	
	private static final long serialVersionUID = 1L;

	private AuthenticationInfo authenticationKeyInfo;
	private EncryptionInfo encryptionKeyInfo;
	private HostIdElement hostId;
	
	private final EbicsVersion version;
	
	/**
	 * Leaves all three values null, so only parsing fills them.
	 */
	@Deprecated
	public HpbResponseData(EbicsVersion version) {
		this.version = version;
	}
	
	public HpbResponseData(EbicsVersion version, AuthenticationInfo authenticationKeyInfo, EncryptionInfo encryptionKeyInfo, HostIdElement hostId) {
		this.version = version;
		
		this.authenticationKeyInfo = authenticationKeyInfo;
		this.encryptionKeyInfo = encryptionKeyInfo;
		this.hostId = hostId;
	}

    /**
	 * @return the authenticationKeyInfo
	 */
	public AuthenticationInfo getAuthenticationKeyInfo() {
		return authenticationKeyInfo;
	}
	
	/**
	 * @return the encryptionKeyInfo
	 */
	public EncryptionInfo getEncryptionKeyInfo() {
		return encryptionKeyInfo;
	}

	
    /**
	 * @return the hostId
	 */
	public HostIdElement getHostId() {
		return hostId;
	}
    
	@Override
	public String name() {
		return "HPBResponseOrderData";
	}

	public void printValue(XmlWriter writer) {
		// All three fields must be set before printing, and the order matches the parse slots.
		authenticationKeyInfo.printOut("AuthenticationPubKeyInfo", writer );
		encryptionKeyInfo.printOut("EncryptionPubKeyInfo", writer );
		
		hostId.printOut("HostID", writer );
	}

    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    	// Children outside the parent namespace, or out of slot order, fall through to null.
    	if( parser.isParentUri( uri) ) {
    		if( localName.equals("AuthenticationPubKeyInfo") && parser.allowChild( 0 ) ) {
        		return authenticationKeyInfo = new AuthenticationInfo();
        	}
        	if( localName.equals("EncryptionPubKeyInfo") && parser.allowChild( 1 ) ) {
        		return encryptionKeyInfo = new EncryptionInfo();
        	}
        	
        	if( localName.equals("HostID") && parser.allowChild( 2 ) ) {
        		return hostId = new HostIdElement();
        	}
    	}

    	return null;
    }
    
    @Override
    protected void endElement( ElementParser parser ) throws SAXException {
    	// Passes slot 2, the HostID, as the last mandatory child.
    	parser.checkLastMandatory( 2 );
    }
    
	public void addNamespaceDecls(XmlWriter writer) {
		writer.addNamespace("", version.getNamespace() );
		writer.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#" );
	}
}
