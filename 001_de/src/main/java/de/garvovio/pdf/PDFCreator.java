/*
 * Abstract factory for documents, paragraphs, tables, images, boxes and headlines. It also
 * post-processes finished PDF files by adding page numbers, footers, a logo or a watermark, and by
 * joining two files. getInstance creates the single PDFBox-based subclass on its first call and
 * hands that same object to every later caller. Callers go through getInstance instead of naming
 * the implementation.
 */
package de.garvovio.pdf;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Creates documents, tables and paragraphs. getInstance gives the implementation the program
 * uses, the one built on PDFBox.
 */
public abstract class PDFCreator {

    /**
     * Shared by all callers and set only inside getInstance, on its first call.
     */
    private static PDFCreator instance;

    /**
     * Synchronized so that two threads calling first at the same time cannot create two instances.
     */
    public static synchronized PDFCreator getInstance() {
        if (instance == null) {
            // The subclass has the same simple name, so it is named by its full package here.
            instance = new de.garvovio.pdf.pdfbox.PDFCreator();
        }
        return instance;
    }

    /**
     * The overloads differ in whether a locale and the four page margins are given.
     */
    public abstract BLDocument createDocument(BLDocument.PageLayout layout);

    public abstract BLDocument createDocument(BLDocument.PageLayout layout, Locale locale);

    public abstract BLDocument createDocument(BLDocument.PageLayout layout, float marginLeft, float marginRight, float marginTop, float marginBottom);

    public abstract BLDocument createDocument(BLDocument.PageLayout layout, Locale locale, float marginLeft, float marginRight, float marginTop, float marginBottom);

    /**
     * Works on a finished file and returns a File for the result.
     */
    public abstract File addPageNumbersFootersAndLogo(File inputFile, BLDocument.Footer footer, String listName, byte[] logoData, String fileName, String responsiblePerson) throws PDFException, IOException;

    public abstract void addWatermark(File inputFile, byte[] imageData) throws IOException;

    /**
     * Joins the left file and then the right one into outputFile, deleting the sources only when
     * deleteSourceFiles is true.
     */
    public abstract void concatPDFs(File leftPDFFile, File rightPDFFile, File outputFile, boolean deleteSourceFiles) throws IOException, PDFException;

    public abstract BLParagraph<?> createParagraph(float lineSpacing);

    public abstract BLParagraph<?> createParagraph(String text) throws PDFException;

    public abstract BLParagraph<?> createParagraph(String text, BLFont font) throws PDFException;

    public abstract BLParagraph<?> createParagraph(String text, boolean containsHTML) throws PDFException;

    public abstract BLParagraph<?> createParagraph(String text, BLFont font, boolean containsHTML) throws PDFException;

    public abstract BLParagraph<?> createParagraph(String text, BLFont font, float lineSpacing, Color color) throws PDFException;

    public abstract BLTable<?> createTable(int numberOfColumns);

    public abstract BLTable<?> createTable(int numberOfColumns, Alignment alignment);

    public abstract BLImage<?> renderImage(byte[] imageData, String mcText) throws PDFException, IOException;

    public abstract BLBox<?> createBox();

    public abstract BLParagraph<?> createHeadline(String text, BLFont font, Alignment align, float paddingTop) throws PDFException;

    public abstract BLParagraph<?> createHeadline(String text, BLFont font, Alignment align, float paddingTop, float paddingBottom) throws PDFException;

    public abstract BLParagraph<?> createHeadline(String text, BLFont font, Alignment textAlign, float headlineHeight, float paddingBottom, float fixedHeight) throws PDFException;

    /**
     * Takes the names as varargs, so a caller may also pass none.
     */
    public abstract BLTable<?> createSignatureFileds(BLDocument.PageLayout pageLayout, String... names) throws PDFException;
}
