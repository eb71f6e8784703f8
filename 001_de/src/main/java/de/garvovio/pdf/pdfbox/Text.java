/*
 * A styled run of text that normalizes a few whitespace characters, measures itself and draws
 * itself at the cursor. The constructors fix the height and the baseline offset from the font.
 * calculateSize needs root set and must run before renderTo, since it builds the printableTexts
 * runs that renderTo draws. It splits the text into runs the font can encode, and each character
 * the font cannot encode goes into its own run in the font from root.loadFont(null). renderTo then
 * draws the runs left to right, passing each one the shared textOffset.
 */
package de.garvovio.pdf.pdfbox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.font.PDFont;

/**
 * This class represents a styled piece of text.
 */
public class Text extends PDFElement {

	/**
	 * The baseline offset is the font size times this rate; for example, size 10 gives 1.1.
	 */
	private static final float TEXT_OFFSET_RATE = 0.11f;
	
	/**
	 * Keys go to String.replaceAll, so they are read as regular expressions; a tab becomes two
	 * spaces.
	 */
	private static final Map<String, String> UNICODE_REPLACEMENTS = new HashMap<String, String>();

	/**
	 * wrap tries these symbols in this order, and the first one found wins even if another lies
	 * further right.
	 */
	private static final char[] WRAP_SYMBOLS = new char[] {'/', '\\', '-', '|'};

	private boolean fillParentWidth = false;

	private Font font;
	
	private final String text;
	
	private float textOffset;

	private final List<PrintableText> printableTexts = new ArrayList<PrintableText>();
	
	static {
		UNICODE_REPLACEMENTS.put("\u00A0", " ");
		UNICODE_REPLACEMENTS.put("\t", "  ");
		UNICODE_REPLACEMENTS.put("\u202F", " ");
	}
	
	{
		font = Font.FONT_NORMAL;
	}

	/**
	 * @param pText
	 *            the text
	 */
	public Text(String pText) throws IOException {
		this(pText, Font.FONT_NORMAL, 0, false);
	}

	/**
	 * @param pText
	 *            the text
	 * @param font
	 *            the style and size of it
	 */
	public Text(String pText, Font font) throws IOException {
		this(pText, font, 0, false);
	}

    /**
	 * @param pText
	 *            the text
	 * @param font
	 *            the style and size of it
	 * @param fixedHeight
	 * 			 sets the fixed height; may be 0 for automatic sizing
	 */
    public Text(String pText, Font font, float fixedHeight) throws IOException {
    	this(pText, font, fixedHeight, false);
    }
    
	/**
	 * @param pText
	 *            the text
	 * @param font
	 *            the style and size of it
	 * @param fixedHeight
	 * 			 sets the fixed height; may be 0 for automatic sizing
	 * @param alignToCapitalLetterHeight
	 * 			 sets the height from the text height of the font, ignoring the fixed height
	 */
    public Text(String pText, Font font, float fixedHeight, boolean alignToCapitalLetterHeight) throws IOException {
    	// Delegating first sets text, font and textOffset, so textOffset is ready for the height
    	// rules below.
    	this(pText, font, Alignment.ALIGN_BOTTOM);
		
    	float textHeight = font.getTextHeight();
		// A fixed height smaller than the text height is replaced. For example, with size 10
		// (offset 1.1) and text height 8, a fixed height of 0 gives 1.5 * (8 - 1.1) = 10.35.
		if (alignToCapitalLetterHeight) {
			height = textHeight - 0.5f * textOffset;
		} else {
			if (fixedHeight >= textHeight) {
				this.height = fixedHeight;
			} else {
				// fixed height too small: derive it from the text height
				this.height = 1.5f * (textHeight - textOffset);
			}
		}
	}

    public Text(String pText, Font font, Alignment alignment) throws IOException {
		this.text = replaceUnicodeChars(pText);
    	this.font = font;
		this.textOffset = font.getSize() * TEXT_OFFSET_RATE;
		// Width starts at zero because calculateSize adds each run's width to it.
		this.width = 0;
		this.alignment = alignment;
	}

	/** {@inheritDoc} */
	public void calculateSize() throws IOException {
    	
    	PDFont pdFont = root.loadFont(font);
    	
		// Fast path: if the whole string encodes, it becomes one run measured by
		// font.getTextWidth.
		if (isPrintable(text, pdFont)) {
			PrintableText printableText = new PrintableText(text, pdFont, font.getSize(), font.getFontColor());
			printableText.setParent(this);
			printableTexts.add(printableText);
			width += font.getTextWidth(text);
		} else {
			// Encodable characters collect in a buffer. Each unencodable character first flushes
			// the buffer, then becomes a single-character run. For example, "ab?c" with '?'
			// unencodable yields the runs "ab", "?" and "c".
			String stringBuffer = "";
			for (int i = 0; i < text.length(); i++) {
				if(isPrintable(text.charAt(i), pdFont)) {
					stringBuffer += text.charAt(i);
				} else {
					if (!stringBuffer.isEmpty()) {
						PrintableText printableText = new PrintableText(stringBuffer, pdFont, font.getSize(), font.getFontColor());
						printableText.setParent(this);
						printableTexts.add(printableText);
						width += printableText.getWidth();
						stringBuffer = "";
					}
					PrintableText printableText = new PrintableText(String.valueOf(text.charAt(i)), root.loadFont(null), font.getSize(), font.getFontColor());
					printableText.setParent(this);
					printableTexts.add(printableText);
					width += printableText.getWidth();
				}
			}
			
			// Flushes the trailing buffered characters, which no later unencodable character would
			// flush.
			if (!stringBuffer.isEmpty()) {
				PrintableText printableText = new PrintableText(stringBuffer, pdFont, font.getSize(), font.getFontColor());
				printableText.setParent(this);
				printableTexts.add(printableText);
				width += printableText.getWidth();
			}
		}
		
	}

