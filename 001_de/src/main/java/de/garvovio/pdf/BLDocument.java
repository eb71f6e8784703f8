package de.garvovio.pdf;

import java.io.OutputStream;

/**
 * Contract for building a PDF document. The Alignment used in this file is the one in this
 * package. The pdfbox Alignment enum looks it up by constant name, so renaming a constant here
 * breaks that lookup at runtime.
 */
public interface BLDocument {

    /**
     * @param metaTitle       title
     * @param metaAuthor      autor
     * @param metaCreator     creator
     * @param signedSignature use signature
     * @param signedCompress  compress data
     */
    void addMetaInformation(String metaTitle, String metaAuthor, String metaCreator, boolean signedSignature, boolean signedCompress);

    /**
     * @param title  of pdf
     * @param author of pdf
     * @param creator of pdf
     */
    void addMetaInformation(String title, String author, String creator);

    /**
     * @param subject String
     */
    void addSubject(String subject);

    /**
     * @param keywords String
     */
    void addKeywords(String keywords);

    /**
     * @param left   in mm
     * @param right  in mm
     * @param top    in mm
     * @param bottom in mm
     */
    void setMargins(float left, float right, float top, float bottom);

    /**
     * set pageNumbering
     *
     * @param format page numbering pattern
     */
    void setPageNumbering(String format);

    /**
     * set noLineSpacing
     *
     * @param noLineSpacing boolean
     */
    void setNoLineSpacing(boolean noLineSpacing);

    /**
     * @param headline String
     * @throws PDFException from BLDocument
     */
    void addHeadline(String headline) throws PDFException;

    /**
     * @param text String
     * @throws PDFException from BLDocument
     */
    void addText(String text) throws PDFException;

    /**
     * @param text String
     * @param font BLFont
     * @throws PDFException from BLDocument
     */
    void addText(String text, BLFont font) throws PDFException;

    /**
     * @param text  String
     * @param width float
     * @throws PDFException from BLDocument
     */
    void addTextln(String text, float width) throws PDFException;

    /**
     * @param text String
     * @throws PDFException from BLDocument
     */
    void addTextln(String text) throws PDFException;

    /**
     * @param text  String
     * @param width float
     * @param font  BLFont
     * @throws PDFException from BLDocument
     */
    void addTextln(String text, BLFont font, float width) throws PDFException;

    /**
     * @param text String
     * @param font BLFont
     * @throws PDFException from BLDocument
     */
    void addTextln(String text, BLFont font) throws PDFException;

    /**
     * @param text      String
     * @param alignment Alignment
     * @throws PDFException from BLDocument
     */
    void addTextln(String text, Alignment alignment) throws PDFException;

    void addTextln(String s, BLFont font, float x, float y) throws PDFException;

    void addTextln(String s, float x, float y) throws PDFException;

    /**
     * @throws PDFException from BLDocument
     */
    void printFooter() throws PDFException;

    /**
     * @throws PDFException from BLDocument
     */
    void newPage() throws PDFException;

    /**
     * @param font BLFont
     * @throws PDFException from BLDocument
     */
    void addHeadline(String text, BLFont font) throws PDFException;

    /**
     * @param text  String
     * @param align Alignment
     * @throws PDFException from BLDocument
     */
    void addTextln(String text, BLFont font, Alignment align) throws PDFException;

    /**
     * @param headline String
     * @throws PDFException from BLDocument
     */
    void addHeadline(String headline, BLFont font, float indent) throws PDFException;

    /**
     * @param headline String
     * @param font     BLFont
     * @param align    Alignment
     * @param padding  float
     * @throws PDFException from BLDocument
     */
    void addHeadline(String headline, BLFont font, Alignment align, float padding) throws PDFException;

    /**
     * @param headline String
     * @param font     BLFont
     * @param align    Alignment
     * @param padding  float
     * @param margin   float
     * @param indent   float
     * @throws PDFException from BLDocument
     */
    void addHeadline(String headline, BLFont font, Alignment align,
                     float padding, float margin, float indent)
            throws PDFException;

    /**
     * @param headline String
     * @param font     BLFont
     * @param padding  float
     * @param margin   float
     * @param underlined boolean
     * @throws PDFException from BLDocument
     */

    void addHeadline(String headline, BLFont font,
                     Alignment align, float padding,
                     float margin, boolean underlined)
            throws PDFException;

    /**
     * @param headline String
     * @throws PDFException from BLDocument
     */
    void addHeadline(String headline, Alignment alignment) throws PDFException;

    /**
     * @param headline String
     * @param font     BLFont
     * @param align    Alignment
     * @param padding  float
     * @param margin   float
     * @throws PDFException from BLDocument
     */
    void addHeadline(String headline, BLFont font, Alignment align,
                     float padding, float margin)
            throws PDFException;

    /**
     * set new Footer
     *
     * @param leftText  String
     * @param center    String
     * @param rightText String
     * @param blFont    BLFont
     */
    void setDefaultFooter(String leftText, String center, String rightText, BLFont blFont);

