/*
 * Group led by FII3 and followed by up to one CTA and up to five COM segments, both marked
 * NOTUSED.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup12 extends SegmentGroup
{
        public SegmentGroup12() {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new FII3()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,1, new CTA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,5, new COM()));
        }
}
