package de.garvovio.pdf.pdfbox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDMarkedContent;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDPropertyList;

/**
 * A Paragraph is an container for other Elements and can render Elements to the PDF
 * page.
 * <p>
 * A Paragraph that contains text will be wrapped.
 */

public class Paragraph extends PDFElement {

	private List<PDFElement>	elements		= new ArrayList<PDFElement>();
	private List<Line>			lines			= new ArrayList<Line>();

	protected float				leading;
	protected boolean			noLineSpacing	= false;
	private Alignment			textAlignment	= null;

	COSDictionary				currentMarkedContentDictionary;

	/**
	 * One wrapped line. It takes the paragraph's textAlignment when constructed, so changing that
	 * alignment later does not affect lines already built.
	 */
	class Line extends PDFElement {

		float					biggestFontSize;
		List<PDFElement>		elements	= new ArrayList<PDFElement>();

		public Line(Paragraph parentElement) {
			this.root = parentElement.root;
			this.parentElement = parentElement;
			this.alignment = parentElement.textAlignment;
		}

		public void addElement(PDFElement element) throws IOException {

			element.setRoot(root);
			element.calculateSize();
			elements.add(element);
			width += element.getWidth();
			element.setParent(this);
		}

		@Override
		public void calculateSize() throws IOException {

			// Height and biggest font size only grow, taken as maxima over elements not yet
			// rendered.
			for (PDFElement element : elements) {

				if (!element.isRenderedOnce) {
					setHeight(Math.max(getHeight(), element.getHeight()));
					if (element instanceof Text) {
						setBiggestFontSize(Math.max(((Text) element).getFontSize(), biggestFontSize));
					}
				}
			}
		}

		public float getBiggestFontSize() {
			return biggestFontSize;
		}

		public void setBiggestFontSize(float biggestFontSize) {
			this.biggestFontSize = biggestFontSize;
		}

		public boolean isEmpty() {
			return elements.isEmpty();
		}

		@Override
		public boolean renderTo(Page page, float restPageHeight, PDStructureElement parent, COSArray structArray) throws IOException {
			if (super.renderTo(page, restPageHeight)) {

				PDFElement lastElement = null;

				// The cursor drops by the line height first. Each element is lifted by its own
				// height before rendering because the element moves down by that height itself.
				getCursor().setPosition(getCursor().getX(), getCursor().getY() - getHeight());

				for (PDFElement element : elements) {

					// --- elements other than Text close the current marked content
					if (!(element instanceof Text)) {
						if (currentMarkedContentDictionary != null) {
							page.contentStream.endMarkedContent();

							if (currentMarkedContentDictionary.size() > 0) {
								parent.appendKid(new PDMarkedContent(COSName.P, currentMarkedContentDictionary));
								structArray.add(parent.getCOSObject());
								parent.getParent().appendKid(parent);
							}
							currentMarkedContentDictionary = null;
						}
						parent = (PDStructureElement) parent.getParent();
					}

					getCursor().setY(getCursor().getY() + element.getHeight());

					element.setStartPoint(lastElement);
					element.renderTo(page, restPageHeight, parent, structArray);
					getCursor().setPosition(getCursor().getX() + element.getWidth(), getCursor().getY() - element.getHeight());

					lastElement = element;
				}

				renderStyle(page, restPageHeight);
				isRenderedOnce = true;

				return true;
			}
			return false;
		}

		@Override
		public void setRenderedOnEachPage(boolean renderedOnEachPage) {
			// Children are only updated when the flag actually changes.
			if (renderedOnEachPage != isRenderedOnEachPage()) {

				super.setRenderedOnEachPage(renderedOnEachPage);

				for (PDFElement element : elements) {
					element.setRenderedOnEachPage(isRenderedOnEachPage());
				}
			}
		}
	}

	/**
	 * Paragraph with no text
	 */
	public Paragraph() {
		structureElementType = "P";
	}

	/**
	 * Paragraph without text.
	 * 
	 * @param alignment
	 */
	public Paragraph(Alignment alignment) {
		this();
		setAlignment(alignment);
	}

	/**
	 * Paragraph without text.
	 * 
	 * @param leading
	 */
	public Paragraph(float leading) {
		this();
		// A leading of 0 turns line spacing off.
		if (leading == 0) {
			this.noLineSpacing = true;
		}
		this.leading = leading;
	}

	/**
	 * Paragraph with text in normal font.
	 * 
	 * @param text
	 * @throws IOException
	 */
	public Paragraph(String text) throws IOException {
		this();
		addText(text);
	}

	/**
	 * Paragraph with text with given font.
	 * 
	 * @param text
	 * @param font
	 * @throws IOException
	 */
	public Paragraph(String text, Font font) throws IOException {
		this();
		addText(text, font);
	}