	@Override
	public boolean renderTo(Page page, float top, PDStructureElement parentElement, COSArray parentKidsArray) throws IOException {
		
		if (super.renderTo(page, top)) {
			
			PrintableText previousText = null;
			// Moves the cursor down by the element height first, so the runs are placed from the
			// bottom edge.
			getCursor().setPosition(getCursor().getX(), getCursor().getY() - getHeight());
			// Must run before the loop, because it may replace textOffset, which each run
			// receives.
			styleText(page.contentStream);
			for (PrintableText text : printableTexts) {
				text.setStartPoint(previousText);
				text.setTextOffset(textOffset);
				text.renderTo(page, top, parentElement, parentKidsArray);
				// Advances x by the run width, so the next run starts where this one ends.
				getCursor().setPosition(getCursor().getX() + text.getWidth(), getCursor().getY());
				previousText = text;
			}
			
			isRenderedOnce = true;
			return true;
		}
		
		return false;
	}
	
    @Override
	public void setRenderedOnEachPage(boolean renderedOnEachPage) {
		if(renderedOnEachPage != isRenderedOnEachPage()) {
			super.setRenderedOnEachPage(renderedOnEachPage);
			for(PrintableText text: printableTexts) {
				text.setRenderedOnEachPage(isRenderedOnEachPage());
			}
		}
	}

	public boolean fillParentWidth() {
		return fillParentWidth;
	}
	
	/**
	 * @return the font
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * @return the size of the text
	 */
	public float getFontSize() {
		return font.getSize();
	}

	/**
	 * Returns the text elements
	 * 
	 * @return the text
	 */
	public List<PrintableText> getText() {
		return printableTexts;
	}

	/**
	 * @param fillParentWidth
	 *            if the element should be at least the width of the parent
	 *            element
	 */
	public void setFillParentWidth(boolean fillParentWidth) {
		this.fillParentWidth = fillParentWidth;
	}
	
	public static String[] wrap(String str) {
	
		int minBreakPos;
	
		for (char wrapSymbol : WRAP_SYMBOLS) {
			
			// The last character is left out of the search, so the second part is never empty, and
			// a symbol at index 0 is ignored. For example, "a/b-c" gives "a/" and "b-c". With no
			// symbol found, "abc" gives "ab" and "c". An empty string makes substring throw.
			minBreakPos = str.substring(0, str.length() - 1).lastIndexOf(wrapSymbol);
			
			if (minBreakPos > 0) {
				return new String[] {str.substring(0, minBreakPos + 1), str.substring(minBreakPos + 1)};
			}
		}
	
		return new String[] {str.substring(0, str.length() - 1), str.substring(str.length() - 1)};
	}

	public static String replaceUnicodeChars(String text) {
		String replacementText = text;
		
		for (Iterator<Entry<String, String>> it = UNICODE_REPLACEMENTS.entrySet().iterator(); it.hasNext();) {
			Entry<String, String> entry = it.next();
			replacementText = replacementText.replaceAll(entry.getKey(), entry.getValue());
		}
		
		return replacementText;
	}
	
	private boolean isPrintable(char c, PDFont font) {
		// Line breaks count as printable without asking the font, so they stay inside the current
		// run.
		if (c == '\n' || c == '\r') {
			return true;
		}
		return isPrintable(String.valueOf(c), font);
	}

	private boolean isPrintable(String text, PDFont font) {
		
		// A string is printable exactly when PDFont.encode throws no exception; any exception
		// counts as unprintable.
		try {
			font.encode(text);
		}
		catch(Exception e) {
    		return false;
    	}
		return true;
	}
	
	private void styleText(PDPageContentStream contentStream) throws IOException {
		
		contentStream.setNonStrokingColor(font.getFontColor());
		
		// Only non-blank text is underlined. The line sits one line width below the cursor and
		// spans the element width; for example, size 10 gives a 0.5 line width.
		if (font.isUnderline() && !text.trim().isEmpty()) {
			float lineWidth = 0.05f * font.getSize();
			contentStream.setStrokingColor(font.getFontColor());
			contentStream.setLineWidth(lineWidth);
			contentStream.moveTo(getCursor().getX(), getCursor().getY() - lineWidth);
			contentStream.lineTo(getCursor().getX() + getWidth(), getCursor().getY() - lineWidth);
			contentStream.closeAndStroke();
		}
		
		// Inside a paragraph line, the offset follows the line's largest font size instead of this
		// text's own size.
		if(parentElement instanceof Paragraph.Line) {
			textOffset = ((Paragraph.Line)parentElement).getBiggestFontSize() * TEXT_OFFSET_RATE;
		}
	}
	
}
