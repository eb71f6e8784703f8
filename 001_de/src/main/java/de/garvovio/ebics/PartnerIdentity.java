/*
 * Identifies a partner and a user, with an optional name and a timestamp, printed as PartnerID,
 * UserID, optional Name and Timestamp in that order. The full constructor fills all four fields
 * for writing. The empty constructor leaves them null for parsing, where createChild assigns each
 * field as its element is met.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class PartnerIdentity extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private PartnerIdElement partnerId;
    private UserIdElement userId;
    private ReplacedText name;
    private DateTime2 timestamp;

    public PartnerIdentity()
    {
    }

    public PartnerIdentity(PartnerIdElement partnerId, UserIdElement userId, ReplacedText name, DateTime2 timestamp)
    {
        this.partnerId = partnerId;
        this.userId = userId;
        this.name = name;
        this.timestamp = timestamp;
    }

    public ReplacedText getName6()
    {
        return name;
    }

    public PartnerIdElement getPartnerId()
    {
        return partnerId;
    }

    public DateTime2 getTimestamp()
    {
        return timestamp;
    }

    public UserIdElement getUserId()
    {
        return userId;
    }

    @Override
    public void printValue(XmlWriter writer)
    {
        // partnerId, userId and timestamp are written without null checks, so they must be set;
        // only name may be null.
        partnerId.printOut("PartnerID", writer);
        userId.printOut("UserID", writer);
        if (name != null)
        {
            name.printOut("Name", writer);
        }
        timestamp.printOut("Timestamp", writer);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if (name.equals("PartnerID") && parser.allowChild(0))
            {
                return partnerId = new PartnerIdElement();
            }
            if (name.equals("UserID") && parser.allowChild(1))
            {
                return userId = new UserIdElement();
            }
            if (name.equals("Name") && parser.allowChild(2))
            {
                // this.name is needed because the parameter called name shadows the field.
                return this.name = new ReplacedText();
            }
            // Passing positions 1 and 3 lets Timestamp follow either UserID or Name, since Name is
            // written only when present.
            if (name.equals("Timestamp") && parser.allowChild(1, 3))
            {
                return timestamp = new DateTime2();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 3, the Timestamp position, as the last mandatory one.
        parser.checkLastMandatory(3);
    }
}