	/**
	 * Paragraph with text with given font.
	 * 
	 * @param text
	 * @param font
	 * @param alignment
	 * @throws IOException
	 */
	public Paragraph(String text, Font font, Alignment alignment) throws IOException {
		this();
		addText(text, font);
		// textAlignment applies to lines. addText sets the paragraph's own alignment.
		textAlignment = alignment;
	}

	/**
	 * Paragraph with text and linespace.
	 * 
	 * @param leading
	 * @param text
	 * @param font
	 * @throws IOException
	 */
	public Paragraph(float leading, String text, Font font) throws IOException {
		this(leading);
		addText(text, font);
	}

	/**
	 * Paragraph with text and linespace.
	 * 
	 * @param leading
	 * @param text
	 * @param font
	 * @param alignment
	 * @throws IOException
	 */
	public Paragraph(float leading, String text, Font font, Alignment alignment) throws IOException {
		this(leading);
		addText(text, font);
		textAlignment = alignment;
	}

	/**
	 * Adds an element to the paragraph.
	 * 
	 * @param element
	 */
	public void add(PDFElement element) {
		elements.add(element);
		element.setParent(this);
	}

	/**
	 * Adds text with base font.
	 * 
	 * @param text
	 * @throws IOException
	 */
	public void addText(String text) throws IOException {
		addText(text, Font.FONT_NORMAL);
	}

	/**
	 * Adds text with given font.
	 * 
	 * @param text
	 * @param font
	 * @throws IOException
	 */
	public void addText(String text, Font font) throws IOException {
		addText(text, font, this.alignment);
	}

	/**
	 * Add text part with given font and alignment.
	 * 
	 * @param text
	 * @param font
	 * @param alignment
	 * @throws IOException
	 */
	public void addText(String text, Font font, Alignment alignment) throws IOException {
		add(new Text(text, font, leading, noLineSpacing));
		this.alignment = alignment;
	}

	/**
	 * Add text with given font and alignment and whether it fills the parent width.
	 * 
	 * @param text
	 * @param font
	 * @param alignment
	 * @param fillParentWidth
	 * @throws IOException
	 */
	public void addText(String text, Font font, Alignment alignment, boolean fillParentWidth) throws IOException {
		Text txt = new Text(text, font, leading, noLineSpacing);
		txt.setFillParentWidth(fillParentWidth);
		add(txt);
		this.alignment = alignment;
	}

	@Override
	public void calculateSize() throws IOException {

		// One pass calc is done
		if (!lines.isEmpty()) {
			this.height = 0;
			for (Line line : lines) {
				if (line.isRenderedOnce) {
					continue;
				}
				this.height += line.getHeight();
			}
		} else {
			// A parent width of zero or less falls back to the A4 width. Parent width 500 with
			// margins 10 and 10 gives 480.
			this.width = (parentElement.getWidth() > 0 ? parentElement.getWidth() : PageLayout.A4.pageSize.getWidth()) - getMarginHorizontal();

			Line line = new Line(this);
			String textLine = "";
			for (PDFElement element : elements) {

				if (element instanceof Text) {
					Text textElement = (Text) element;
					textElement.setRoot(this.root);
					textElement.calculateSize();

					// for each printableText in text
					for (PrintableText printableText : textElement.getText()) {

						// don't discard trailing empty strings
						String[] parts = printableText.getText().split("\r?\n", -1);

						// for each part of text split by "\n"
						for (int j = 0; j < parts.length; j++) {
							// Every newline closes the current line, even with no text pending, so
							// empty lines still take the font height. The source Text's height is
							// passed as the leading.
							if (j > 0) {
								line.addElement(new Text(textLine, textElement.getFont(), textElement.getHeight(), noLineSpacing));
								addLine(line);
								textLine = "";
								line = new Line(this);
							}

							// The fast path compares the whole chunk's width, not the width of
							// this part.
							if (line.getWidth() + printableText.getWidth() > getWidth()) {

								String[] splited = parts[j].split("\\s");
								for (int i = 0; i < splited.length; i++) {
									String nextWord = splited[i];

									while (line.getWidth() + textElement.getFont().getTextWidth(textLine + nextWord) > getWidth()) {
										// if we haven't set a word because it is too long or the line is
										// empty
										if (line.isEmpty() && textLine.isEmpty()) {
											String word = nextWord;
											String wrappedText = "";

											do {
												String[] wrapped = Text.wrap(word);
												word = wrapped[0];
												wrappedText = wrapped[1] + wrappedText;
											} while (line.getWidth() + textElement.getFont().getTextWidth(word) > getWidth());

											textLine += word;
											nextWord = wrappedText;
										}

										// Text starting with two whitespace characters keeps its
										// indentation. Anything else is trimmed.
										if (!Pattern.matches("^\\s{2}.*", textLine)) {
											textLine = textLine.trim();
										}

										// only append 1 space between lines
										if (j == 0 && !line.isEmpty()) {
											textLine = " " + textLine;
										}

										// add textLine
										line.addElement(new Text(textLine, textElement.getFont(), textElement.getHeight(), noLineSpacing));
										// end line
										addLine(line);

										textLine = "";
										line = new Line(this);
									}
									textLine += nextWord + " ";
								}
							} else {
								// append if there is enough space
								textLine = parts[j];

								if (j == 0 && !line.isEmpty()) {
									textLine = " " + textLine;
								} else if (j == 0 && textElement.fillParentWidth()) {

									// Pads with spaces until the text reaches at least the
									// paragraph width.
									while (textElement.getFont().getTextWidth(textLine) < getWidth()) {
										textLine += " ";
									}
								}
							}

						}

						// add the end of the last text from printable text
						if (!textLine.isEmpty()) {
							line.addElement(new Text(textLine, textElement.getFont(), textElement.getHeight(), noLineSpacing));
							textLine = "";
						}

					}
				} else {
					// A non-Text element always gets a line of its own. Pending text is flushed
					// first.
					if (!line.isEmpty()) {
						addLine(line);
						line = new Line(this);
					}
					line.addElement(element);
					addLine(line);
					line = new Line(this);
				}

			}

			// add the end of the text
			if (!line.isEmpty()) {
				this.addLine(line);
			}
		}

	}

