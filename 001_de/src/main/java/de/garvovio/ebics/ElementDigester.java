package de.garvovio.ebics;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xml.sax.Attributes;

/**
 * Helper class to compute the digest over selected elements in a XML document
 */
public class ElementDigester extends CanonicalDigestHandler
{
  private final String namespaceURI;
  private final String localName;
  private byte[] lastDigest;
  
  int count = 0;
  
  /**
   * Constructs the ElementDigester.
   * 
   * @param namespaceURI The namespace URI of the element
   * @param localName The local name of the element
   */
  public ElementDigester(String namespaceURI, String localName)
  {
    super();
    try
    {
      // Every Java platform is required to provide SHA-256, so this failure is not expected and is
      // rethrown unchecked rather than declared.
      digest = MessageDigest.getInstance("SHA-256");
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new RuntimeException(e);
    }
    this.namespaceURI = namespaceURI;
    this.localName = localName;
  }

  /*========================================
   | PUBLIC METHODS
   ========================================*/
  
  /* (non-Javadoc)
   * @see de.garvovio.ebics.CanonicalDigestHandler#startDigest(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
   */
  protected boolean startDigest(String namespaceURI, String localName, String rawName, Attributes attributes)
  {
    // Only an element whose namespace URI and local name both match exactly starts a digest.
    return this.namespaceURI.equals(namespaceURI) && this.localName.equals(localName);
  }

  public void reset()
  {
    // Clears the partial hash as well as the previous result, so getLastDigest returns null until
    // another matching element ends.
    digest.reset();
    lastDigest = null;
  }
  
  /* (non-Javadoc)
   * @see de.garvovio.ebics.CanonicalDigestHandler#endDigest()
   */
  protected void endDigest()
  {
    try
    {
      // Closed before digest() because digest() finishes and resets the MessageDigest, so anything
      // written after it would start a new hash.
      writer.close();
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
    writer = null;
    lastDigest = digest.digest();
  }

  /**
   * @return the last computed digest
   */
  public byte[] getLastDigest()
  {
    
    // Holds only the hash of the most recent matching element. It is null before the first match
    // and after reset.
    return lastDigest;
  }
}
