/*
 * Entry list for the group that SEQ opens. It holds SEQ and MOA, then single or repeated segments
 * and nested groups 12 to 16, in the order readObject consumes them. Each count is a maximum
 * number of repetitions, and readObject stops repeating an entry at the first header that does not
 * match it.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup11 extends SegmentGroup
{
        public SegmentGroup11()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new SEQ()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new MOA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,  1, new DTM()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,3, new RFF()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new PAI()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new FCA()));
                // Nested groups match on their first entry: SegmentGroup12 on FII3 and
                // SegmentGroup13 on NAD2.
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,3, new SegmentGroup12()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,3, new SegmentGroup13()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,3, new SegmentGroup14()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,10, new SegmentGroup15()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new SegmentGroup16()));
        }

}
