/*
 * Group led by DLI, then up to five each of MOA, PIA and DTM, up to five SegmentGroup21 blocks led
 * by CUX and up to ten SegmentGroup22 blocks led by AJT. With a count of 5 on the MANDATORY MOA
 * entry, readObject reads up to five consecutive MOA headers.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup20 extends SegmentGroup
{
        public SegmentGroup20()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new DLI()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,5, new MOA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,5, new PIA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,5, new DTM()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,5, new SegmentGroup21()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,10, new SegmentGroup22()));
        }

}
