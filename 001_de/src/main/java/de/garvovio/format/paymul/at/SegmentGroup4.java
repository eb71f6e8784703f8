/*
 * Group led by LIN, one of the tags at which readObject's DOC skip stops. It lists DTM, up to two
 * RFF, BUS, FCA and groups 5 to 11 in the order they must arrive.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup4 extends SegmentGroup
{
        public SegmentGroup4()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new LIN()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL,1, new DTM()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.REQUIRED,2, new RFF()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new BUS()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new FCA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.REQUIRED,1, new SegmentGroup5()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new SegmentGroup6()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,3, new SegmentGroup7()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL,1, new SegmentGroup8()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,10, new SegmentGroup9()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new SegmentGroup10()));
                // readObject keeps reading SegmentGroup11 blocks while the header matches SEQ,
                // their first entry, and stops at the first other tag or after 999999 groups.
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,999999, new SegmentGroup11()));
        }

}
