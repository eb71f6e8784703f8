/*
 * Group led by AJT with one mandatory MOA, then at most one RFF and up to five FTX; its entries
 * equal those of SegmentGroup22.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup19 extends SegmentGroup
{
        public SegmentGroup19()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new AJT()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new MOA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,1, new RFF()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,5, new FTX()));
        }

}
