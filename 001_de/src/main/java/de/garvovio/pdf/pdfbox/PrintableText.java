package de.garvovio.pdf.pdfbox;

import java.awt.Color;
import java.io.IOException;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.font.PDFont;

/**
 * Represents a chunk of text.
 * <p>
 * A chunk of text is a section of text to be displayed having a font, font size and
 * color. A chunk is the atom of text. It can't be broken down any more.
 */
public class PrintableText extends PDFElement {

	private final PDFont font;
	private final float fontSize;
	private final Color fontColor;
	private float textOffset;
	private final boolean isUnderline;
	private final String text;

	public PrintableText(String text, PDFont pdFont, float fontSize, Color fontColor) throws IOException {
		this(text, pdFont, fontSize, fontColor, false);
	}

	public PrintableText(String text, PDFont pdFont, float fontSize, Color fontColor, boolean isUnderline) throws IOException {
		this.text = text;
		this.font = pdFont;
		this.fontSize = fontSize;
		this.fontColor = fontColor;
		this.isUnderline = isUnderline;
		// Width is measured once here from font, size and text, which is why calculateSize has
		// nothing to do.
		this.width = Font.getTextWidth(pdFont, fontSize, text);
	}

	@Override
	public void calculateSize() throws IOException {
		// no calc to be done as the width is already filled
	}

	@Override
	public boolean renderTo(Page page, float restPageHeight, PDStructureElement parent, COSArray structArray) throws IOException {
		if (super.renderTo(page, restPageHeight)) {

			// Drawing happens at the cursor moved down by this chunk's height. Line.renderTo
			// depends on that move.
			getCursor().setPosition(getCursor().getX(), getCursor().getY() - getHeight());
			// The color and underline path are set outside the BT/ET text object, because path
			// operators are not allowed inside it.
			styleText(page.contentStream);
			writeText(page.contentStream);
			isRenderedOnce = true;
			return true;
		}
		return false;
	}

	public String getText() {
		return text;
	}

	public void setTextOffset(float newTextOffset) {
		this.textOffset = newTextOffset;
	}

	private void styleText(PDPageContentStream canvas) throws IOException {
		canvas.setNonStrokingColor(fontColor);

		// Blank text gets no underline. The stroke is 5% of the font size, 0.6 for 12pt, drawn
		// that far below the cursor across the chunk width.
		if (isUnderline && !text.trim().isEmpty()) {
			float lineWidth = 0.05f * fontSize;
			canvas.setStrokingColor(fontColor);
			canvas.setLineWidth(lineWidth);
			canvas.moveTo(getCursor().getX(), getCursor().getY() - lineWidth);
			canvas.lineTo(getCursor().getX() + getWidth(), getCursor().getY() - lineWidth);
			canvas.closeAndStroke();
		}
	}

	private void writeText(PDPageContentStream canvas) throws IOException {
		canvas.setFont(font, fontSize);
		canvas.beginText();
		// textOffset shifts the baseline vertically. It can be changed after construction.
		canvas.newLineAtOffset(getCursor().getX(), getCursor().getY() + textOffset);
		canvas.showText(Font.getPrintableString(font, text));
		canvas.endText();
	}
}
