/*
 * Checks and formats a 24-byte card record. The constructor accepts the bytes only if the length,
 * the leading 0x67, byte 22 being zero and a Luhn check digit all match. toString decodes the
 * stored bytes into labelled German text lines.
 */
package de.garvovio.security.pcsc;

import de.garvovio.util.HexTool;

public class EF_ID
{
    private final byte[] content;

    EF_ID(byte[] content)
    {
        // content[0] must be 0x67 and content[22] must be 0; any other length is rejected before
        // any index is read.
        if(content.length==24 && content[0]==0x67 && content[22]==0)
        {
            // Verify check digit
            LuhnFormula crc=new LuhnFormula();
            // LuhnFormula treats each byte as two digits, the high nibble at weight 1 and the low
            // nibble doubled, so this covers 18 digits from bytes 0 to 8.
            crc.update(content, 0, 9);
            byte[] result=crc.digest();
            // The digest byte holds the check digit in its high nibble and 0xd in its low nibble,
            // and it is compared with the whole of byte 9; for example, digit 3 must be stored as
            // 0x3d.
            if(result[0]!=content[9])
                throw new IllegalArgumentException("Wrong checksum "+HexTool.toHex(content, 9, 1)+" (expected "+HexTool.toHex(result)+" in "+HexTool.toHex(content)+")");

            this.content=content;
        }
        else
            throw new IllegalArgumentException("Not a valid EF_ID: "+HexTool.toHex(content));
    }

    public String toString()
    {
        StringBuffer result=new StringBuffer("EF_ID:\n\t");
        // Byte 1 chooses the bank-type label; any value not listed prints "Unbekannte Bankart"
        // (unknown bank type).
        switch(content[1])
        {
        case 0x21:
            result.append("öffentlich-rechtliche od. private Bank ");
            break;
        case 0x22:
            result.append("Privat oder Geschäftsbank ");
            break;
        case 0x25:
            result.append("Sparkasse ");
            break;
        case 0x26:
            result.append("Genossenschaftsbank(6) ");
            break;
        case 0x29:
            result.append("Genossenschaftsbank(9) ");
            break;
        default:
            result.append("Unbekannte Bankart ");
            break;
        }
        result.append(HexTool.toHex(content,2,2));
        result.append("\n\tKarte ");
        result.append(HexTool.toHex(content,4,5));
        result.append("\n\tPrüfziffer ");
        // Only the high nibble of byte 9 is the check digit; its low nibble is the 0xd filler.
        result.append(Character.forDigit((((int)content[9])&0xff)>>4, 16));
        result.append("\n\tGültig ");
        // The validity date is built from bytes 14, 13 and 12, joined by dots, and the end date
        // from byte 11 and "20" plus byte 10, each printed as raw hex digits.
        result.append(HexTool.toHex(content,14,1));
        result.append('.');
        result.append(HexTool.toHex(content,13,1));
        result.append('.');
        result.append(HexTool.toHex(content,12,1));
        result.append(" bis ");
        result.append(HexTool.toHex(content,11,1));
        result.append(" 20");
        result.append(HexTool.toHex(content,10,1));
        result.append("\n\tLändercode (ISO 3166): ");
        result.append(HexTool.toHex(content,15,2));
        result.append("\n\tVerrechnungseinheit: ");
        // Byte 20 is a one-hot code for the accounting unit, mapping 0x01 through 0x20 to 0,01
        // through 1000 with a decimal comma; any other value prints "?".
        switch(content[20])
        {
        case 0x01:
            result.append("0,01");
            break;
        case 0x02:
            result.append("0,1");
            break;
        case 0x04:
            result.append("1");
            break;
        case 0x08:
            result.append("10");
            break;
        case 0x10:
            result.append("100");
            break;
        case 0x20:
            result.append("1000");
            break;
        default:
            result.append("?");
            break;
        }
        result.append(' ');
        // Bytes 17 to 19 are decoded with the platform default charset.
        result.append(new String(content, 17, 3));
        result.append("\n\tChiptyp: ");
        result.append(((int)content[21])&0xff);
        result.append("\n\tOS-Version: ");
        result.append(((int)content[23])&0xff);
        return result.toString();
    }
}
