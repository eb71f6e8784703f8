/*
 * Builds a segment group led by a mandatory NAD2 entry with count 1, followed by NOTUSED CTA
 * (count 1) and COM (count 5) entries.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup7_2 extends SegmentGroup {
    public SegmentGroup7_2() {
        ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new NAD2()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 1, new CTA()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 5, new COM()));
    }
}
