/*
 * Parses one security rule reference from an ASN1InputStream into a file and a list of records,
 * plus an optional data file, data records and security tags, and shows them in toString.
 */
package de.garvovio.security.pcsc;

import de.garvovio.util.HexTool;

public class RuleReference {

    private final SeccosName file;
    private final short[] records;

    private SeccosName dataFile;
    private short[] dataRecords;
    private byte[] securityTags;

    RuleReference(ASN1InputStream in) throws SeccosException {
        // The value forceTag returns serves as the content length: 1 means a single record byte in
        // EF_RULE, 3 means a two-byte file id plus one record byte, and any other length means a
        // file id followed by two-byte record entries.
        int recOrDf = in.forceTag(0x8B);
        if (recOrDf == 1) {
            records = new short[1];
            file = SeccosName.EF_RULE;
            records[0] = (short) in.nextByte();
        }
        else if (recOrDf == 3) {
            file = new SeccosName(in.parseInt(2));
            records = new short[1];
            records[0] = (short) in.nextByte();
        }
        else {
            file = new SeccosName(in.parseInt(2));
            // For example, a length of 6 gives the file id and (6 - 2) / 2 = 2 records.
            records = new short[(recOrDf - 2) / 2];
            for (int r = 0; r < records.length; r++) {
                records[r] = (short) in.parseInt(2);
            }
        }
        in.closeTag();
        // An A0 block, when present, adds a second reference in the same layout, followed by a 5C
        // element whose bytes become securityTags; without the block these three fields stay null.
        if (in.checkTag(0xA0) > 0) {
            int recOrDf1 = in.forceTag(0x8B);
            if (recOrDf1 == 1) {
                dataRecords = new short[1];
                dataFile = SeccosName.EF_RULE;
                dataRecords[0] = (short) in.nextByte();
            }
            else if (recOrDf1 == 3) {
                dataFile = new SeccosName(in.parseInt(2));
                dataRecords = new short[1];
                dataRecords[0] = (short) in.nextByte();
            }
            else {
                dataFile = new SeccosName(in.parseInt(2));
                dataRecords = new short[(recOrDf1 - 2) / 2];
                for (int r = 0; r < dataRecords.length; r++) {
                    dataRecords[r] = (short) in.parseInt(2);
                }
            }
            in.closeTag();
            in.forceTag(0x5C);
            securityTags = in.getByteArray();
            in.closeTag();
        }
        in.closeTag();
    }

    @Override
    public String toString() {
        StringBuffer s = new StringBuffer("RuleReference: (file=");
        s.append(file);
        s.append(", rules=");
        for (int r = 0; r < records.length; r++) {
            if (r > 0)
                s.append(", ");
            s.append("(SE#=");
            // Each record short is shown as its high byte (SE#) and its low byte (record), so
            // 0x0103 prints as (SE#=1,record=3).
            s.append((records[r] & 0xFF00) >> 8);
            s.append(",record=");
            s.append((records[r] & 0x00FF));
            s.append(')');
        }
        // A non-null dataFile means the A0 block was parsed, so dataRecords and securityTags are
        // set too.
        if (dataFile != null) {
            s.append(", dataFile=");
            s.append(dataFile);
            s.append(", dataRules=");
            for (int r = 0; r < dataRecords.length; r++) {
                if (r > 0)
                    s.append(", ");
                s.append("(SE#=");
                s.append((dataRecords[r] & 0xFF00) >> 8);
                s.append(",record=");
                s.append((dataRecords[r] & 0x00FF));
                s.append(')');
            }
            s.append(", securityTags=");
            s.append(HexTool.toHex(securityTags));
        }
        s.append(')');
        return s.toString();
    }
}
