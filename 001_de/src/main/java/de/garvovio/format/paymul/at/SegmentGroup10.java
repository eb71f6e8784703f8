/*
 * Group led by a PRC segment and closed by one mandatory FTX; each is allowed once.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup10 extends SegmentGroup
{
        public SegmentGroup10()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new PRC()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new FTX()));
        }

}
