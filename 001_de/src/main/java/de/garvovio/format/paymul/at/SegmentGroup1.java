/*
 * Group led by an RFF segment and followed by one mandatory DTM; each is allowed once.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup1 extends SegmentGroup
{
        public SegmentGroup1()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new RFF()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new DTM()));
        }

}
