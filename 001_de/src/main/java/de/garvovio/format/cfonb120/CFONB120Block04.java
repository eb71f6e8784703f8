/*
 * Type 04 record. Once parseContent runs, its specific part adds the rejection cause, value date,
 * purpose, entry number, exemption and unavailability rating, read from offsets 40 to 90.
 */
package de.garvovio.format.cfonb120;

import java.util.Date;

public class CFONB120Block04 extends CFONB120Block
{
    private Date valueDate;
    private String purpose;
    private String rejectionCauseCode;
    private String entryNumber;
    private String exemption;
    private String unavailabiltyRating;

    public CFONB120Block04(String content)
    {
        super(content);
    }

    /**
     * Each text field is trimmed, so blank fields come back as empty strings. An unparsable value
     * date becomes null instead of stopping the parse.
     */
    protected void parseSpecialPart()
    {
        this.rejectionCauseCode = content.substring(40, 42).trim();

        String valueDateString = content.substring(42, 48);
        try
        {
            valueDate = DDMMYY.get().parse(valueDateString);
        }
        catch (Exception ex)
        {
            valueDate = null;
        }

        purpose = content.substring(48, 79).trim();
        entryNumber = content.substring(81, 88).trim();
        exemption = content.substring(88, 89).trim();
        unavailabiltyRating = content.substring(89, 90).trim();
    }

    public Date getValueDate()
    {
        return valueDate;
    }

    public String getPurpose()
    {
        return purpose;
    }

    public String getRejectionCauseCode()
    {
        return rejectionCauseCode;
    }

    public String getEntryNumber()
    {
        return entryNumber;
    }

    public String getExemption()
    {
        return exemption;
    }

    public String getUnavailabiltyRating()
    {
        return unavailabiltyRating;
    }
}
