/*
 * Describes a bank server as one or more server URLs, an institute name and an optional host id,
 * read from SAX events and written back in the same order. During parsing each URL element is
 * appended to the urls list, and Institute is accepted only once that list is non-empty. ServerUrl
 * carries an optional valid_from date attribute that DateTime2 converts in both directions.
 */
package de.garvovio.ebics;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class BankServerInfo extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * The deprecated constructor starts this list empty for parsing, while the other constructor
	 * keeps the caller's list itself.
	 */
	private final List<ServerUrl> urls;
	private TextValue institute;
	private HostIdElement hostId;

	@Deprecated
	public BankServerInfo() {
		urls = new ArrayList<>();
	}

	public BankServerInfo(List<ServerUrl> urls, TextValue institute) {
		this.urls = urls;
		this.institute = institute;
	}

	
	/**
	 * @return the hostId
	 */
	public HostIdElement getHostId() {
		return hostId;
	}
	
	/**
	 * @param hostId the hostId to set
	 */
	public void setHostId(HostIdElement hostId) {
		this.hostId = hostId;
	}

	/**
	 * @return the institute
	 */
	public TextValue getInstitute() {
		return institute;
	}
	/**
	 * @return the urls
	 */
	public List<ServerUrl> getUrls() {
		return urls;
	}
	
	public void printValue(XmlWriter writer) {
		for( ServerUrl url : urls ) {
			url.printOut("URL", writer );
		}

		institute.printOut("Institute", writer );

		if( hostId != null ) {
			hostId.printOut("HostID", writer );
		}
	}

	public static class ServerUrl extends TextValue {

		private static final long serialVersionUID = 1L;

		private Date validFrom;

		@Deprecated
		public ServerUrl() {
		}

		public ServerUrl(String url) {
			super(url);
		}

		/**
		 * Builds a new URL from the stored text on each call, so a malformed value fails only
		 * here, with MalformedURLException.
		 */
		public URL getUrl() throws MalformedURLException  {
			return new URL(value);
		}

		/**
		 * @return the validFrom
		 */
		public Date getValidFrom() {
			return validFrom;
		}

		/**
		 * @param validFrom the validFrom to set
		 */
		public void setValidFrom( Date validFrom ) {
			this.validFrom = validFrom;
		}

		public void addAttributes(XmlWriter writer) {
			if( validFrom != null ) {
				writer.writeAttribute( "valid_from", DateTime2.toString( validFrom ) );
			}
		}

		@Override
		protected void endElement( ElementParser parser ) throws SAXException {
			// Replaces value with the condensed text the parser reports, and does not call the
			// inherited endElement.
			value = ((TextValue.DelegatingParser)parser).getCondensed();
		}

		protected void setAttributes(ElementAttributes attributes) throws SAXException {
			String validFromText = attributes.getValue( "valid_from");
			// An empty attribute is treated like a missing one and leaves validFrom null, while
			// text that DateTime2 cannot parse becomes a SAXException naming that text.
			if( validFromText != null && validFromText.length() > 0 ) {
				try {
					validFrom = DateTime2.fromString( validFromText );
				} catch( ParseException ex ) {
					throw new SAXException( validFromText + " is no valid date", ex );
				}
			}
		}
	}

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri( uri ) ) {
			if( localName.equals("URL") && parser.allowOrIsChild( 0 ) ) {
				ServerUrl url = new ServerUrl();
				urls.add( url );
				return url;
			}
			// Needs at least one parsed URL, so an Institute that comes before any URL is not
			// matched here.
			if( localName.equals("Institute") && ! urls.isEmpty() && parser.allowChild( 1 ) ) {
				return institute = new TextValue();
			}
			if( localName.equals("HostID") && parser.allowChild( 2 ) ) {
				return hostId = new HostIdElement();
			}			
		}
		
		return null;
	}
	
	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// Passes slot 1, which is Institute's slot, as the last mandatory child; HostID sits at
		// slot 2.
		parser.checkLastMandatory( 1 );
	}
}
