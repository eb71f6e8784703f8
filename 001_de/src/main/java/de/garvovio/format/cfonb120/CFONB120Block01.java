/*
 * Type 01 record that adds nothing to the fields the base class parses.
 */
package de.garvovio.format.cfonb120;

public class CFONB120Block01 extends CFONB120Block
{
    public CFONB120Block01(String content)
    {
        super(content);
    }

    protected void parseSpecialPart()
    {
    }
}
