package de.garvovio.security.pcsc;

import java.security.MessageDigest;

/**
 * Calculates a Luhn check digit; the digest is one byte with the digit in the high nibble and 0xd
 * in the low nibble.
 */
public class LuhnFormula extends MessageDigest
{
    int sum;

    public LuhnFormula()
    {
        super("Luhn");
    }

    protected byte[] engineDigest()
    {
        // For example, a sum of 27 reduces to 7, giving digit 3 and digest 0x3d. A multiple of 10
        // gives 0x0d.
        sum%=10;
        if(sum!=0)
            sum=10-sum;
        byte[] result=new byte[1];
        result[0]=(byte)((sum<<4)|0xd);
        // The sum is cleared so the next digest starts fresh.
        sum=0;
        return result;
    }

    protected void engineReset()
    {
        sum=0;
    }

    protected void engineUpdate(byte input)
    {
        // Each byte holds two BCD digits. The low one is doubled, and 9 is subtracted when the
        // result exceeds 9 (7 becomes 14, then 5). The high one is added unchanged.
        int tmp=(input&0xf)*2;
        sum+=tmp;
        if(tmp>9)
            sum-=9;
        sum+=(input&0xff)>>4;
    }

    protected void engineUpdate(byte[] input, int offset, int len)
    {
        int end=offset+len;
        while(offset<end)
            engineUpdate(input[offset++]);
    }
}
