/*
 * Group led by NAD and followed by at most one CTA and up to five COM segments, both marked
 * OPTIONAL.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup3 extends SegmentGroup
{
        public SegmentGroup3()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new NAD()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL,1, new CTA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL,5, new COM()));
        }
}
