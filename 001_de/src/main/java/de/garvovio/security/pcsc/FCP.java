/*
 * Decodes a file control parameter template (tag 0x62) from a tag-length stream and renders it as
 * text. The constructor opens 0x62, then reads the known child tags in a fixed order. Each child
 * is closed either by a reading call that closes it itself (readInt, getByteArray) or by an
 * explicit closeTag. The final closeTag restores the outer length, and it throws if any child was
 * left unread. toString decodes the descriptor and data-coding bytes into words and appends only
 * the fields that were present.
 */
package de.garvovio.security.pcsc;

import de.garvovio.util.HexTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Information associated with single files.
 */
public class FCP
{
    /**
     * Nullable fields stand for optional tags that were absent; the fields identifier and
     * descriptor always exist after construction.
     */
    private Integer reservedBytes;
    private Integer totalBytes;
    byte descriptor;
    Byte dataCoding;
    Integer maximumRecordLength;
    final SeccosName identifier;
    private byte[] securityAttributes;
    Byte sfi;
    RuleReference rule;
    Integer proprietary;
    private final List<byte[]> aids=new ArrayList<byte[]>();

    FCP(ASN1InputStream in) throws SeccosException
    {
        int len;

        in.forceTag(0x62);
        // checkTag returns -1 when the next tag differs, so these optional elements are matched
        // only if they appear in this order.
        if((len=in.checkTag(0x80))>=0)
            reservedBytes=in.readInt(len);
        if((len=in.checkTag(0x81))>=0)
            totalBytes=in.readInt(len);
        // 0x82 is required. It holds the descriptor byte, an optional data-coding byte, and then
        // any remaining bytes as the maximum record length. For example, length 4 gives
        // descriptor, coding and a 2-byte big-endian record length.
        len=in.forceTag(0x82);
        descriptor=in.nextByte();
        len--;
        if(len>0)
        {
            dataCoding=in.nextByte();
            len--;
        }
        // readInt closes the 0x82 tag itself, so closeTag is needed here only when nothing is left
        // to read.
        if(len>0)
            maximumRecordLength=in.readInt(len);
        else
            in.closeTag();

        len=in.forceTag(0x83);
        identifier=new SeccosName(in.readInt(len));

        // Tag 0x84 may repeat; each occurrence adds one raw identifier, in the order they appear.
        while((len=in.checkTag(0x84))>=0)
            aids.add(in.getByteArray());

        if((len=in.checkTag(0x85))>=0)
            proprietary=in.readInt(len);
        if((len=in.checkTag(0x86))>=0)
            securityAttributes=in.getByteArray();
        if((len=in.checkTag(0x88))>=0)
        {
            sfi=in.nextByte();
            in.closeTag();
        }
        if((len=in.checkTag(0xa1))>=0)
            rule=new RuleReference(in);
        // Closes the 0x62 tag from the first line; it throws if unrecognised or out-of-order
        // elements remain.
        in.closeTag();
    }

    public String toString()
    {
        StringBuffer result=new StringBuffer();
        if(reservedBytes!=null)
        {
            result.append("reservedBytes=");
            result.append(reservedBytes);
            result.append(", ");
        }
        if(totalBytes!=null)
        {
            result.append("totalBytes=");
            result.append(totalBytes);
            result.append(", ");
        }
        // Either of the two top bits marks the file as sharable.
        if((descriptor&0xc0)==0)
            result.append("non ");
        result.append("sharable");
        // The low three bits give the file structure; 0 adds no text.
        switch(descriptor&7)
        {
        case 1:
            result.append(" transparent");
            break;
        case 2:
            result.append(" fixed linear");
            break;
        case 3:
            result.append(" fixed linear simple TLV");
            break;
        case 4:
            result.append(" variable linear");
            break;
        case 5:
            result.append(" variable linear simple TLV");
            break;
        case 6:
            result.append(" cyclic");
            break;
        case 7:
            result.append(" cyclic simple TLV");
            break;
        default:
            break;
        }
        // Bits 3 to 5 give the file kind: 0 is working, 0x08 is internal, 0x38 (all three set) is
        // DF, and anything else is proprietary.
        switch(descriptor&0x38)
        {
        case 0:
            result.append(" working EF");
            break;
        case 0x8:
            result.append(" internal EF");
            break;
        case 0x38:
            result.append(" DF");
            break;
        default:
            result.append(" proprietary EF");
            break;
        }
        if(dataCoding!=null)
        {
            result.append(", dataCoding=");
            switch(dataCoding&0x60)
            {
            case 0x00:
                result.append("one time");
                break;
            case 0x20:
                result.append("proprietary");
                break;
            case 0x40:
                result.append("OR");
                break;
            case 0x60:
                result.append("AND");
                break;
            default:
                break;
            }
            result.append(", dataUnitSize=");
            // The low three bits are an exponent of two; for example, dataCoding 0x21 prints
            // "proprietary" and a unit size of 2 nibbles.
            result.append(1<<(dataCoding&7));
            result.append(" nibbles");
        }
        if(maximumRecordLength!=null)
        {
            result.append(", maximum record length=");
            result.append(maximumRecordLength);
        }
        result.append(", file identifier=");
        result.append(identifier);
        for(byte[] tmp:aids)
        {
            result.append(", aid=");
            result.append(HexTool.toHex(tmp));
        }
        if(proprietary!=null)
        {
            // The same 0x85 value is labelled as free space for a DF and as record length
            // otherwise.
            if((descriptor&0x38)==0x38)
                result.append(", free=");
            else
                result.append(", record length=");
            result.append(proprietary);
        }
        if(securityAttributes!=null)
        {
            result.append(", securityAttributes=0x");
            result.append(HexTool.toHex(securityAttributes));
        }
        if(sfi!=null)
        {
            result.append(", sfi=");
            // Masked so that byte values above 0x7f print as unsigned.
            result.append(sfi.intValue()&0xff);
        }
        if(rule!=null)
        {
            result.append(", ");
            result.append(rule);
        }
        return result.toString();
    }
}