    /**
     * @param pageSize PageLayout
     */
    void setPageSize(PageLayout pageSize);

    /**
     * @throws PDFException
     */
    void open() throws PDFException;

    /**
     * Open document with an OutputStream. Call BLDocument.close() to end document.
     * @param os OutputStream
     * @throws PDFException if document could not be opend
     */
    void open(OutputStream os) throws PDFException;

    /**
     * Variant of setDefaultFooter that also carries a first page number. Footer stores it as
     * startPage, which stays 1 when the shorter constructors are used.
     */
    void setDefaultFooter(String left, String centre, String right, BLFont font, int startingAtPageNumber);

    /**
     * @param data byte[]
     * @throws PDFException from BLDocument
     */
    void addLogo(byte[] data, float scalingFactor) throws PDFException;

    /**
     * @param data          byte[]
     * @param scalingFactor float
     * @param aligment      String
     * @throws PDFException from BLDocument
     */
    void addLogo(byte[] data, float scalingFactor, String aligment) throws PDFException;

    void addLogo(byte[] data, float scalingFactor, float x, float y) throws PDFException;

    /**
     * @throws PDFException from BLDocument
     */
    void addNewLine() throws PDFException;

    /**
     * @param spaceToAdd float in Points
     * @throws PDFException from BLDocument
     */
    void addVSpace(float spaceToAdd) throws PDFException;

    /**
     * @param font BLFont for line spacing
     * @throws PDFException from BLDocument
     */
    void addVSpace(BLFont font) throws PDFException;

    void addSignatureFields(String... fieldNames) throws PDFException;

    /**
     * @param font BLFont
     * @param fieldNames String[]
     * @throws PDFException from BLDocument
     */
    void addSignatureFields(BLFont font, String... fieldNames) throws PDFException;

    void addSignatureFields(BLFont font, Alignment align, String... fieldNames) throws PDFException;

    /**
     * @param table BLTable to add
     * @throws PDFException from BLDocument
     */
    void addTable(BLTable<?> table) throws PDFException;

    void addTable(BLTable<?> table, float alignment) throws PDFException;

    /**
     * @param elem PDFElement to add
     * @throws PDFException from BLDocument
     */
    void add(PDFElement<?> elem) throws PDFException;


    void addPageFooter(int page, PDFElement<?> cell);

    /**
     * addFooter
     *
     * @param text Default String
     * @param font BLFont
     * @param align Alignment
     *
     */
    void addFooter(String text, BLFont font, Alignment align) throws PDFException;

    /**
     * @throws PDFException from BLDocument
     */
    void close() throws PDFException;

    /**
     * These two layouts are the only values setPageSize can receive.
     */
    enum PageLayout {
        A4,
        A4_LANDSCAPE
    }

    /**
     * Footer
     */
    class Footer {
        /**
         * Texts and font are final. Only startPage, set through the five-argument constructor, and
         * the width, set through setWidth, differ from their defaults.
         */
        private final BLFont footerFont;
        private final String textLeft;
        private final String textCenter;
        private final String textRight;
        /**
         * Stays 1 unless the five-argument constructor is used.
         */
        private int startPage = 1;
        /**
         * Stays 0 until setWidth is called, so getWidth returns 0 when no width was ever set.
         */
        private float fixedWidth;

        /**
         * Falls back to BLFont.FONT_SMALL when no font is given.
         */
        public Footer(String textLeft, String textCenter, String textRight) {
            this(textLeft, textCenter, textRight, BLFont.FONT_SMALL);
        }

        /**
         * No argument is checked. Any text may be null, which getEmptyFooter relies on.
         */
        public Footer(String textLeft, String textCenter, String textRight, BLFont font) {
            this.textLeft = textLeft;
            this.textCenter = textCenter;
            this.textRight = textRight;
            this.footerFont = font;
        }

        /**
         * Chains to the four-argument constructor first and only then replaces the default start
         * page of 1. A zero or negative value is stored unchanged.
         */
        public Footer(String textLeft, String textCenter, String textRight, BLFont font, int startPage) {
            this(textLeft, textCenter, textRight, font);
            this.startPage = startPage;
        }

        public BLFont getFont() {
            return footerFont;
        }

        public int getStartPage() {
            return startPage;
        }

        public String getTextLeft() {
            return textLeft;
        }

        public String getTextCenter() {
            return textCenter;
        }

        public String getTextRight() {
            return textRight;
        }

        public float getWidth() {
            return fixedWidth;
        }

        public void setWidth(float width) {
            this.fixedWidth = width;
        }

        /**
         * All three texts are null, with FONT_SMALL and start page 1, so callers of the text
         * getters must handle null. Each call returns a new instance, so setWidth on one footer
         * does not affect another.
         */
        public static Footer getEmptyFooter() {
            return new Footer(null, null, null);
        }
    }
}
