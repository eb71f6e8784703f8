/*
 * Group led by AUT and followed by one DTM entry marked NOTUSED.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup24 extends SegmentGroup
{
        public SegmentGroup24()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new AUT()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,  1, new DTM()));
        }

}