	@Override
	public boolean renderTo(Page page, float restPageHeight, PDStructureElement parent, COSArray structArray) throws IOException {

		if (super.renderTo(page, restPageHeight)) {

			PDStructureElement new_parent = new PDStructureElement(structureElementType, parent);
			new_parent.setPage(getCurrentPDPage());
			PDStructureElement last_parent = parent;

			Line lastLine = null;

			for (Line line : lines) {

				if (currentMarkedContentDictionary == null) {
					COSDictionary dict = new COSDictionary();
					// The MCID is the size of structArray when the marked content opens.
					dict.setInt(COSName.MCID, structArray.size());
					currentMarkedContentDictionary = dict;
					page.contentStream.beginMarkedContent(COSName.P, PDPropertyList.create(dict));
				}

				// When a line does not fit, the open marked content is closed and attached to the
				// structure tree before returning. The paragraph stays not rendered-once, so it
				// continues on the next page.
				if (!isEnoughSpaceFor(page.getHeight(), line.getHeight(), restPageHeight)) {
					page.contentStream.endMarkedContent();

					if (currentMarkedContentDictionary.size() > 0) {
						new_parent.appendKid(new PDMarkedContent(COSName.P, currentMarkedContentDictionary));
						structArray.add(new_parent.getCOSObject());
						last_parent.appendKid(new_parent);
					}
					currentMarkedContentDictionary = null;
					renderStyle(page, restPageHeight);
					return false;
				}

				line.setStartPoint(lastLine);
				if (line.renderTo(page, restPageHeight, new_parent, structArray)) {
					getCursor().setPosition(getCursor().getX(), getCursor().getY() - line.getHeight());
					lastLine = line;
					restPageHeight -= (line.getHeight() + line.getMarginVertical());
				}
			}

			isRenderedOnce = true;

			// A Line may already have closed the marked content when it met a non-Text element, so
			// this only closes what is still open.
			if (currentMarkedContentDictionary != null) {
				page.contentStream.endMarkedContent();

				if (currentMarkedContentDictionary.size() > 0) {
					new_parent.appendKid(new PDMarkedContent(COSName.P, currentMarkedContentDictionary));
					structArray.add(new_parent.getCOSObject());
					last_parent.appendKid(new_parent);
				}
				currentMarkedContentDictionary = null;
			}

			renderStyle(page, restPageHeight);
			return true;
		}
		return false;
	}

	@Override
	public void setRenderedOnEachPage(boolean renderedOnEachPage) {
		if (renderedOnEachPage != isRenderedOnEachPage()) {
			super.setRenderedOnEachPage(renderedOnEachPage);

			for (PDFElement element : lines) {
				element.setRenderedOnEachPage(isRenderedOnEachPage());
			}
		}
	}

	public void setTextAlignment(Alignment alignment) {
		this.textAlignment = alignment;
	}

	private void addLine(Line line) throws IOException {
		line.setRoot(root);
		lines.add(line);
		line.calculateSize();
		height += line.getHeight();
	}
}
