/*
 * Group led by INP and followed by up to one FTX and up to two DTM segments, both marked NOTUSED.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup14 extends SegmentGroup
{
        public SegmentGroup14()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new INP()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,1, new FTX()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,2, new DTM()));
        }

}
