package de.garvovio.pdf.pdfbox;

import java.awt.Color;
import java.io.IOException;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;

public abstract class PDFElement extends PDFBaseElement implements de.garvovio.pdf.PDFElement<PDFElement> {
	/**
	 * Tolerance in points for float rounding when comparing heights.
	 */
	public static final float ROUNDING_ERROR_COMPENSATION = 0.1f;
	
	Alignment alignment;
	private Border border = Border.NO_BORDER;
	Color borderColor = Color.black;
	private float borderWidth = 0.50f;
	Color backgroundColor;
	private boolean renderedOnEachPage = false;

	protected Document root;
	
	// Cursor relative to this element
	Point cursor;
	PDFBaseElement parentElement;
	
	protected boolean isRenderedOnce = false;
	
	String structureElementType;
	
	protected PDFElement() {
		super();
	}
	
	public abstract void calculateSize() throws IOException;
	
	public void align() {
		// Aligns within the parent's start point, width and height.
		float x = getAlignment().getXPos(this.startPoint.getX(), getWidth(), this.parentElement.getStartPoint(), this.parentElement.getWidth());
		float y = getAlignment().getYPos(this.startPoint.getY(), getHeight(), this.parentElement.getStartPoint(), this.parentElement.getHeight());
		this.startPoint.setPosition(x, y);
	}
	
	public void drawBorder(Page page, float maxHeight) throws IOException {
		// The border height is capped at maxHeight, like the background.
		border.draw(page.contentStream, getStartPoint(), getWidth(), Math.min(getHeight(), maxHeight), borderWidth, borderColor);
	}
	
	public void fillBackgroundColor(PDPageContentStream contentStream, float maxHeight) throws IOException {
		// Marked as an artifact so the background stays out of the tagged structure.
		contentStream.beginMarkedContent(COSName.ARTIFACT);
		contentStream.setNonStrokingColor(this.backgroundColor);
		// Insets the fill by half the border width so it doesn't cover the stroke; a 0.5 border
		// gives a 0.25 inset.
		float borderWidth = hasBorder() ? this.borderWidth/2.0f : 0.0f;
		float height = Math.min(getHeight(), maxHeight);
		// addRect takes the lower-left corner, so y is start minus height.
		contentStream.addRect(startPoint.getX()+borderWidth, this.startPoint.getY()-height+borderWidth, getWidth()-2*borderWidth, height-2*borderWidth);
		contentStream.fill();
		contentStream.endMarkedContent();
	}
	
	public Alignment getAlignment() {
		return alignment;
	}
	
	public Border getBorder() {
		return border;
	}
	
	public Point getCursor() {
		return cursor;
	}
	
	@Override
	public int getCurrentMCID() {
		// Without a parent this returns Integer.MAX_VALUE.
		if (this.parentElement == null)
			return Integer.MAX_VALUE;
		return this.parentElement.getCurrentMCID();
	}

	@Override
	public PDPage getCurrentPDPage() {
		// Walks up the parents until it reaches a Page, so the chain must end in one.
		if (this.parentElement instanceof Page) 
			return ((Page)this.parentElement).page;
		return this.parentElement.getCurrentPDPage();
	}

	@Override
	public PDFElement getElement() {
		return this;
	}
	
	public void setRoot(Document root) {
		this.root = root; 
	}
	
	public PDFBaseElement getParent() {
		return parentElement;
	}
	
	public void initCursor() {
		this.cursor = new Point(getStartPoint().getX(), getStartPoint().getY());
	}
	
	public void initCursor(float xPos, float yPos) {
		this.cursor = new Point(xPos, yPos);
	}
	
	public boolean isRenderedOnce() {
		return isRenderedOnce;
	}
	
	public boolean isRenderedOnEachPage() {
		return renderedOnEachPage;
	}
	
	public void renderStyle(Page page, float maxHeight) throws IOException {
		// Fill background
		if (this.backgroundColor != null && !this.backgroundColor.equals(Color.WHITE)) {
			fillBackgroundColor(page.contentStream, maxHeight);
		}
		// Draw border if defined
		if (hasBorder()) {
			drawBorder(page, maxHeight);
		}
	}
	
