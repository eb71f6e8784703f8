/*
 * Parses a container XML document that holds one or more embedded pain.007 documents and builds a
 * CC7Ticket with one single ticket per embedded document. Events pass through the inherited digest
 * handling and then to CC7SP, which hands each embedded Document element to a
 * C07DisplayMessageGenerator sub-handler and adds its result to the ticket. A HashValue in the
 * container is stored on the sub-handler. When a digest has been started for the following
 * document, the computed digest is compared with that stored hash when the document ends. The Dk
 * flags live on the sub-handler and decide which container schema locations are added.
 */
package de.garvovio.format.ticket;

import de.garvovio.ebics.CanonicalDigestHandler;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.HexTool;
import de.garvovio.util.xml.OutputSAXParser;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CC7DisplayMessageGenerator extends CanonicalDigestHandler implements DisplayMessageGenerator {
    // namespace URIs of the embedded documents whose digest is computed, see isDocumentUri(String uri)
    protected static final HashSet<String> DOCUMENT_URIS = new HashSet<String>();
    
    /**
     * Shared with the parser chain; it also owns the ticket that getMessage returns.
     */
    private final CC7SP handler; 
    /**
     * Only the comparison is controlled here; the digest is still computed when this is false.
     */
    private boolean checkDigest = true;
    
    public CC7DisplayMessageGenerator() {
        this(new CC7SP());
    }
    protected CC7DisplayMessageGenerator(CC7SP handler) {
        this.handler = handler;
        // Makes CC7SP the next handler, so it receives the events after the digest handling.
        super.setNextHandler(handler);
    }
    
    /**
     * @return false if digests should not be checked
     */
    public boolean isCheckDigest() {
        return checkDigest;
    }
    /**
     * @param checkDigest set to false if digests should not be checked
     */
    public void setCheckDigest(boolean checkDigest) {
        this.checkDigest = checkDigest;
    }

    public boolean isDk39() {
        // All Dk flags are read from and written to the sub-handler, where CC7SP also reads them
        // to choose schema locations.
        return handler.sub.isDk39();
    }
    public void setDk39(boolean enable) {
        handler.sub.setDk39(enable);
    }
    public boolean isDk37() {
        return handler.sub.isDk37();
    }
    public void setDk37(boolean enable) {
        handler.sub.setDk37(enable);
    }
    public boolean isDk31() {
        return handler.sub.isDk31();
    }
    public void setDk31(boolean enable) {
        handler.sub.setDk31(enable);
    }
    
    public String getDocumentNamespace() {
        return handler.documentNamespace;
    }
    /**
     * Filled by the static blocks of CC7SP.
     */
    protected boolean isDocumentUri(String uri) {return DOCUMENT_URIS.contains(uri);}
    
    /**
     * Null until a parse has started, because the ticket is created in startDocument.
     */
    public CC7Ticket getMessage() {
        return handler.ticket;
    }

    public OutputSAXParser getOutputSAXParser() throws IOException, SAXException {
        return handler.getOutputSAXParser(this);
    }

    @Override
    public DisplayMessage getMessage(InputStream is) throws Exception {
        // The stream is copied into the parser in 4096-byte chunks until read reports end of
        // stream.
        OutputSAXParser parser = handler.getOutputSAXParser(this);
        byte[] buf = new byte[4096];
        int l;
        while((l = is.read(buf)) > 0) parser.write(buf, 0, l);
        // Closing ends the parse, so the ticket is complete before it is returned.
        parser.close();
        return handler.ticket;
    }
    
    @Override
    protected boolean startDigest(String uri, String localName, String name, Attributes attributes) {
        // A digest is started only for a Document element in one of the known namespaces and only
        // when a hash is already stored, so the HashValue must come before the Document to have it
        // checked.
        return (((HashHolder) handler.sub).getGivenHash() != null && "Document".equals(localName) && isDocumentUri(uri));
    }
    
    @Override
    protected void endDigest() throws SAXException {
        // Closing the writer completes the digested output; the IOException is rethrown unchecked
        // because this method may only throw SAXException.
        try {writer.close();} catch(IOException e) {throw new RuntimeException(e);}
        writer = null;
        byte[] byteVal = digest.digest();

        // A mismatch aborts the parse, and the message shows the computed hash first and the given
        // one second.
        if(checkDigest && ! Arrays.equals(((HashHolder) handler.sub).getGivenHash(), byteVal)) {
            throw new SAXException("Expected hash " + HexTool.toHex(byteVal) + ", found " + HexTool.toHex(((HashHolder) handler.sub).getGivenHash()));
        }
    }
    

    
    
    
    
    
    
    
    
    
    
    /**
     * this handler creates the model object (CC7Ticket), and delegates
     */
    public static class CC7SP extends SmartDefaultHandler {
        // ------------------------------------------------------------------------------------------
        // document structure paths
        // ------------------------------------------------------------------------------------------
        
        // container.nnn.001.GBIC5.cc7.xsd
        public static final SmartDefaultHandler.Path C15_MSG7 = new SmartDefaultHandler.Path(new SmartDefaultHandler.Path(null, "urn:conxml:xsd:container.nnn.001.GBIC5","conxml"), "MsgPain007");
        /**
         * The HashValue child of MsgPain007 in the GBIC5 container.
         */
        public static final SmartDefaultHandler.Path C15_MSG7_HASH = new SmartDefaultHandler.Path(C15_MSG7, "HashValue");
        /**
         * The Document element of the embedded schema, two levels above its payment information
         * path, placed under the container's MsgPain007; the next line registers that document's
         * namespace for digesting.
         */
        public static final SmartDefaultHandler.Path P719_5_DOCUMENT = C07DisplayMessageGenerator.P719_PMT_INF.getParent().getParent().prefixPath(C15_MSG7);
        static {DOCUMENT_URIS.add(C07DisplayMessageGenerator.P719_PMT_INF.getParent().getParent().getUri());};
 
        // container.nnn.001.GBIC4.cc7.xsd
        public static final SmartDefaultHandler.Path C14_MSG7 = new SmartDefaultHandler.Path(new SmartDefaultHandler.Path(null, "urn:conxml:xsd:container.nnn.001.GBIC4","conxml"), "MsgPain007");
        public static final SmartDefaultHandler.Path C14_MSG7_HASH = new SmartDefaultHandler.Path(C14_MSG7, "HashValue");
        public static final SmartDefaultHandler.Path P719_DOCUMENT = C07DisplayMessageGenerator.P719_PMT_INF.getParent().getParent().prefixPath(C14_MSG7);
        static {DOCUMENT_URIS.add(C07DisplayMessageGenerator.P719_PMT_INF.getParent().getParent().getUri());};
        
        // container.nnn.001.02.cc7.xsd
        public static final SmartDefaultHandler.Path C12_MSG7 = new SmartDefaultHandler.Path(new SmartDefaultHandler.Path(null, "urn:conxml:xsd:container.nnn.001.02","conxml"), "MsgPain007");
        public static final SmartDefaultHandler.Path C12_MSG7_HASH = new SmartDefaultHandler.Path(C12_MSG7, "HashValue");
        public static final SmartDefaultHandler.Path P712_DOCUMENT = C07DisplayMessageGenerator.P712_PMT_INF.getParent().getParent().prefixPath(C12_MSG7);
        static {DOCUMENT_URIS.add(C07DisplayMessageGenerator.P712_PMT_INF.getParent().getParent().getUri());};


        
	/**
	 * One sub-handler is reused for every embedded document, so its per-document state must be
	 * reset between messages.
	 */
	protected final C07DisplayMessageGenerator sub;
	/**
	 * Replaced at each startDocument, so repeated parses do not accumulate tickets.
	 */
	private CC7Ticket ticket;
        /**
         * Namespace of the embedded document started most recently.
         */
        private String documentNamespace;

        /**
         * Creates a new CC7SP with a {@link de.garvovio.format.ticket.CC7DisplayMessageGenerator.CC7SingleTicketGenerator}.
         */
        private CC7SP() {
            // The casts to HashHolder in this handler require the sub-handler to implement it, as
            // this default does.
            this(new CC7SingleTicketGenerator());
        }

        /**
         * Creates a new CC7SP with the specified {@link de.garvovio.format.ticket.C07DisplayMessageGenerator} to analyze the embedded pain.007 documents.
         * @param sub the generator for the embedded documents
         */
	public CC7SP(C07DisplayMessageGenerator sub) {
            this.sub = sub;
        }

        @Override
        protected String getNamespaceSchemaLocations() {
            // Without base schema locations from the sub-handler, no container schemas are added
            // either.
            String ret = sub.getNamespaceSchemaLocations();
            if(ret == null) return null;
            StringBuilder sb = new StringBuilder(ret); 

            if(sub.isDk39()) appendNamespaceSchemaLocation(sb, "urn:conxml:xsd:container.nnn.001.GBIC5", "/de/garvovio/format/dk39/container.nnn.001.GBIC5.cc7.xsd");
            if(sub.isDk37()) appendNamespaceSchemaLocation(sb, "urn:conxml:xsd:container.nnn.001.GBIC4", "/de/garvovio/format/ticket/container.nnn.001.GBIC4.cc7.xsd");
            if(sub.isDk31()) appendNamespaceSchemaLocation(sb, "urn:conxml:xsd:container.nnn.001.02",    "/de/garvovio/format/ticket/container.nnn.001.02.cc7.xsd");

            return finishNamespaceSchemaLocations(sb);
        }
		
        @Override
	public void startDocument() throws SAXException {
            super.startDocument();
            ticket = new CC7Ticket();
	}

	
	@Callback({ "C12_MSG7_HASH", "C14_MSG7_HASH", "C15_MSG7_HASH" })
	public void setGivenHash() throws SAXParseException {
            // The text of a HashValue element is stored on the sub-handler.
            setGivenHash((HashHolder) sub, getString(), locator);
	}
        
	
	@Callback({ "P712_DOCUMENT", "P719_DOCUMENT", "P719_5_DOCUMENT" })
	public SmartDefaultHandler startPainDocument(Attributes attributes) {
            // Returning the sub-handler passes the events of this element to it until the element
            // ends.
            documentNamespace = getPath().getUri();
            return sub;
	}

	@Callback({ "P712_DOCUMENT", "P719_DOCUMENT", "P719_5_DOCUMENT" })
	public void endPainDocument() {
            // The cast holds with CC7SingleTicketGenerator, whose mkTicket builds CC7SingleTicket
            // objects.
            ticket.getSingleTickets().add((CC7SingleTicket) sub.getMessage());
	}
        
        
	@Callback({ "C12_MSG7", "C14_MSG7", "C15_MSG7" })
	public void endMsg007() {
            ((HashHolder) sub).setGivenHash(null);
	}
    }

    
    public static class CC7SingleTicketGenerator extends C07DisplayMessageGenerator implements HashHolder {
        /**
         * Set from the container's HashValue and cleared at the end of each MsgPain007.
         */
        byte[] givenHash;

        @Override
        protected C07Ticket mkTicket() {
            // The hash stored at the moment the ticket is created becomes that ticket's hash
            // value.
            return new CC7SingleTicket(givenHash);
        }

        @Override
        public byte[] getGivenHash() {
            return givenHash;
        }
        @Override
        public void setGivenHash(byte[] givenHash) {
            this.givenHash = givenHash;
        }
    }

}
