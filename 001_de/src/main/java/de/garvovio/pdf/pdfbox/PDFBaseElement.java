/*
 * An abstract base for layout elements that keeps a start point, a measured width and height,
 * optional fixed sizes and four margins in PDF points. The size getters return the larger of the
 * measured and fixed value, so a fixed size acts as a minimum. Subclasses must supply the current
 * marked-content id and the current page.
 */
package de.garvovio.pdf.pdfbox;

import org.apache.pdfbox.pdmodel.PDPage;

public abstract class PDFBaseElement {

	float width, height;

	/**
	 * Lower bounds for the reported size: with height 12 and fixedHeight 20, getHeight returns 20;
	 * with height 30 it returns 30.
	 */
	float fixedHeight, fixedWidth;

	Point startPoint = new Point(0, 0);

	// Element of content margin
	/** in pdf definition points */
	float marginLeft = 0;
	/** in pdf definition points */
	float marginRight = 0;
	/** in pdf definition points */
	float marginTop = 0;
	/** in pdf definition points */
	float marginBottom = 0;

	public PDFBaseElement() {
		this.startPoint = new Point(0, 0);
		this.width = 0;
		this.height = 0;
	}

	/**
	 * Inner, non-static class, so each Point is bound to an enclosing element instance when
	 * created.
	 */
	public class Point {
		float xPos;
		float yPos;

		public Point(float x, float y) {
			this.xPos = x;
			this.yPos = y;
		}

		public void setY(float yPos) {
			this.yPos = yPos;
		}

		public void setX(float xPos) {
			this.xPos = xPos;
		}

		public void setPosition(float x, float y) {
			this.xPos = x;
			this.yPos = y;
		}

		public float getX() {
			return xPos;
		}

		public float getY() {
			return yPos;
		}
	}

	public Point getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(Point startPoint) {
		this.startPoint = startPoint;
	}

	/**
	 * Only raises the fixed height and ignores smaller values, so it never shrinks; setFixedWidth,
	 * by contrast, overwrites unconditionally.
	 */
	public void setFixedHeight(float height) {
		if (height > this.fixedHeight)
			this.fixedHeight = height;
	}

	public float getHeight() {
		if (this.fixedHeight > this.height)
			return this.fixedHeight;
		return this.height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setFixedWidth(float width) {
		this.fixedWidth = width;
	}

	public float getWidth() {
		if (this.fixedWidth > this.width)
			return this.fixedWidth;
		return this.width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getMarginLeft() {
		return marginLeft;
	}

	public float getMarginTop() {
		return marginTop;
	}

	public float getMarginRight() {
		return marginRight;
	}

	public float getMarginBottom() {
		return marginBottom;
	}

	public float getMarginHorizontal() {
		return getMarginLeft() + getMarginRight();
	}

	public float getMarginVertical() {
		return getMarginBottom() + getMarginTop();
	}
	
	protected abstract int getCurrentMCID();
	
	protected abstract PDPage getCurrentPDPage();
	
}
