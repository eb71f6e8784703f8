/*
 * Defines the fixed text styles used for layout. Each style pairs a standard-14 font name with a
 * size, an underline flag and a color that defaults to black; the static block changes the color
 * of two styles. Text width and height are computed from PDFBox font metrics in thousandths of an
 * em, scaled by the size, after getPrintableString strips characters the font cannot encode.
 * loadDefaultFontToDocument embeds a bundled Unicode TrueType font into a Document, and if that
 * fails it falls back to FONT_NORMAL through the Document's font cache.
 */
package de.garvovio.pdf.pdfbox;

import de.garvovio.pdf.BLFont;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public enum Font {
    // Normal Font
    H1(Standard14Fonts.FontName.HELVETICA, 20.0f),
    H1_BOLD(Standard14Fonts.FontName.HELVETICA_BOLD, 20.0f),
    H1_UNDERLINE(Standard14Fonts.FontName.HELVETICA, 20.0f, true),
    H1_INI_HIA(Standard14Fonts.FontName.HELVETICA_BOLD, 20.0f),
    FONT_NORMAL(Standard14Fonts.FontName.HELVETICA, 10.0f),
    FONT_BOLD(Standard14Fonts.FontName.HELVETICA_BOLD, 10.0f),
    FONT_BOLD_UNDERLINE(Standard14Fonts.FontName.HELVETICA_BOLD, 10.0f, true),
    FONT_BOLD_9(Standard14Fonts.FontName.HELVETICA_BOLD, 9.0f),
    FONT_SMALL(Standard14Fonts.FontName.HELVETICA, 8.0f),
    FONT_SMALL_BOLD(Standard14Fonts.FontName.HELVETICA_BOLD, 8.0f),
    FONT_SMALL_UNDERLINE(Standard14Fonts.FontName.HELVETICA, 8.0f, true),
    FONT_VERY_SMALLER(Standard14Fonts.FontName.HELVETICA, 7.0f),
    FONT_VERY_SMALL(Standard14Fonts.FontName.HELVETICA, 6.0f),
    FONT_COBA_BOLD(Standard14Fonts.FontName.HELVETICA, 11.0f),
    FONT_LARGE(Standard14Fonts.FontName.HELVETICA, 12.0f),
    FONT_LARGE_BOLD(Standard14Fonts.FontName.HELVETICA_BOLD, 12.0f),
    FONT_BIG_BOLD(Standard14Fonts.FontName.HELVETICA_BOLD, 14.0f),
    FONT_BIG_OBLIQUE(Standard14Fonts.FontName.HELVETICA_OBLIQUE, 14.0f),
    // COURIER Font
    COURIER_LARGE(Standard14Fonts.FontName.COURIER, 12.0f),
    COURIER_NORMAL(Standard14Fonts.FontName.COURIER, 10.0f),
    COURIER_BOLD(Standard14Fonts.FontName.COURIER_BOLD, 10.0f),
    COURIER_SMALL(Standard14Fonts.FontName.COURIER, 8.0f),
    COURIER_SMALL_RED(Standard14Fonts.FontName.COURIER, 8.0f),
    COURIER_VERY_SMALL(Standard14Fonts.FontName.COURIER, 6.0f),
    VSPACE(Standard14Fonts.FontName.COURIER, 1.0f),
    /**
     * PTK copies COURIER_SMALL's name and size; this works because COURIER_SMALL is constructed
     * earlier in declaration order.
     */
    PTK(COURIER_SMALL.getFontname(), COURIER_SMALL.getSize());

    private static PDFont FONT_UNICODE = null;
    private final Standard14Fonts.FontName fontname;
    private final float fontSize;
    private final boolean underline;
    /**
     * This field is not final, and each constant is a single shared instance, so a setColor call
     * changes the color for every user of that style.
     */
    private java.awt.Color color;

    Font(Standard14Fonts.FontName font, float fontSize) {
        this(font, fontSize, false);
    }

    Font(Standard14Fonts.FontName font, float fontSize, boolean underline) {
        this.color = java.awt.Color.BLACK;
        this.fontname = font;
        this.fontSize = fontSize;
        this.underline = underline;
    }

    public Standard14Fonts.FontName getFontname() {
        return fontname;
    }

    public PDFont getFallBackFont() {
        return FONT_UNICODE;
    }

    /**
     * Maps by constant name; Enum.valueOf throws IllegalArgumentException when no constant has
     * that name.
     */
    public static Font getFont(BLFont blFont) {
        return Font.valueOf(blFont.toString());
    }

    public java.awt.Color getFontColor() {
        return color;
    }

    public float getSize() {
        return fontSize;
    }

    public float getTextHeight() {
        PDType1Font font = new PDType1Font(fontname);
        PDRectangle rectangle = font.getFontDescriptor().getFontBoundingBox();
        // The bounding-box height is given in units per 1000 of the font size, so a box 1000 units
        // high at size 10 gives 10.
        return rectangle.getHeight() / 1000.0f * this.fontSize;
    }

    public float getTextWidth(String text) throws IOException {
        PDType1Font font = new PDType1Font(fontname);
        // CRLF and LF line breaks are removed first, so a two-line string is measured as one
        // joined line.
        text = text.replaceAll("\r?\n", "");
        return font.getStringWidth(getPrintableString(new PDType1Font(fontname), text)) / 1000.0f * this.fontSize;
    }

    public static float getTextWidth(PDFont font, float fontsize, String text) throws IOException {
        text = text.replaceAll("\r?\n", "");
        return font.getStringWidth(getPrintableString(font, text)) / 1000.0f * fontsize;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    protected void setColor(final Color color) {
        this.color = color;
    }

    public static String getPrintableString(PDFont font, String in) throws IOException {
        // NFC turns a base letter followed by a combining accent into one precomposed character
        // before encoding.
        String out = new String(Normalizer.normalize(in, Normalizer.Form.NFC));
        try {
            font.encode(out);
        } catch (IllegalArgumentException e) {
            int i = out.length();
            IllegalArgumentException realE = e;
            // strip the characters the font reports as unencodable, one at a time
            while (realE != null) {
                // i limits the number of rounds to the string length; once it runs out, an empty
                // string is returned.
                if (--i < 0)
                    return "";
                // Only code points written as U+ followed by four hex digits in the exception
                // message are found. For example, U+00E9 decodes to 0xE9, every é is removed and
                // encoding is tried again. A message without such a code rethrows the exception.
                Pattern pat = Pattern.compile("U\\+\\p{XDigit}{4}");
                Matcher matcher = pat.matcher(realE.getMessage());
                if (matcher.find()) {
                    try {
                        final int codePoint = Integer.decode("0x" + matcher.group().substring(2));
                        out = out.replaceAll(new String(Character.toChars(codePoint)), "");
                        font.encode(out);
                        realE = null;
                    } catch (IllegalArgumentException e2) {
                        realE = e2;
                        continue;
                    }
                } else {
                    throw realE;
                }
            }
        }

        return out;
    }

    public static PDFont loadDefaultFontToDocument(Document document) {
        // unifont.ttf is looked up relative to this class. A missing resource or an IOException
        // while loading leads to the FONT_NORMAL fallback.
        try (InputStream target = Font.class.getResourceAsStream("unifont.ttf")) {
            if (target != null)
                return PDType0Font.load(document.getPDF(), target, true);
        } catch (IOException e) {
            // fall back to the standard font below
        }
        return document.loadFont(FONT_NORMAL);
    }

    static {
        H1_INI_HIA.setColor(new java.awt.Color(0x94887F));
        COURIER_SMALL_RED.setColor(java.awt.Color.RED);
    }
}
