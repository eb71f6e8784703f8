/*
 * Carries a signature state as three attributes: whether the order is ready to be signed, how many
 * signatures it needs and how many are done. setAttributes reads all three through the mandatory
 * getters, and addAttributes always writes all three. The no-argument constructor leaves false and
 * zeros until setAttributes runs.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class SignatureStatus extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private boolean readyToBeSigned;
    private int numSigRequired;
    private int numSigDone;

    public SignatureStatus()
    {
    }

    public SignatureStatus(boolean readyToBeSigned, int numSigRequired, int numSigDone)
    {
        this.readyToBeSigned = readyToBeSigned;
        this.numSigRequired = numSigRequired;
        this.numSigDone = numSigDone;
    }

    @Override
    public void addAttributes(XmlWriter writer)
    {
        writer.writeAttribute("readyToBeSigned", Boolean.toString(readyToBeSigned));
        writer.writeAttribute("NumSigRequired", Integer.toString(numSigRequired));
        writer.writeAttribute("NumSigDone", Integer.toString(numSigDone));
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
        readyToBeSigned = attributes.getMandatoryBoolean("readyToBeSigned");
        numSigRequired = attributes.getMandatoryInt("NumSigRequired");
        numSigDone = attributes.getMandatoryInt("NumSigDone");
    }

    public boolean isReadyToBeSigned()
    {
        return readyToBeSigned;
    }

    public int getNumSigRequired()
    {
        return numSigRequired;
    }

    public int getNumSigDone()
    {
        return numSigDone;
    }
}
