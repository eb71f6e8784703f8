/*
 * Checks and formats a 17-byte account record that starts with 0x67 and carries a Luhn check digit
 * in byte 14. The constructor checks the digit and keeps the array. toString prints the bank code
 * and account number as hex, and prints single nibbles of bytes 6, 7, 16, 5 and 14 as hex digits.
 */
package de.garvovio.security.pcsc;

import de.garvovio.util.HexTool;

public class EF_INFO
{
    private final byte[] content;

    EF_INFO(byte[] content)
    {
        if(content.length==17 && content[0]==0x67)
        {
            // Verify check digit
            LuhnFormula crc=new LuhnFormula();
            // The check value is built from the fixed prefix byte 0x59, then bytes 10 to 13, then
            // bytes 0 to 4, in that order. Changing the order changes the doubled positions and so
            // the digit.
            crc.update((byte)0x59);
            crc.update(content, 10, 4);
            crc.update(content, 0, 5);
            byte[] result=crc.digest();
            // As with LuhnFormula generally, the expected byte is the digit in the high nibble
            // plus 0xd, compared with all of byte 14.
            if(result[0]!=content[14])
                throw new IllegalArgumentException("Wrong checksum "+HexTool.toHex(content, 14, 1)+" (expected "+HexTool.toHex(result)+" in "+HexTool.toHex(content)+")");

            this.content=content;
        }
        else
            throw new IllegalArgumentException("Not a valid EF_INFO: "+HexTool.toHex(content));
    }

    public String toString()
    {
        StringBuffer result=new StringBuffer("EF_INFO:\n\tBLZ: ");
        // Bytes 10 to 13 are printed as hex, so BCD-packed digits come out as plain decimal text.
        result.append(HexTool.toHex(content, 10, 4));
        result.append("\n\tKonto ");
        result.append(HexTool.toHex(content, 0, 5));
        result.append("\n\tFunktionszeichen: ");
        // Byte 6 holds two values: the high nibble is the function mark and the low nibble is the
        // authorization mark.
        result.append(Character.forDigit((((int)content[6])&0xff)>>4, 16));
        result.append("\n\tAutorisierungskennzeichen: ");
        result.append(Character.forDigit(content[6]&0xf, 16));
        result.append("\n\tServicekennzeichen: ");
        result.append(Character.forDigit((((int)content[7])&0xff)>>4, 16));
        result.append("\n\tFreizügigkeitsschlüssel ");
        result.append(HexTool.toHex(content, 15, 1));
        result.append("\n\tKontoart: ");
        // Byte 16 is split in the same way: the high nibble is the account type and the low nibble
        // is the usage restriction.
        result.append(Character.forDigit((((int)content[16])&0xff)>>4, 16));
        result.append("\n\tBenutzungseinschränkung: ");
        result.append(Character.forDigit(content[16]&0xf, 16));
        result.append("\n\tPrüfziffern ");
        result.append(Character.forDigit((((int)content[5])&0xff)>>4, 16));
        result.append(" und ");
        result.append(Character.forDigit((((int)content[14])&0xff)>>4, 16));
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
        result.append(new String(content, 17, 3));
        result.append("\n\tChiptyp: ");
        result.append(((int)content[21])&0xff);
        result.append("\n\tOS-Version: ");
        result.append(((int)content[23])&0xff);
        return result.toString();
    }
}
