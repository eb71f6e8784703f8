/*
 * Groups child layout elements under one tagged "Div" structure element that is sized and rendered
 * as a block. add keeps the children in insertion order and links each one back to this Div as its
 * parent. calculateSize stacks the children's heights. renderTo lays the children out from the top
 * down and returns false when one does not fit, so a later call can continue with the children not
 * yet rendered.
 */
package de.garvovio.pdf.pdfbox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;

public class Div extends PDFElement {

	List<PDFElement> elements = new ArrayList<> ();

	public Div() {
		super();
		this.structureElementType = "Div";
	}

	public void add(PDFElement element) {
		elements.add(element);
		element.setParent(this);
	}

	@Override
	public void calculateSize() throws IOException {
		float height = 0f;
		// A parent without a positive width falls back to the A4 page width, and the horizontal
		// margins are taken off: a parent width of 500 with 40 of margins leaves 480.
		float width = (getParent().getWidth() > 0 ? getParent().getWidth() : PDRectangle.A4.getWidth()) - getMarginHorizontal();
		setWidth( width );
		for (PDFElement element : elements) {
			if (!element.isRenderedOnce()) {
				element.setRoot(root);
				element.calculateSize();
				height += element.getHeight() + element.getMarginVertical();
			}
		}
		// Children already rendered are left out, and the height is capped at the parent's height,
		// so a Div taller than its parent reports the parent's height.
		setHeight(Math.min(height, getParent().getHeight()));
	}

	@Override
	public boolean renderTo(Page page, float y, PDStructureElement parent, COSArray parentArray) throws IOException {
		PDStructureElement structureElement = new PDStructureElement(structureElementType, parent);
		if (!super.renderTo(page, y)) {
			return false;
		}
		// Only a Div that fits within its parent is moved as a whole when the page lacks room; a
		// taller one starts anyway and is split between its children.
		if (getHeight() < getParent().getHeight() && !isEnoughSpaceFor(page.getHeight(),getHeight(),y)) {
			return false;
		}
		y -= getMarginVertical();

		structureElement.setPage(getCurrentPDPage());
		renderStyle(page,y);
		PDFElement prev = null;
		for (PDFElement element : elements) {
			if (!element.isRenderedOnce()) {
				element.setStartPoint(prev);
				// Try to render the PDF element on current page.
				if (element.renderTo(page, y, structureElement, parentArray)) {
					getCursor().setPosition(getStartPoint().getX(), element.getCursor().getY());
					prev = element;
					y -= element.getHeight() + element.getMarginVertical();
				} else {
					// The structure element is attached even on failure, so the children already
					// drawn on this page stay tagged.
					parent.appendKid(structureElement);
					// The current page doesn't have enough space for the PDF element.
					return false;
				}
			}
		}
		setRenderedOnce(true);
		parent.appendKid(structureElement);
		return true;
	}

}
