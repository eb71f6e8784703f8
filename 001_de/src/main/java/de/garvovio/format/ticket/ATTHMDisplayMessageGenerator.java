/*
 * Parses a container XML document of payment orders into an ATTHMTicket for display. SAX events
 * reach this digest handler first; the nested ATHSP handler is set as its next handler. ATHSP
 * matches the Document/THMPaymentsContainer/THMOrdrs element under any of six registered paths and
 * hands that element's content to one shared ATTHMSingleTicketGenerator. When the element ends,
 * ATHSP adds that generator's message to the ticket it created in startDocument. DOCUMENT_URIS is
 * filled by ATHSP's static initializer, which runs once ATHSP is loaded, and both constructors
 * need an ATHSP.
 */
package de.garvovio.format.ticket;

import de.garvovio.ebics.CanonicalDigestHandler;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.xml.OutputSAXParser;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ATTHMDisplayMessageGenerator extends CanonicalDigestHandler implements DisplayMessageGenerator {
	
    /**
     * Parent URIs collected by ATHSP's static block; startDigest checks element namespaces against
     * this shared, mutable set.
     */
    protected static final HashSet<String> DOCUMENT_URIS = new HashSet<String>();
	private final ATHSP handler;

    public ATTHMDisplayMessageGenerator() {
    	this(new ATHSP());
	}

    protected ATTHMDisplayMessageGenerator(final ATHSP handler) {
    	this.handler = handler;
    	// The same instance is kept in the field so getMessage and getDocumentNamespace can read
    	// the ticket and namespace it fills.
    	super.setNextHandler(handler);
    }
    
    public String getDocumentNamespace() {
		return this.handler.documentNamespace;
	}
    
	protected boolean isDocumentUri(final String uri) {
		return DOCUMENT_URIS.contains(uri);
	}

	public static class ATHSP extends SmartDefaultHandler {
	    public static final Path P119_DOCUMENT;
	    public static final Path _P119_DOCUMENT;
	    public static final Path P119005_DOCUMENT;
	    public static final Path _P119005_DOCUMENT;
	    public static final Path P119006_DOCUMENT;
	    public static final Path _P119006_DOCUMENT;
	    
	    static {
		    // Each block goes two levels up from a PMT_INF path and registers that parent's URI.
		    // Only two distinct parents are used, three times each, so the HashSet drops the
		    // repeats and holds at most two URIs.
		    Path parent = ATTHMSingleTicketGenerator.P119_PMT_INF.getParent().getParent();
		    DOCUMENT_URIS.add(parent.getUri());
		    // The container path is built in the given namespace and then placed under the parent,
		    // so the matched element must sit below that parent.
		    Path t = new Path(null, "THM:container:19006" /*namespace*/, "Document");
		    t = new Path(t, "THMPaymentsContainer");
		    t = new Path(t, "THMOrdrs");
		    P119006_DOCUMENT = parent.prefixPath(t);
		    new Path(t, "Sgntr");
		    
		    parent = ATTHMSingleTicketGenerator._P119_PMT_INF.getParent().getParent();
		    DOCUMENT_URIS.add(parent.getUri());
		    t = new Path(null, "THM:container:19006" /*namespace*/, "Document");
		    t = new Path(t, "THMPaymentsContainer");
		    t = new Path(t, "THMOrdrs");
		    _P119006_DOCUMENT = parent.prefixPath(t);
		    new Path(t, "Sgntr");
		    
		    parent = ATTHMSingleTicketGenerator.P119_PMT_INF.getParent().getParent();
		    DOCUMENT_URIS.add(parent.getUri());
		    t = new Path(null, "THM:container:19005" /*namespace*/, "Document");
		    t = new Path(t, "THMPaymentsContainer");
		    t = new Path(t, "THMOrdrs");
		    P119005_DOCUMENT = parent.prefixPath(t);
		    new Path(t, "Sgntr");
		    
		    parent = ATTHMSingleTicketGenerator._P119_PMT_INF.getParent().getParent();
		    DOCUMENT_URIS.add(parent.getUri());
		    t = new Path(null, "THM:container:19005" /*namespace*/, "Document");
		    t = new Path(t, "THMPaymentsContainer");
		    t = new Path(t, "THMOrdrs");
		    _P119005_DOCUMENT = parent.prefixPath(t);
		    new Path(t, "Sgntr");
		    
		    parent = ATTHMSingleTicketGenerator.P119_PMT_INF.getParent().getParent();
		    DOCUMENT_URIS.add(parent.getUri());
		    t = new Path(null, "THM:container:19004" /*namespace*/, "Document");
		    t = new Path(t, "THMPaymentsContainer");
		    t = new Path(t, "THMOrdrs");
		    P119_DOCUMENT = parent.prefixPath(t);
		    new Path(t, "Sgntr");
		    
		    parent = ATTHMSingleTicketGenerator._P119_PMT_INF.getParent().getParent();
		    DOCUMENT_URIS.add(parent.getUri());
		    t = new Path(null, "THM:container:19004" /*namespace*/, "Document");
		    t = new Path(t, "THMPaymentsContainer");
		    t = new Path(t, "THMOrdrs");
		    _P119_DOCUMENT = parent.prefixPath(t);
		    new Path(t, "Sgntr");
			}
		
	    /**
	     * One sub-generator serves every matched THMOrdrs element, so its message must be
	     * collected at each element end.
	     */
	    protected final ATTHMSingleTicketGenerator sub = new ATTHMSingleTicketGenerator();

	    private ATTHMTicket ticket;

	    /**
	     * Set on each match, so after a document with several containers it holds the namespace of
	     * the last one.
	     */
	    private String documentNamespace;
	    
	    private ATHSP() {
		}

		@Override
	    protected boolean requireXsd11() {
	        return true;
	    }

	    @Override
	    protected String getNamespaceSchemaLocations() {
	        // With no base locations from the sub-generator, the three container schemas are not
	        // added either.
	        final String base = this.sub.getNamespaceSchemaLocations();
	        if (base == null)
	            return null;
	        
	        final StringBuilder namespaceLocations = new StringBuilder(base);
	    	appendNamespaceSchemaLocation(namespaceLocations, "THM:container:19006", "/de/garvovio/format/stuzza/rb2023/APC.STUZZA.THM.Container.V19006.xsd");
	    	appendNamespaceSchemaLocation(namespaceLocations, "THM:container:19005", "/de/garvovio/format/stuzza/rb2023/APC.STUZZA.THM.Container.V19005.xsd");
	    	appendNamespaceSchemaLocation(namespaceLocations, "THM:container:19004", "/de/garvovio/format/stuzza/rb2023/APC.STUZZA.THM.Container.V19004.RC.xsd");

	        return finishNamespaceSchemaLocations(namespaceLocations);
	    }


	    @Override
	    public void startDocument() throws SAXException {
	        super.startDocument();
	        // A fresh ticket per parse, so a reused instance does not carry single tickets over
	        // from an earlier document.
	        this.ticket = new ATTHMTicket();
	    }

	    @Callback({"P119_DOCUMENT","_P119_DOCUMENT","P119005_DOCUMENT","_P119005_DOCUMENT","P119006_DOCUMENT","_P119006_DOCUMENT"})
	    public SmartDefaultHandler startPainDocument(final Attributes attrs) {
	    	// Returning sub routes the nested elements of this container to the single ticket
	    	// generator.
	    	this.documentNamespace = getPath().getUri();
	        return this.sub;
	    }

	    @Callback({"P119_DOCUMENT","_P119_DOCUMENT","P119005_DOCUMENT","_P119005_DOCUMENT","P119006_DOCUMENT","_P119006_DOCUMENT"})
	    public void endPainDocument() {
	        // Runs at the end of each matched element, so a document with two containers yields
	        // two single tickets in document order.
	        this.ticket.getSingleTickets().add(this.sub.getMessage());
	    }


	}
	
	/**
	 * Null until a parse has reached startDocument.
	 */
	public ATTHMTicket getMessage() {
		return this.handler.ticket;
	}
	
	public OutputSAXParser getOutputSAXParser() throws IOException, SAXException {
		return this.handler.getOutputSAXParser(this);
	}

	
	@Override
	protected boolean startDigest(final String uri, final String localName, final String qName, final Attributes atts) {
		// A digest begins only at a THMPaymentsContainer element whose namespace is one of the
		// registered parent URIs.
		return "THMPaymentsContainer".equals(localName) && isDocumentUri(uri);
	}
    
	@Override
	public DisplayMessage getMessage(final InputStream source) throws Exception {
		final OutputSAXParser output = this.handler.getOutputSAXParser(this);
		final byte[] buffer = new byte[4096];
		// Reads in 4096-byte blocks and stops when read returns 0 or -1.
		for (int nrBytesRead;(nrBytesRead = source.read(buffer)) > 0;) {
			output.write(buffer, 0, nrBytesRead);
		}
		// Closing ends the parse, so the ticket returned next holds every single ticket collected.
		output.close();
		return this.handler.ticket;
	}


}
