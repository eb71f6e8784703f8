/*
 * Parses a sequence of access rules from tag-length data using ASN1InputStream. Each OneRule
 * reads, in a fixed order, an optional usage byte (0x80), an ignored 0x8f element, an optional
 * secure-messaging template (0xb4), holding a key reference (0x83), and an optional 0x90 flag.
 * Every nested reader closes the tag its caller opened, so the stream's remaining-length stack
 * stays balanced.
 */
package de.garvovio.security.pcsc;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class EF_RULE
{
    List<OneRule> rules=new ArrayList<OneRule>();

    /**
     * Rules follow each other back to back until the top-level length is used up. close() then
     * fails if any tag is still open.
     */
    EF_RULE(byte[] content) throws SeccosException
    {
        ASN1InputStream in=new ASN1InputStream(content);
        while(in.getAvailable()>0)
            rules.add(new OneRule(in));
        in.close();
    }

    public String toString()
    {
        StringBuffer result=new StringBuffer("rules=((");
        result.append(rules.get(0));
        result.append(')');
        for(int i=1; i<rules.size(); i++)
        {
            result.append(", (");
            result.append(rules.get(i));
            result.append(')');
        }
        result.append(')');
        return result.toString();
    }

    private static class OneRule
    {
        /**
         * Each array index is a bit number in the usage byte; bit i picks EF_USAGES[i].
         */
        private static final String[] EF_USAGES={"READ, SEARCH","UPDATE","APPEND",null,null,null,"DELETE"};

        private byte usage;
        private final String[] usages=EF_USAGES;
        private SM sm;
        private boolean alw;

        OneRule(ASN1InputStream in) throws SeccosException
        {
            int len;

            // checkTag only looks at the next byte, so the four elements must come in this order;
            // an element out of place is left unread.
            if((len=in.checkTag(0x80))==1)
            {
                usage=in.nextByte();
                in.closeTag();
            }
            // The 0x8f content is skipped with getByteArray, which also closes that tag.
            if((len=in.checkTag(0x8f))>0)
            {
                Logger.global.warning("Don't know how to handle tag 0x8f");
                in.getByteArray();
            }
            // The 0xb4 tag is left open here; SM's constructor closes it.
            if((len=in.checkTag(0xb4))>0)
                sm=new SM(in);
            // The 0x90 flag is expected to have length 0, since closeTag throws if any of its
            // content is left.
            if((len=in.checkTag(0x90))>=0)
            {
                alw=true;
                in.closeTag();
            }
        }

        public String toString()
        {
            int i;
            StringBuffer result=new StringBuffer("usage=(");
            boolean needComma=false;
            // Only bits 0 to 6 are examined, so bit 7 of the usage byte never prints. For example,
            // usage 0x03 gives "READ, SEARCH, UPDATE".
            for(i=0; i<7; i++)
                if((usage&(1<<i))!=0)
                {
                    if(needComma)
                        result.append(", ");
                    else
                        needComma=true;
                    result.append(usages[i]);
                }
            result.append(')');
            if(sm!=null)
            {
                result.append(", sm=(");
                result.append(sm);
                result.append(')');
            }
            if(alw)
                result.append(", ALW");
            return result.toString();
        }
    }

    private static class SM
    {
        KeyRef keyRef;

        SM(ASN1InputStream in) throws SeccosException
        {
            // Closes the 0xb4 tag opened by OneRule, after KeyRef has closed the nested 0x83.
            if(in.checkTag(0x83)>0)
                keyRef=new KeyRef(in);
            in.closeTag();
        }

        public String toString()
        {
            StringBuffer result=new StringBuffer();
            if(keyRef!=null)
            {
                result.append("keyRef=(");
                result.append(keyRef);
                result.append(')');
            }
            return result.toString();
        }
    }

    private static class KeyRef
    {
        byte global;
        byte kid;
        Byte version;

        /**
         * Two bytes are required. A third is read as the version only if the 0x83 element still
         * has data, and any further byte makes closeTag throw.
         */
        KeyRef(ASN1InputStream in) throws SeccosException
        {
            global=in.nextByte();
            kid=in.nextByte();
            if(in.getAvailable()>0)
                version=in.nextByte();
            in.closeTag();
        }

        public String toString()
        {
            StringBuffer result=new StringBuffer();
            // A non-zero first byte is shown as DF-specific and zero as global.
            result.append(global!=0 ? "DF-spezifisch" : "global");
            result.append(", kid=");
            result.append(((int)kid)&0xff);
            if(version!=null)
            {
                result.append(", version=");
                result.append(((int)version.byteValue())&0xff);
            }
            return result.toString();
        }
    }
}
