/*
 * Builds a segment group whose list holds, in order, a mandatory FII entry with count 1, then CTA
 * and COM entries marked NOTUSED.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup6_2 extends SegmentGroup {
    public SegmentGroup6_2() {
        ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new FII()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 1, new CTA()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 5, new COM()));
    }
}
