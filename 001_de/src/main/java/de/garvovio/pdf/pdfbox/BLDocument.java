package de.garvovio.pdf.pdfbox;

import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;

/** Class for creating PDF documents
 *
 */
public class BLDocument implements de.garvovio.pdf.BLDocument {

	/**
	 * Wraps a pdfbox Document and keeps footer settings apart from it, because footers are drawn
	 * only in close(), after all content has been laid out and the page count is final.
	 */
	private final Document				document;
	private OutputStream	           fos;
	private de.garvovio.pdf.BLDocument.Footer	footer;
	/**
	 * Footers for single pages, keyed by 1-based page number; a footer here replaces the default
	 * footer on that page. A second call for the same page replaces the first.
	 */
	private Map<Integer, PDFElement>		             pageFooter	        = new HashMap<>();
	private boolean	                   noLineSpacing;
	private String	                   pageNumberingText;

	@Deprecated
	public BLDocument(de.garvovio.pdf.BLDocument.PageLayout pageLayout) {
		this.document = new Document(de.garvovio.pdf.pdfbox.PageLayout.getLayout(pageLayout));
	}

	public BLDocument(de.garvovio.pdf.BLDocument.PageLayout pageLayout, Locale locale) {
		this.document = new Document(de.garvovio.pdf.pdfbox.PageLayout.getLayout(pageLayout), locale);
	}

	@Deprecated
	public BLDocument(de.garvovio.pdf.BLDocument.PageLayout pageLayout, float marginTop, float marginButton, float marginLeft, float marginRight) {
		this.document = new Document(de.garvovio.pdf.pdfbox.PageLayout.getLayout(pageLayout), marginTop, marginButton, marginLeft, marginRight);
	}

	/**
	 * @param pageLayout	the page size
	 * @param locale	the locale of the document
	 * @param marginTop	the top margin above the first line of text or table
	 * @param marginButton	the bottom margin
	 * @param marginLeft	the left margin
	 * @param marginRight	the right margin
	 */
	public BLDocument(de.garvovio.pdf.BLDocument.PageLayout pageLayout, Locale locale, float marginTop, float marginButton, float marginLeft, float marginRight) {
		this.document = new Document(de.garvovio.pdf.pdfbox.PageLayout.getLayout(pageLayout),locale, marginTop, marginButton, marginLeft, marginRight);
	}

	@Override
	public void add(de.garvovio.pdf.PDFElement<?> element) throws PDFException {
		document.add((de.garvovio.pdf.pdfbox.PDFElement) element.getElement());
	}

	@Override
	public void addFooter(String text, BLFont font, de.garvovio.pdf.Alignment alignment) throws PDFException {
		// A null alignment counts as right-aligned. Any alignment other than left, center or right
		// adds no footer.
		if (alignment == null || alignment == de.garvovio.pdf.Alignment.ALIGN_RIGHT) {
			setDefaultFooter(null, null, text, font);
		} else if (alignment == de.garvovio.pdf.Alignment.ALIGN_CENTER) {
			setDefaultFooter(null, text, null, font);
		} else if (alignment == de.garvovio.pdf.Alignment.ALIGN_LEFT) {
			setDefaultFooter(text, null, null, font);
		}
	}

	@Override
	public void addHeadline(String text) throws PDFException {
		addHeadline(text, BLFont.H1_BOLD);
	}

	@Override
	public void addHeadline(String text, BLFont fontheader) throws PDFException {
		// No alignment, no top margin and a fixed bottom margin of 20.
		addHeadline(text, fontheader, null, 0, 20);
	}

	@Override
	public void addHeadline(String text, de.garvovio.pdf.Alignment alignment) throws PDFException {
		addHeadline(text, BLFont.H1_BOLD, alignment, 0, 0);
	}

	/**
	 * @param text		The headline
	 * @param f			The font
	 * @param marginTop the top margin
	 */
	@Override
	public void addHeadline(String text, BLFont f, float marginTop) throws PDFException {
		// This overload always aligns left and keeps the fixed bottom margin of 20.
		addHeadline(text, f, de.garvovio.pdf.Alignment.ALIGN_LEFT, marginTop, 20);
	}

	@Override
	public void addHeadline(String text, BLFont font, de.garvovio.pdf.Alignment alignment, float marginBottom) throws PDFException {
		addHeadline(text, font, alignment, 0, marginBottom);
	}

