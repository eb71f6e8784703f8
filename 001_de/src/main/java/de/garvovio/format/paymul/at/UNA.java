/*
 * Defines a UNA segment with zero data elements whose header is the string UNA.
 */
package de.garvovio.format.paymul.at;

public class UNA extends EDISegment {
    private static final long serialVersionUID = 1L;

    UNA() {
        super(0);
    }

    @Override
    public String getHeader() {
        return "UNA";
    }
}
