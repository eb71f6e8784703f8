/*
 * Type 08 record with nothing parsed beyond the fields of the base class.
 */
package de.garvovio.format.cfonb120;

public class CFONB120Block08 extends CFONB120Block
{

    public CFONB120Block08(String content)
    {
        super(content);
    }

    protected void parseSpecialPart()
    {
    }
}
