/*
 * Type 07 subclass whose data constructor ignores its argument.
 */
package de.garvovio.format.cfonb160;

public class CFONB160Block07LCR extends CFONB160Block07 {

    private static final long serialVersionUID = 1L;

    public CFONB160Block07LCR() {
    }

    public CFONB160Block07LCR(String data) {
    }
}
