/*
 * Group led by GIS, then one MOA, up to two LOC, one NAD, one RCS and up to ten FTX. Because of
 * the FTX count, readObject reads consecutive FTX headers until another tag appears or ten have
 * been read.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup15 extends SegmentGroup
{
        public SegmentGroup15()
        {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new GIS()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new MOA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,2, new LOC()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,1, new NAD()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,1, new RCS()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,10, new FTX()));
        }

}
