/*
 * Group led by CUX with at most one DTM; its entries equal those of SegmentGroup18.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup21 extends SegmentGroup
{
        public SegmentGroup21()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new CUX()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,1, new DTM()));
        }

}