	@Override
	public void addHeadline(String text, BLFont fontheader, de.garvovio.pdf.Alignment alignment, float marginTop, float marginBottom) throws PDFException {
		addHeadline(text,fontheader,alignment,marginTop,marginBottom, false);
	}


	@Override
	public void addHeadline(String text, BLFont fontheader, de.garvovio.pdf.Alignment alignment, float marginTop, float marginBottom, float leading) throws PDFException {
		try {
			// The text is trimmed, so it must not be null. Leading and rule are passed separately,
			// and this overload never draws a rule.
			document.addTitle(text.trim(), Font.getFont(fontheader), de.garvovio.pdf.pdfbox.Alignment.getValue(null, alignment), marginTop, marginBottom, leading, false);
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void addHeadline(String text, BLFont font, de.garvovio.pdf.Alignment alignment, float marginTop, float marginBottom, boolean rule) throws PDFException {
		try {
			// Leading 0 here; the rule flag is passed through.
			document.addTitle(text.trim(), Font.getFont(font), de.garvovio.pdf.pdfbox.Alignment.getValue(null, alignment), marginTop, marginBottom, 0, rule);
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void addKeywords(String keywords) {
		document.addDocumentKeywords(keywords);
	}

	@Override
	public void addLogo(byte[] gif, float zoom) throws PDFException {
		// The logo link URL comes from a system property and falls back to a built-in default when
		// the property is unset.
		addLogo(gif, zoom, System.getProperty("de.garvovio.iniletter.url", "https://www.vendor.example"));
	}

	/**
	 * Adds a company logo (e.g. GIF / JPG) to the top right corner in the document
	 * @param img the logo as byte array
	 * @param zoom
	 * @param url The URL to that the logo links at
	 */
	@Override
	public void addLogo(byte[] img, float zoom, String url) throws PDFException {
		try {
			document.addLogo(img, Alignment.ALIGN_TOP_RIGHT, zoom, url);
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	/**
	 * Adds a company logo (e.g. GIF / JPG) to the top right of the document
	 * @param img   The logo as byte array
	 * @param height	The height
	 * @param percent	The scale-size of the image
	 * @param horizAlign
	 */
	@Override
	public void addLogo(byte[] img, float height, float percent, float horizAlign) throws PDFException {
		try {
			document.addLogo(img, height, percent, Alignment.ALIGN_TOP_RIGHT, horizAlign);
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void addMetaInformation(String title, String author, String creator) {
		addMetaInformation(title, author, creator,true,true);
	}

	/** Adds some default meta informations to the document
	 * @param title	Title
	 * @param author	Author
	 * @param creator	Creator
	 * @param setProducer
	 * @param setCreationDate
	 */
	@Override
	public void addMetaInformation(String title, String author, String creator, boolean setProducer, boolean setCreationDate) {
		document.addDocumentTitle(title);
		document.addDocumentAuthor(author);
		document.addDocumentCreator(creator);
		// Producer and creation date are set only on request, so a caller can leave them out of
		// the metadata.
		if (setProducer)
			document.addDocumentProducer();
		if (setCreationDate)
			document.addDocumentCreationDate();
	}

	@Override
	public void addNewLine() throws PDFException {
		try {
			document.add(new Text("\n", Font.FONT_NORMAL));
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void addPageFooter(int pageNumber, de.garvovio.pdf.PDFElement<?> footer) {
		document.setHasFooter(true);
		de.garvovio.pdf.pdfbox.PDFElement e = (de.garvovio.pdf.pdfbox.PDFElement) footer.getElement();
		// The root is set now so the element refers to this document when it is laid out in
		// printFooter.
		e.setRoot(document);
		pageFooter.put(pageNumber, e);
	}

	@Override
	public void addTable(de.garvovio.pdf.BLTable<?> table) throws PDFException {
		document.add(((de.garvovio.pdf.pdfbox.BLTable) table).getElement());
	}

	/**
	 * Adds the table to the document
	 * @param table    The table
	 * @param space	The space over the table
	 */
	@Override
	public void addTable(de.garvovio.pdf.BLTable<?> table, float space) throws PDFException {
		((de.garvovio.pdf.pdfbox.BLTable) table).getElement().setMarginTop(space);
		// The margin is set on the table's own element, so it stays on the table if the table is
		// added again.
		document.add(((de.garvovio.pdf.pdfbox.BLTable) table).getElement());
	}

	@Override
	public void addText(String text) throws PDFException {
		addText(text, BLFont.FONT_NORMAL);
	}

	/**
	 * Adds the text with a custom font, types can be found at {@link BLFont}
	 *   @param text		The text
	 *   @param type      The type for FONT
	 */
	@Override
	public void addText(String text, BLFont type) throws PDFException {
		try {
			add(new Text(text, Font.getFont(type)));
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void addTextln(String text) throws PDFException {
		addTextln(text, BLFont.FONT_NORMAL);
	}

	@Override
	public void addTextln(String text, BLFont font) throws PDFException {
		addTextln(text, font, null);
	}

	@Override
	public void addTextln(String text, de.garvovio.pdf.Alignment alignement) throws PDFException {
		addTextln(text, BLFont.FONT_NORMAL, alignement);
	}

	/**
	 * Adds the label to the document with a line ending
	 * @param text
	 * @param type
	 * @param alignment
	 */
	@Override
	public void addTextln(String text, BLFont type, de.garvovio.pdf.Alignment alignment) throws PDFException {
		// Null or empty text adds nothing. The leading-based overloads below have no such check.
		if (text == null || text.length() == 0) {
			return;
		}
		de.garvovio.pdf.pdfbox.Alignment a = de.garvovio.pdf.pdfbox.Alignment.getValue(null, alignment);
	   Paragraph p;
	   try {
	      // With no line spacing the paragraph gets leading 0; otherwise the Paragraph default
	      // applies.
	      if (noLineSpacing) {
	         p = new Paragraph(0, text, Font.getFont(type), a);
	      } else {
	         p = new Paragraph(text, Font.getFont(type), a);
	      }
	   } catch (IOException e) {
	      throw new PDFException(e);
	   }
	   document.add(p);		
	}

	@Override
	public void addTextln(String text, float leading) throws PDFException {
		addTextln(text, leading, 0);
	}

	@Override
	public void addTextln(String text, BLFont type, float leading) throws PDFException {
		addTextln(text, type, leading, 0);
	}

	@Override
	public void addTextln(String text, float leading, float space) throws PDFException {
		addTextln(text, BLFont.FONT_NORMAL, leading, space);
	}



	/**
	 * Adds the label to the document with the chosen line spacing and a line ending
	 * @param text
	 * @param type
	 * @param leading
	 * @param space
	 */
	@Override
	public void addTextln(String text, BLFont type, float leading, float space) throws PDFException {
	   try {
	      Paragraph p;
	      // An explicit positive leading wins over noLineSpacing. Zero or a negative value falls
	      // back to the document setting.
	      if (leading > 0) {
	         p = new Paragraph(leading, text, Font.getFont(type));
	      } else {
	         if (noLineSpacing) {
	            p = new Paragraph(0, text, Font.getFont(type));
	         } else {
	            p = new Paragraph(text, Font.getFont(type));
	         }
	      }
	      p.setMarginBottom(space);
	      document.add(p);
      } catch (IOException e) {
         throw new PDFException(e);
      }
	}

	@Override
	public void addSignatureFields(String... texts) throws PDFException {
		addSignatureFields(BLFont.FONT_NORMAL, texts);
	}

	/**
	 * @param font Defines the font of the text
	 * @param texts The texts
	 */
	@Override
	public void addSignatureFields(BLFont font, String... texts) throws PDFException {
		addSignatureFields(font, de.garvovio.pdf.Alignment.ALIGN_LEFT, texts);
	}

	@Override
	public void addSignatureFields(BLFont font, de.garvovio.pdf.Alignment alignment, String... texts) throws PDFException {
		try {
			document.addSignatureFields(Font.getFont(font), de.garvovio.pdf.pdfbox.Alignment.getValue(alignment), texts);
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void addSubject(String subject) {
		document.addDocumentSubject(subject);
	}

	/**
	 * @param space The space between two lines
	 * @throws PDFException
	 */
	@Override
	public void addVSpace(float space) throws PDFException {
		try {
			// The paragraph is empty, so only its top margin produces the gap.
			Paragraph p = new Paragraph("", Font.VSPACE);
			p.setMarginTop(space);
			document.add(p);
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	/**
	 * Adds a space to the document
	 * @param type FONT type to determine space dimension
	 */
	@Override
	public void addVSpace(BLFont type) throws PDFException {
		// The gap equals the font size, for example 12 for a 12-point font.
		addVSpace(Font.getFont(type).getSize());
	}

	@Override
	public void close() throws PDFException {
		try {
	      // Order matters: content must be rendered first so every page exists and the page count
	      // is known. Footers are then appended to those pages, and only after that is the PDF
	      // written to the stream.
	      document.render();
	      printFooter();
			document.close(fos);
		} catch (IOException e) {
			throw new PDFException(e);
		}
   }

	/**
	 * Starts a new page
	 * @throws PDFException
	 */
	@Override
	public void newPage() throws PDFException {
		try {
			document.newPage();
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void open() throws PDFException {
		try {
	      document.newPage();
      } catch (IOException e) {
			throw new PDFException(e);
      }
	}

	@Override
	public void open(OutputStream fos) throws PDFException {
		// The first page is created before the stream is stored; close() writes to this stream.
		open();
		this.fos = fos;
	}

	@Override
	public void printFooter() throws PDFException {
		// With no numbering text, no default footer and no single-page footers, the pages are left
		// untouched.
		if (!hasFooterConfigured()) {
			return;
		}
		// The empty default footer lets getFooterForPage read a start page when only page
		// numbering or single-page footers were set.
		if (footer == null) {
			footer = new Footer(null, null, null);
		}
		try {
			// Footers are tagged under the first child of the structure tree root, so that tree
			// must exist and have at least one child.
			PDStructureElement structureElement = (PDStructureElement) document.getPDF().getDocumentCatalog().getStructureTreeRoot().getKids().get(0);
			int pageIndex = 0;
			PDPageTree pages = document.getPDF().getDocumentCatalog().getPages();
			for (PDPage page : pages) {
				// 1-based, to match the pageFooter keys, the footer start page and the numbers
				// shown in page numbering.
				pageIndex++; //Pages start at 1
				Page p = Page.getDummy(page.getMediaBox(), document);
				PDFElement e = getFooterForPage(p, pageIndex, pages.getCount());
				if (e != null) {
					// APPEND draws over the existing page content instead of replacing it; the
					// last argument turns stream compression off.
					p.contentStream = new PDPageContentStream(document.getPDF(), page, PDPageContentStream.AppendMode.APPEND, false);
					// The start point is cleared so the footer is placed by its own bottom
					// alignment and not after another element.
					e.setStartPoint((PDFElement) null);
					e.setRoot(document);
					e.renderTo(p, e.getHeight(), structureElement, document.markedContent);
					// Each page's stream is closed before moving on, because a new stream is
					// opened for every page that gets a footer.
					p.contentStream.close();
				}
			}
		} catch (IOException e) {
			throw new PDFException(e);
		}
	}

	@Override
	public void setDefaultFooter(String textLeft, String textCenter, String textRight, BLFont font) {
		// Start page 1 shows the footer from the first page on.
		setDefaultFooter(textLeft, textCenter, textRight, font, 1);
	}

	/**
	 * Sets a default footer
	 * @param textLeft
	 * @param textCenter
	 * @param textRight
	 * @param font
	 * @param firstPage
	 */
	@Override
	public void setDefaultFooter(String textLeft, String textCenter, String textRight, BLFont font, int firstPage) {
		document.setHasFooter(true);
		footer = new Footer(textLeft, textCenter, textRight, font, firstPage);
		// The width matches the text area, for example 595 - 72 = 523 when the horizontal margins
		// add up to 72.
		footer.setWidth(document.getWidth()-document.getMarginHorizontal());
	}

	@Override
	public void setMargins(float top, float bottom, float left, float right) {
		document.setMargins(top, bottom, left, right);
	}

	/**
	 * Sets whether the document has line spacing
	 * @param noLineSpacing Has no linespacing?
	 */
	@Override
	public void setNoLineSpacing(boolean noLineSpacing) {
	   this.noLineSpacing = noLineSpacing;
   }

	@Override
	public void setPageNumbering(String numbering) {
		pageNumberingText = numbering;
	}

	@Override
	public void setPageSize(de.garvovio.pdf.BLDocument.PageLayout pageLayout) {
		document.setPageSize(de.garvovio.pdf.pdfbox.PageLayout.getLayout(pageLayout));
	}

	private boolean hasFooterConfigured() {
		// Any single one of these is enough for printFooter to draw footers.
		return (!StringUtils.isEmpty(pageNumberingText) || footer != null) || (pageFooter != null && !pageFooter.isEmpty());
	}

	private PDFElement getFooterForPage(Page p, int pageIndex, int numberOfPages) throws IOException {
		// A single-page footer takes priority, and the default footer is not drawn on that page.
		if (pageFooter.get(pageIndex) != null) {
			PDFElement e = pageFooter.get(pageIndex);
			// Single-page footers always sit bottom-centered, 20 above the page bottom, whatever
			// alignment was set on them.
			e.setMarginBottom(20);
			e.setAlignment(Alignment.ALIGN_BOTTOM_CENTER);
			e.setParent(p);
			e.calculateSize();
			return e;
		}
		// Pages before the start page get no default footer and no page number.
		if (pageIndex >= footer.getStartPage()) {
			return createFooterTableForPage(p, footer, pageNumberingText, pageIndex, numberOfPages, null, null);
		}
		return null;
	}
	
	/** Creates a footer for a page
	 * @param p
	 * @param footer
	 * @param pageNumberingText
	 * @param pageIndex
	 * @param numberOfPages
	 * @param noteText
	 * @param noteText2
	 * @return
	 * @throws IOException
	 */
	public static Table createFooterTableForPage(Page p, Footer footer, String pageNumberingText, int pageIndex, int numberOfPages, String noteText, String noteText2) throws IOException{
		// The right slot (right text or numbering) and the left text each add one column. Center
		// text or notes raise the count to 3 if anything else is present, otherwise to 1.
		// Examples: left and right give 2 columns; left and center give 3; center alone gives 1.
		int numberOfColumns = 0;

		if (footer.getTextRight() != null || pageNumberingText != null) {
			numberOfColumns++;
		}
		if (footer.getTextLeft() != null) {
			numberOfColumns++;
		}
		if (footer.getTextCenter() != null) {
			numberOfColumns = numberOfColumns > 0 ? 3 : 1;
		}
		if (noteText != null || noteText2 != null) {
			numberOfColumns = numberOfColumns > 0 ? 3 : 1;
		}
		float width;
		Table t = new Table(numberOfColumns);
		// Without a set footer width, 72 points are taken off the page width in total, for example
		// 595 - 72 = 523.
		width = footer.getWidth() > 0 ? footer.getWidth() : p.getWidth() - 72; // Standard margin
		t.setFixedWidth(width);
		t.setDefaultCellBorder(de.garvovio.pdf.pdfbox.Border.NO_BORDER);
		t.setMarginBottom(20);
		t.setAlignment(Alignment.ALIGN_BOTTOM_CENTER);
		if (footer.getTextLeft() != null) {
			t.addCell(new Text(footer.getTextLeft(), Font.getFont(footer.getFont()), Alignment.ALIGN_LEFT), 0, null, null);
		} else if (numberOfColumns == 3) {
			t.addCell(new Text(""));
		}
		if (footer.getTextCenter() != null) {
			t.addCell(new Text(footer.getTextCenter(), Font.getFont(footer.getFont()), Alignment.ALIGN_CENTER_HORIZONTAL), 0, null, null);
		} else if (numberOfColumns == 3) {
			t.addCell(new Text(""));
		}
		if (footer.getTextRight() != null || pageNumberingText != null) {
			String footerText = footer.getTextRight() != null ? footer.getTextRight() : "";
			if (pageNumberingText != null) {
				// The pattern gets {0} = page number and {1} = page count: "Page {0} of {1}" on
				// page 3 of 10 gives "Page 3 of 10". The result is joined to the right text
				// without a separator. MessageFormat rules apply, so single quotes act as escape
				// characters and large numbers may show grouping separators.
				footerText += MessageFormat.format(pageNumberingText, pageIndex, numberOfPages);
			}
			t.addCell(new Text(footerText, Font.getFont(footer.getFont()), Alignment.ALIGN_RIGHT), 0, null, null);
		} else if (numberOfColumns == 3) {
			t.addCell(new Text(""));
		}
		if (noteText != null) {
			// Each note spans all columns on a row of its own, below the footer texts.
			t.addCell(new Text(noteText, Font.FONT_VERY_SMALL, Alignment.ALIGN_CENTER_HORIZONTAL), numberOfColumns, null, null);
		}
		if (noteText2 != null) {
			t.addCell(new Text(noteText2, Font.FONT_VERY_SMALL, Alignment.ALIGN_CENTER_HORIZONTAL), numberOfColumns, null, null);
		}
		t.setParent(p);
		t.setRoot(p.root);
		t.calculateSize();
		return t;
	}
}