	public boolean renderTo(Page page, float maxHeight) throws IOException {
		// Returns false for an element already rendered once unless it repeats on each page.
		// Otherwise it resets the cursor to the start point.
		if (this.isRenderedOnce && !this.isRenderedOnEachPage()) {
			return false;
		}
		initCursor();
		return true;
	}

	public abstract boolean renderTo(Page page, float maxHeight, PDStructureElement markedContent, COSArray parentsTree) throws IOException;
	
	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}
	
	public void setBackgroundColor(Color color) {
		this.backgroundColor = color;
	}
	
	public void setBorder(Border border) {
		this.border = border;
	}
	
	public void setBorderColor(Color color) {
		this.borderColor = color;
	}
	
	public void setBorderSize(float width) {
		this.borderWidth = width;
	}
	
	public void setMargin(float marginHorinzontal, float marginVertical) {
		setMarginLeft(marginHorinzontal);
		setMarginRight(marginHorinzontal);

		setMarginTop(marginVertical);
		setMarginBottom(marginVertical);
	}

	public void setMargin(float marginLeft, float marginRight, float marginTop, float marginBottom) {
		setMarginLeft(marginLeft);
		setMarginRight(marginRight);

		setMarginTop(marginTop);
		setMarginBottom(marginBottom);
	}

	public void setMarginLeft(float pMarginLeft) {
		marginLeft = pMarginLeft;
	}

	public void setMarginRight(float pMarginRight) {
		marginRight = pMarginRight;
	}

	public void setMarginTop(float pMarginTop) {
		marginTop = pMarginTop;
	}

	public void setMarginBottom(float pMarginBottom) {
		marginBottom = pMarginBottom;
	}

	public void setParent(PDFBaseElement element) {
		this.parentElement = element;
	}

	public void setRenderedOnEachPage(boolean value) {
		// A child of a per-page parent is forced per-page whatever value is passed. The parent
		// must be set first for this to apply.
		if (this.parentElement instanceof PDFElement && ((PDFElement)this.parentElement).isRenderedOnEachPage()) {
			this.renderedOnEachPage = true;
		} else {
			this.renderedOnEachPage = value;
		}
	}
	
	public void setRenderedOnce(boolean value) {
		this.isRenderedOnce = value;
	}
	
	/**
	 * Sets the startpoint of the pdf element depending on the given last pdf element (previous element).
	 * @param previousElement The previous pdf element or null if this is the first one on that page/parent.
	 */
	public void setStartPoint(PDFElement previousElement) {
		// Siblings share the same parent. previousElement must have a non-null parent, or this
		// throws.
		boolean isAdjacentElement = previousElement != null && previousElement.parentElement.equals(this.parentElement);
		/*
		 * A parentElement can only have a parent, if the parent is itself rendered on a page.
		 * Therefor, we know that previous PDFElements also have their startpoint already set.
		 */
		if (this.parentElement instanceof PDFElement) {
			// A child of an element starts at the parent's cursor; a child of a non-element (e.g.
			// Page) starts at its start point.
			startPoint.setPosition(((PDFElement)this.parentElement).getCursor().getX(), ((PDFElement)this.parentElement).getCursor().getY());
		} else {
			startPoint.setPosition(this.parentElement.getStartPoint().getX(), this.parentElement.getStartPoint().getY());
		}
		
		// Alignment is optional; align() needs a non-null alignment.
		if (this.getAlignment() != null)
			this.align();
		
		// PDF y grows upward, so the bottom edge is the start y minus the height.
		float parentRightEdge = this.parentElement.getStartPoint().getX() + this.parentElement.getWidth();
		float parentBottomEdge = this.parentElement.getStartPoint().getY() - this.parentElement.getHeight();

		// Try to apply optimal margin
		if (this.getMarginRight() > 0) {
			// Check if margin-right is respected
			float spaceToParentRight = parentRightEdge - (startPoint.getX() + getWidth());
			// Shifts left by the shortfall. For example, parent right 500, element ends at 495,
			// margin 10: space 5, so it moves 5 left.
			if (spaceToParentRight < getMarginRight()) {
				// Add optimized (1:1 if the space is too big) translation to the horizontal position - we are way too close to the parents right border
				startPoint.setX(startPoint.getX() - (getMarginRight() - spaceToParentRight));
			}
		}
		// Also entered when only the previous sibling has a right margin. Left is applied after
		// right, so left wins if both conflict.
		if (this.getMarginLeft() > 0 || isAdjacentElement && previousElement.getMarginRight() > 0) {
			// Check if margin-left is respected
			float spaceToParentLeft = this.startPoint.getX() - this.parentElement.getStartPoint().getX();
			if (spaceToParentLeft < this.getMarginLeft()) {
				// Add optimized (1:1 if the space is too big) translation to the horizontal position - we are way too close to the parents left border
				this.startPoint.setX(this.startPoint.getX() + (getMarginLeft() - spaceToParentLeft));
			}
			// Only checked when this element lies to the right of the previous one.
			if (isAdjacentElement && this.startPoint.getX() > previousElement.getStartPoint().getX()) {
				// Check if margin right of prev element is respected
				float spaceToPrevElement = this.startPoint.getX() - (previousElement.getStartPoint().getX() + previousElement.getWidth());
				// Margins collapse: the larger one wins, not the sum. For example, 5 and 8 give 8.
				float marginToRespect = Math.max(this.getMarginLeft(), previousElement.getMarginRight());
				if (spaceToPrevElement < marginToRespect) {
					// Add optimized (1:1 if the space is too big) translation to the horizontal position - we are way too close to that elements right border
					this.startPoint.setX(this.startPoint.getX() + (marginToRespect - spaceToPrevElement));
				}
			}
		}
		
		if (this.getMarginBottom() > 0) {
			// Check if margin-bottom is respected
			float spaceToParentBottom = startPoint.getY() - getHeight() - parentBottomEdge;
			// Only moves elements that still end inside the parent; elements already overflowing
			// the bottom are not raised.
			if (spaceToParentBottom >= 0 && spaceToParentBottom < getMarginBottom()) {
				// Add optimized (1:1 if the space is too big) translation to the vertical position - we are way too close to the parents bottom border
				startPoint.setY(startPoint.getY() + (getMarginBottom() - spaceToParentBottom));
			}
		}
		// Top is applied after bottom, so the top margin wins on conflict.
		if (this.getMarginTop() > 0 || isAdjacentElement && previousElement.getMarginBottom() > 0) {
			// Check if margin-top is respected
			float spaceToParentTop = this.parentElement.getStartPoint().getY() - this.startPoint.getY();
			if (spaceToParentTop < this.getMarginTop()) {
				// Add optimized (1:1 if the space is too big) translation to the vertical position - we are way too close to the parents top border
				this.startPoint.setY(this.startPoint.getY() - (this.getMarginTop() - spaceToParentTop));
			}
			// Skipped inside a Paragraph.Line, where siblings sit side by side.
			if (isAdjacentElement && !(this.parentElement instanceof Paragraph.Line) && this.startPoint.getY() < previousElement.getStartPoint().getY()) {
				// Check if margin bottom of prev element is respected
				float spaceToPrevElement = previousElement.getStartPoint().getY() - previousElement.getHeight() - this.startPoint.getY();
				float marginToRespect = Math.max(this.getMarginTop(), previousElement.getMarginBottom());
				if (spaceToPrevElement < marginToRespect) {
					// Add optimized (1:1 if the space is too big) translation to the vertical position - we are way too close to that elements bottom border
					this.startPoint.setY(this.startPoint.getY() - (marginToRespect - spaceToPrevElement));
				}
			}
		}
	}

	public void setStructuredType(String type) {
		structureElementType = type;
	}
	
	protected boolean isEnoughSpaceFor(float maxHeight, float neededHeight, float restHeight) {
		// Also true when neededHeight exceeds the smaller of maxHeight and the parent height, so
		// such an element is reported as fitting. The 0.1 tolerance lets rest 20 with needed 20.05
		// pass.
		return (Math.min(maxHeight, parentElement.getHeight()) < neededHeight) || restHeight - neededHeight + ROUNDING_ERROR_COMPENSATION > 0;
	}

	private boolean hasBorder() {
		return border != null && this.border != Border.NO_BORDER;
	}
}
