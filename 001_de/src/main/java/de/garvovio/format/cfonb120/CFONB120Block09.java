/*
 * Type 09 record; its specific-part parse does nothing beyond the base fields.
 */
package de.garvovio.format.cfonb120;

public class CFONB120Block09 extends CFONB120Block
{

    public CFONB120Block09(String content)
    {
        super(content);
    }

    protected void parseSpecialPart()
    {
    }
}
