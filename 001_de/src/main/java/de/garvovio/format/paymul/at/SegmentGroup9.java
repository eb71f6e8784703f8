/*
 * Builds a six-entry segment group that starts with a mandatory GIS entry. MOA and FTX are marked
 * DEPENDEND, and LOC, NAD and RCS between them are marked NOTUSED. FTX has the largest count, 10.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup9 extends SegmentGroup {
    public SegmentGroup9() {
        ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new GIS()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND, 1, new MOA()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 2, new LOC()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 1, new NAD()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 1, new RCS()));
        ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND, 10, new FTX()));
    }
}
