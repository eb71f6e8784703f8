/*
 * Type 07 record that adds no fields of its own to those of the base class.
 */
package de.garvovio.format.cfonb120;

public class CFONB120Block07 extends CFONB120Block
{

    public CFONB120Block07(String content)
    {
        super(content);
    }

    protected void parseSpecialPart()
    {
    }
}
