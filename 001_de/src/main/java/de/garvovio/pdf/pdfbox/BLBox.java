package de.garvovio.pdf.pdfbox;

import de.garvovio.pdf.PDFException;

import java.io.IOException;

/**
 * Collects elements into one Div, so the box is laid out as a single block.
 */
public class BLBox implements de.garvovio.pdf.BLBox<Div> {
    private Div div;

    public BLBox() {
        div = new Div();
    }

    @Override
    public Div getElement() {
        return div;
    }

    @Override
    public void add(de.garvovio.pdf.PDFElement<?> elem) {
        // Both casts assume the element comes from this package; another implementation throws
        // ClassCastException.
        div.add((PDFElement) elem.getElement());
    }

    @Override
    public void addTable(de.garvovio.pdf.BLTable<?> table, float space) {
        ((BLTable) table).getElement().setMarginTop(space);
        div.add(((BLTable) table).getElement());
    }

    @Override
    public void addVSpace(float spaceToAdd) throws PDFException {
        try {
            // The gap comes from an empty paragraph whose top margin is the requested space.
            Paragraph paragraph = new Paragraph("", Font.VSPACE);
            paragraph.setMarginTop(spaceToAdd);
            div.add(paragraph);
        } catch (IOException e) {
            throw new PDFException(e);
        }
    }

    @Override
    public void setMarginLeft(float marginLeft) {
        div.setMarginLeft(marginLeft);
    }
}
