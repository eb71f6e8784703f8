/*
 * Group led by FII2 and followed by up to one CTA and up to five COM segments, both marked
 * NOTUSED.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup6 extends SegmentGroup
{
        public SegmentGroup6()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new FII2()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,1, new CTA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,5, new COM()));
        }
}
