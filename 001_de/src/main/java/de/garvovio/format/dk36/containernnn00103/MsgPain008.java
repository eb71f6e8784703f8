package de.garvovio.format.dk36.containernnn00103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** 
 * The PAIN008-message 
 */ 
public class MsgPain008 
extends BaseElement
{ 

	/**
	 * Children in order: HashValue, HashAlgorithm, Document.
	 */
	private static final long serialVersionUID = 1L;
	
     
	/** Field for {@link #getHashValue()} */ 
	private HashSHA256 hashValue;
	/** Field for {@link #getHashAlgorithm()} */ 
	private HashAlgorithm hashAlgorithm;
	/** Field for {@link #getDocument()} */ 
	private de.garvovio.format.dk33.pain00800102.Document document;
	
	/** 
     * Gets the field hashValue. 
     */ 
	public HashSHA256 getHashValue()
	{
	    return hashValue;
	}
	
	/** 
     * Sets the field hashValue. 
     */ 
	public void setHashValue(HashSHA256 hashValue)
	{
	    this.hashValue = hashValue;
	}
	    
	/** 
     * Gets the field hashAlgorithm. 
     */ 
	public HashAlgorithm getHashAlgorithm()
	{
	    return hashAlgorithm;
	}
	
	/** 
     * Sets the field hashAlgorithm. 
     */ 
	public void setHashAlgorithm(HashAlgorithm hashAlgorithm)
	{
	    this.hashAlgorithm = hashAlgorithm;
	}
	    
	/** 
     * Gets the field document. 
     */ 
	public de.garvovio.format.dk33.pain00800102.Document getDocument()
	{
	    return document;
	}
	
	/**
	 * Creates a new element with given values of all properties.
	 * @param document see {@link #getDocument()}
	 */
	public MsgPain008(de.garvovio.format.dk33.pain00800102.Document document)
	{
	    // Only the document is set; the hash fields stay null until setHashValue and
	    // setHashAlgorithm are called.
	    this.document = document;
	}
	
	/**
	 * Creates a new element. Exepcted to be filled by parsing xml.
	 */
	public MsgPain008()
	{
	}
	
	/** {@inheritDoc} */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
	{
	    if(parser.isParentUri(uri))
	    {
	        if("HashValue".equals(localName) && parser.allowChild(0))
	            return hashValue = new HashSHA256();
	        if("HashAlgorithm".equals(localName) && parser.allowChild(-1, 1))
	            return hashAlgorithm = new HashAlgorithm();
	    }
	    // The Document is in the ISO 20022 pain.008.001.02 namespace, not the container's, so it
	    // is matched by its exact URI instead of isParentUri.
	    if("urn:iso:std:iso:20022:tech:xsd:pain.008.001.02".equals(uri) && "Document".equals(localName) && parser.allowChild(-1, 2))
	        return document = new de.garvovio.format.dk33.pain00800102.Document();
	    return null;
	}
	
	/** {@inheritDoc} */
	@Override
	protected void endElement(ElementParser parser)
	throws SAXException
	{
	    // 2 is the index of the Document, the last child.
	    parser.checkLastMandatory(2);
	}
	
	/** {@inheritDoc} */
	@Override
	protected void printValue(XmlWriter writer)
	{
	    writer.writeNamespacedElement(null, "HashValue", hashValue);
	    writer.writeNamespacedElement(null, "HashAlgorithm", hashAlgorithm);
	    // Written with its own namespace URI, which must equal the one matched in createChild so
	    // the output can be parsed again.
	    writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:pain.008.001.02", "Document", document);
	}
	
}
