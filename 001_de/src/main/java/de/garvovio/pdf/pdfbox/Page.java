package de.garvovio.pdf.pdfbox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;

/**
 * A Page is an container for other elements and can render Elements to the PDF.
 */

public class Page extends PDFElement {

	private final PDRectangle			PAGE_SIZE;

	private Paragraph					currentParagraph;

	List<PDFElement>					pageElements	= new ArrayList<PDFElement>();

	public PDPage						page;

	public PDPageContentStream			contentStream;

	/**
	 * Creates a empty Page, with no margin and page size from document.
	 *
	 * @param document
	 * @throws IOException
	 */
	public Page(Document document) throws IOException {
		this(document, 0, 0, 0, 0);
	}

	/**
	 * Creates a empty page, with the size from document.
	 *
	 * @param parentElement
	 * @param marginLeft
	 * @param marginRight
	 * @param marginTop
	 * @param marginBottom
	 * @throws IOException
	 */
	public Page(Document parentElement, float marginLeft, float marginRight, float marginTop, float marginBottom) throws IOException {

		this.parentElement = parentElement;
		this.root = parentElement;
		this.page = setupPage(parentElement.getPageSize());
		this.PAGE_SIZE = parentElement.getPageSize();

		setMargin(marginLeft, marginRight, marginTop, marginBottom);

		// Width and height are the content area: a page 600 wide with left 40 and right 60 gives
		// width 500.
		this.height = PAGE_SIZE.getHeight() - getMarginVertical();
		this.width = PAGE_SIZE.getWidth() - getMarginHorizontal();

	}

	/**
	 * Adds a element to this page.
	 *
	 * @param element
	 */
	public void addElement(PDFElement element) {
		// Consecutive Text elements share one Paragraph. Any other element ends it, so later Text
		// starts a new Paragraph.
		if (element instanceof Text) {
			if (currentParagraph == null) {
				currentParagraph = new Paragraph();
				pageElements.add(currentParagraph);
				currentParagraph.setParent(this);
				currentParagraph.setRoot(root);
			}
			currentParagraph.add(element);
		} else {
			if (currentParagraph != null) {
				currentParagraph = null;
			}
			pageElements.add(element);
			element.setParent(this);
		}
	}

	@Override
	public void calculateSize() throws IOException {

		// Reset to the content area on each call. Elements already rendered are skipped and keep
		// their size.
		this.height = PAGE_SIZE.getHeight() - getMarginVertical();
		this.width = PAGE_SIZE.getWidth() - getMarginHorizontal();

		for (PDFElement element : pageElements) {
			// some elements size are changed
			if (!element.isRenderedOnce) {
				element.setRoot(this.root);
				element.calculateSize();
			}
		}
	}

	/**
	 * Gets the page size.
	 *
	 * @return
	 */
	public PDRectangle getPageSize() {
		return PAGE_SIZE;
	}

	public boolean isEmpty() {
		return pageElements.isEmpty();
	}

	/**
	 * All further writing will happen on a new page.
	 *
	 * @throws IOException
	 */
	public void pageBreak() throws IOException {
		// The current stream must be open, so this is only valid after render. It is closed before
		// being replaced by a stream on a fresh page of the same size.
		this.contentStream.close();
		this.page = setupPage(PAGE_SIZE);
		contentStream = new PDPageContentStream(((Document) parentElement).getPDF(), page, PDPageContentStream.AppendMode.OVERWRITE, false);
	}

	public boolean render(PDStructureElement parent, COSArray structArray, Document document) throws IOException {

		// PDF y grows upward, so the first element starts at the top-left corner inside the
		// margins; page height 842 with top margin 50 starts at y 792.
		this.setStartPoint(new Point(PAGE_SIZE.getLowerLeftX() + getMarginLeft(), PAGE_SIZE.getUpperRightY() - getMarginTop()));

		contentStream = new PDPageContentStream(document.getPDF(), page, PDPageContentStream.AppendMode.OVERWRITE, false);

		return renderTo(this, getHeight(), parent, structArray);
	}

	@Override
	public boolean renderTo(Page page, float restPageHeight, PDStructureElement parent, COSArray structArray) throws IOException {

		// Stops at the first element that does not fit. Elements already drawn keep their rendered
		// state, and this page stays not rendered-once, so a later call continues with the rest.
		if (super.renderTo(page, restPageHeight)) {

			renderStyle(page, restPageHeight);

			PDFElement lastSybling = null;

			for (PDFElement element : pageElements) {

				// Elements marked to render on each page are drawn on every call, even after their
				// first rendering.
				if (!element.isRenderedOnce || element.isRenderedOnEachPage()) {
					element.setStartPoint(lastSybling);
					if (!element.renderTo(page, restPageHeight, parent, structArray)) {
						return false;
					}
					// The remaining height shrinks by the element's height plus its vertical
					// margins.
					restPageHeight -= (element.getHeight() + element.getMarginVertical());
					updatePosition(element);
					lastSybling = element;
				}

			}

			isRenderedOnce = true;
			return true;
		}

		return false;
	}

	/**
	 * A page that is used for fill points with dummy data.
	 *
	 * @param pageSize
	 * @return A page for storing points.
	 * @throws IOException
	 */
	public static Page getDummy(PDRectangle pageSize) throws IOException {
		return getDummy(pageSize, new Document(pageSize, 0, 0, 0, 0));
	}

	/**
	 * A page that is used for fill points with dummy data.
	 *
	 * @param pageSize
	 * @param document
	 * @return A page for storing points.
	 * @throws IOException
	 */
	public static Page getDummy(PDRectangle pageSize, Document document) throws IOException {
		// The dummy page copies the document's margins and starts at the same top-left point as
		// render, so sizes measured on it match real pages.
		Page dummyPage = new Page(document, document.getMarginLeft(), document.getMarginRight(), document.getMarginTop(), document.getMarginBottom());
		dummyPage.setStartPoint(dummyPage.new Point(dummyPage.getPageSize().getLowerLeftX() + dummyPage.getMarginLeft(),
				dummyPage.getPageSize().getUpperRightY() - dummyPage.getMarginTop()));
		dummyPage.initCursor();

		return dummyPage;
	}

	private PDPage setupPage(PDRectangle pageSize) {
		PDPage newPage = new PDPage(pageSize);

		// Tabs /S sets the tab order to the structure order. CropBox is written out explicitly,
		// along with rotation 0 and StructParents 0, on every page created here.
		newPage.getCOSObject().setItem(COSName.getPDFName("Tabs"), COSName.S);
		newPage.getCOSObject().setItem(COSName.CROP_BOX, newPage.getCropBox());
		newPage.getCOSObject().setItem(COSName.ROTATE, COSInteger.get(0));
		newPage.getCOSObject().setItem(COSName.STRUCT_PARENTS, COSInteger.get(0));

		return newPage;
	}

	private void updatePosition(PDFElement element) {
		// Images leave the cursor alone. For any other element, the cursor returns to the page's
		// left start x at the y where that element ended.
		if (element instanceof Image) {
			return;
		}

		getCursor().setPosition(getStartPoint().getX(), element.getCursor().getY());
	}
}
