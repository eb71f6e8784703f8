/*
 * Builds a Paragraph through the generic paragraph interface. Constructors create it with an
 * optional leading, font, indent and background color. Later calls append text runs or tables and
 * set margins and alignment on that one Paragraph. The font of the most recent text run is
 * remembered so newLine can add its line break in that same font.
 */
package de.garvovio.pdf.pdfbox;

import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;

import java.awt.Color;
import java.io.IOException;

public class BLParagraph implements de.garvovio.pdf.BLParagraph<Paragraph> {

	private Paragraph paragraph;
	/**
	 * Starts as the normal font, so newLine works even on a paragraph made by a constructor that
	 * takes no text or font.
	 */
	private BLFont currentlyUsedFont = BLFont.FONT_NORMAL;

	public BLParagraph() {
		paragraph = new Paragraph();
	}

	public BLParagraph(float leading) {
		paragraph = new Paragraph(leading);
	}

	public BLParagraph(String text) throws PDFException {
		this(text, BLFont.FONT_NORMAL);
	}

	public BLParagraph(String text, BLFont font) throws PDFException {
		try {
			paragraph = new Paragraph(text, Font.getFont(font));
			this.currentlyUsedFont = font;
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	/** Adds a paragraph with text
	 * @param text
	 * @param font
	 * @param indent
	 * @param color
	 * @throws PDFException
	 */
	public BLParagraph(String text, BLFont font, float indent, Color color) throws PDFException {
		this(text, font);
		paragraph.setMarginLeft(indent);
		paragraph.setBackgroundColor(color);
	}

	/** Adds a paragraph with text
	 * @param text
	 * @param font
	 * @param leading
	 * @param indent
	 * @throws PDFException
	 */
	public BLParagraph(String text, BLFont font, float leading, float indent) throws PDFException {
		try {
			// A leading of zero or less falls back to the constructor without leading. For
			// example, 0 takes the default spacing, while 12 passes 12 on.
			if (leading > 0) {
				paragraph = new Paragraph(leading, text, Font.getFont(font));
			} else {
				paragraph = new Paragraph(text, Font.getFont(font));
			}
			paragraph.setMarginLeft(indent);
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void addText(String text, BLFont font) throws PDFException {
		try {
			paragraph.addText(text, Font.getFont(font));
			currentlyUsedFont = font;
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void addTable(de.garvovio.pdf.BLTable<?> table) throws PDFException {
		paragraph.add((de.garvovio.pdf.pdfbox.PDFElement) table.getElement());
	}

	@Override
	public Paragraph getElement() {
		return paragraph;
	}

	@Override
   public void newLine() throws PDFException {
		// Reuses the last recorded font, so the break is written in the same font as the preceding
		// text rather than the default.
		addText("\n", currentlyUsedFont);
	}

	@Override
	public void setAlignment(de.garvovio.pdf.Alignment align) {
		// Passes the value as the first argument of getValue, while setTextAlignment passes it as
		// the second, so the two methods map onto different alignment slots.
		paragraph.setAlignment(de.garvovio.pdf.pdfbox.Alignment.getValue(align, null));
	}

	@Override
	public void setTextAlignment(de.garvovio.pdf.Alignment align) {
		paragraph.setTextAlignment(de.garvovio.pdf.pdfbox.Alignment.getValue(null, align));
	}

	@Override
	public void setSpacingBefore(float spacing) {
		paragraph.setMarginTop(spacing);
	}
	
	@Override
	public void setSpacingAfter(float spacing) {
		paragraph.setMarginBottom(spacing);
	}
}
