/*
 * Builds a segment group led by a mandatory INP entry with count 1, followed by NOTUSED FTX (count
 * 1) and DTM (count 2) entries.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup8 extends SegmentGroup {
    public SegmentGroup8() {
        ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new INP()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 1, new FTX()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 2, new DTM()));
    }
}
