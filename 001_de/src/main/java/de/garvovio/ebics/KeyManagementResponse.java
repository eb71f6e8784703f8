/*
 * Models the top-level key management response: a header section whose mutable part carries the
 * report, and a body. createHandler builds an empty instance for one version and hands it to a
 * ResponseHandler2 for parsing. During parsing, setAttributes checks the Version attribute against
 * that version and reads Revision, and createChild fills header and body. processResponse checks
 * the header report's return code before the body's. Writing declares the namespaces, adds the
 * attributes and then prints header and body.
 */
package de.garvovio.ebics;

import java.io.File;

import org.xml.sax.SAXException;

public class KeyManagementResponse extends AbstractResponse
{
	private static final long serialVersionUID= 1L;

	/**
	 * Entries are indexed by version number minus 2, so the first entry belongs to the version
	 * whose number is 2.
	 */
	private static final String[] SCHEMA_LOCATIONS=
		{
		EbicsVersion.VERSION_H002.getNamespace() + " http://www.ebics.org/H002/ebics_keymgmt_response.xsd",
		EbicsVersion.VERSION_H003.getNamespace() + " http://www.ebics.org/H003/ebics_keymgmt_response.xsd",
		EbicsVersion.VERSION_H004.getNamespace() + " http://www.ebics.org/H004/ebics_keymgmt_response_H004.xsd"
		};

    private EbicsVersion version;
    private int revision;
    private ResponseHeaderSection header;
    private KeyManagementResponseBody body;
    public File file ;
    
    public KeyManagementResponse (EbicsVersion version)
	{
		this.version= version;
	}

	public KeyManagementResponse( EbicsVersion version, ResponseHeaderSection headerSection, KeyManagementResponseBody body )
	{
		this.version= version;
		// Revision starts at 1, the same default setAttributes uses when the attribute is missing.
		this.revision= 1;
		this.header= headerSection;
		this.body= body;
	}

	@Override
	public String name()
	{
		return "ebicsKeyManagementResponse";
	}

	public KeyManagementResponseBody getBody()
	{
		return body;
	}

	public ResponseHeaderSection getHeader()
	{
		return header;
	}

	public EbicsVersion getVersion()
	{
		return version;
	}

	public int getRevision()
	{
		return revision;
	}

	public void processResponse() throws EbicsException
	{
		// The header report is checked first, so an error there is raised with its report text
		// before the body's code is looked at.
		ReportBody report= header.getMutable();
		report.getReturnCode().throwOnError( report.getReportText() );

		body.getReturnCode().throwIfError();
	}

	@Override
	public TimestampElement getBankParameter()
	{
		return body.getTimestampBankParameter();
	}

	@Override
	protected void addAttributes( XmlWriter dest )
	{
		// Only versions that have an entry get a schemaLocation attribute; for example, number 4
		// reads index 2 because the length 3 is greater than 2, while a higher number writes none.
		if ( SCHEMA_LOCATIONS.length > version.getNumber() - 2 )
		{
			dest.writeAttribute( "xsi:schemaLocation", SCHEMA_LOCATIONS[ version.getNumber() - 2 ]);
		}
		dest.writeAttribute( "Version", version.getValue() );
		dest.writeAttribute( "Revision", Integer.toString( revision ) );
	}

	@Override
	public void printValue( XmlWriter dest )
	{
		header.printOut( "header", dest );
		body.printOut( "body", dest );
	}

	@Override
	public void addNamespaceDecls( XmlWriter dest )
	{
		dest.addNamespace( "", version.getNamespace() );
		
		// Uses the same bound as addAttributes, so the xsi prefix is declared exactly when
		// xsi:schemaLocation is written.
		if ( SCHEMA_LOCATIONS.length > version.getNumber() - 2 )
		{
			dest.addNamespace( "xsi", "http://www.w3.org/2001/XMLSchema-instance" );
		}
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String parentUri, String localName,
		String qName ) throws SAXException
	{
		if( parser.isParentUri( parentUri ))
		{
			if( localName.equals( "header" ) && parser.allowChild( 0 ))
				return header= new ResponseHeaderSection();
			if( localName.equals( "body" ) && parser.allowChild( 1 ))
				return body= new KeyManagementResponseBody();
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser context ) throws SAXException
	{
		context.checkLastMandatory( 1 );
	}

	@Override
	protected void setAttributes( ElementAttributes attributes )
		throws SAXException
	{
		attributes.checkMandatoryValue( "Version", version.getValue() );
		// A missing Revision counts as 1; values outside 1 to 99, such as 0 or 100, fail the
		// parse.
		revision= attributes.getIntOrDefault( "Revision", 1 );
		if (revision < 1 || revision > 99)
				throw new SAXException("Ebics revision="+ revision+ " out of range");
	}

	public static ResponseHandler2<KeyManagementResponse> createHandler( EbicsVersion version )
	{
		KeyManagementResponse element= new KeyManagementResponse( version );
		element.version= version;
		return new ResponseHandler2<KeyManagementResponse>( version.getNamespace(), element);
	}

}
