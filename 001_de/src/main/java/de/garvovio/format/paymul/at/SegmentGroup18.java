/*
 * Group led by a CUX segment, with at most one DTM after it.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup18 extends SegmentGroup
{
        public SegmentGroup18()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new CUX()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,1, new DTM()));
        }

}
