package com.elnovio.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Axis-aligned integer rectangle with width maxX-minX. Rectangles that only share an edge or
 * corner do not intersect.
 */
public class Rectangle {

    /**
     * Specifies that the fusion algorithm should always use NO_FUSION
     */
    public static final int NO_FUSION = 0;

    /**
     * Specifies that the fusion algorithm should always use FUSE_HORIZONTALLY
     */
    public static final int FUSE_HORIZONTALLY = 1;

    /**
     * Specifies that the fusion algorithm should always use FUSE_VERTICALLY
     */
    public static final int FUSE_VERTICALLY = 2;


    int _minX;
    int _minY;
    int _maxX;
    int _maxY;

    public Rectangle(int minX, int minY, int maxX, int maxY) {
        // Zero width or height is allowed; only inverted bounds are rejected.
        if (minX > maxX || minY > maxY)
            throw new IllegalArgumentException();
        _minX = minX;
        _minY = minY;
        _maxX = maxX;
        _maxY = maxY;
    }

    /**
     * Returns true if the rectangle passed in is a sub-rectangle (including edge cases) of this rectangle
     */
    public boolean contains(Rectangle r2) {
        // An empty rectangle counts as contained anywhere, even outside this one.
        if (r2.isEmpty())
            return true;
        return r2._maxX <= _maxX &&
                r2._minX >= _minX &&
                r2._minY >= _minY &&
                r2._maxY <= _maxY;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Rectangle rectangle = (Rectangle) o;

        if (_maxX != rectangle._maxX) return false;
        if (_maxY != rectangle._maxY) return false;
        if (_minX != rectangle._minX) return false;
        if (_minY != rectangle._minY) return false;

        return true;
    }

    /**
     * Returns the intersection of the two rectangles or
     * <code>null</code> if the two rectangles don't intersect
     */
    public Rectangle getIntersection(Rectangle r2) {
        if (!this.intersects(r2))
            return null;

        int newMinX = Math.max(_minX, r2._minX);
        int newMaxX = Math.min(_maxX, r2._maxX);
        int newMinY = Math.max(_minY, r2._minY);
        int newMaxY = Math.min(_maxY, r2._maxY);

        return new Rectangle(newMinX, newMinY, newMaxX, newMaxY);
    }

    public int getMaxX() {
        return _maxX;
    }

    public int getMaxY() {
        return _maxY;
    }

    public int getMinX() {
        return _minX;
    }

    public int getMinY() {
        return _minY;
    }

    /**
     * Uses the same four fields as equals, so equal rectangles hash alike.
     */
    public int hashCode() {
        int result = _maxX;
        result = 29 * result + _maxY;
        result = 29 * result + _minX;
        result = 29 * result + _minY;
        return result;
    }

    public boolean intersects(Rectangle r2) {
        // Strict comparisons: sharing only an edge or corner is not an intersection.
        return r2._maxX > this._minX &&
                r2._minX < this._maxX &&
                r2._minY < this._maxY &&
                r2._maxY > this._minY;
    }

    /**
     * <code>true</code> if the width and height of the rectanlge is 0, <code>false</code> otherwise
     */
    public boolean isEmpty() {
        // Empty only when both dimensions are zero or less; a zero-width but tall rectangle is not
        // empty.
        return _maxX <= _minX && _maxY <= _minY;
    }

    /**
     * Setters skip the constructor's min <= max check, so callers must keep bounds ordered.
     */
    public void setMaxX(int maxX) {
        _maxX = maxX;
    }

    public void setMaxY(int maxY) {
        _maxY = maxY;
    }

    public void setMinX(int minX) {
        _minX = minX;
    }

    public void setMinY(int minY) {
        _minY = minY;
    }

    /**
     * Shatters the given rectangle so that the new one does not overlap with it. The actual geometric area is covered
     * by the combined area of the returned aray of rectanlges.
     *
     * @param rectangle the rectangle to compare against
     * @param fusionStrategy how the shattered pieces should be combined (or split). The options are:
     * <ul>
     * <li><code>Rectangle.NO_FUSION</code>: default behavior; don't fuse</li>
     * <li><code>Rectangle.FUSE_HORIZONTALLY</code>: always try to fuse pieces into horizontal rectangles</li>
     * <li><code>Rectangle.FUSE_VERTICALLY</code>: always try to fuse pieces into vertical rectangles</li>
     * </ul>
     *
     * @return if the two rectangles do not intersect this method returns <code>null</code>, otherwise it
     * returns the list of shattered rectangles
     */
    public Rectangle[] shatterWithRectangle(Rectangle rectangle, int fusionStrategy) {
        //1. Get the intersection
        Rectangle intersection = getIntersection(rectangle);
        // A null result means no overlap. This differs from an empty array, which comes back when
        // this rectangle lies entirely inside the argument.
        if (intersection == null)
            return null;

        //2. Shatter in various fashions
        List list;
        switch (fusionStrategy) {
            case NO_FUSION:
                // Splits the 3x3 grid around the intersection, minus its center, into up to 8
                // pieces clockwise from top-left. Example: this 0..10 x 0..10, argument 5..15 x
                // 5..15. Only pieces 6, 7 and 8 are non-empty.
                list = new ArrayList(8);
                // 1
                addRectangleIfNonEmpty(list, _minX, intersection._minX, _maxY, intersection._maxY);
                // 2
                addRectangleIfNonEmpty(list, intersection._minX, intersection._maxX, _maxY, intersection._maxY);
                // 3
                addRectangleIfNonEmpty(list, intersection._maxX, _maxX, _maxY, intersection._maxY);
                // 4
                addRectangleIfNonEmpty(list, intersection._maxX, _maxX, intersection._maxY, intersection._minY);
                // 5
                addRectangleIfNonEmpty(list, intersection._maxX, _maxX, intersection._minY, _minY);
                // 6
                addRectangleIfNonEmpty(list, intersection._minX, intersection._maxX, intersection._minY, _minY);
                // 7
                addRectangleIfNonEmpty(list, _minX, intersection._minX, intersection._minY, _minY);
                // 8
                addRectangleIfNonEmpty(list, _minX, intersection._minX, intersection._maxY, intersection._minY);

                break;

            case FUSE_HORIZONTALLY:
                // Full-width top and bottom bands, plus left and right pieces only as tall as the
                // intersection.
                list = new ArrayList(4);
                // Top
                addRectangleIfNonEmpty(list, _minX, _maxX, _maxY, intersection._maxY);
                // Right
                addRectangleIfNonEmpty(list, intersection._maxX, _maxX, intersection._maxY, intersection._minY);
                // Bottom
                addRectangleIfNonEmpty(list, _minX, _maxX, intersection._minY, _minY);
                // Left
                addRectangleIfNonEmpty(list, _minX, intersection._minX, intersection._maxY, intersection._minY);
                break;

            case FUSE_VERTICALLY:
                // Full-height left and right bands, plus top and bottom pieces only as wide as the
                // intersection.
                list = new ArrayList(4);
                // Top
                addRectangleIfNonEmpty(list, intersection._minX, intersection._maxX, _maxY, intersection._maxY);
                // Right
                addRectangleIfNonEmpty(list, intersection._maxX, _maxX, _maxY, _minY);
                // Bottom
                addRectangleIfNonEmpty(list, intersection._minX, intersection._maxX, intersection._minY, _minY);
                // Left
                addRectangleIfNonEmpty(list, _minX, intersection._minX, _maxY, _minY);
                break;

            default:
                throw new IllegalArgumentException("Argument " + fusionStrategy + " does not represent a permitted fusion strategy");
        }

        // In every strategy, the pieces do not overlap, and together with the intersection they
        // cover this rectangle exactly.
        return (Rectangle[])list.toArray(new Rectangle[list.size()]);
    }

    /**
     * @return Returns a string representation of this rectangle
     */
    public String toString() {
        return "X:[" + _minX + "-" + _maxX + "] Y:[" + _minY + "-" + _maxY + "]";
    }

    /**
     * Are the two rectangles adjacent horizontally?
     *
     * @param rect the rectangle that should be touching horizontally
     *
     * @return <code>true</code> if the two rectangles touch horizontally, <code>false</code> otherwise
     */
    public boolean touchesHorizontally(Rectangle rect) {
        // Overlapping rectangles count as touching.
        if (this.intersects(rect))
            return true;

        // Edge contact needs a positive overlap along the shared side; touching only at a corner
        // is false.
        boolean touchesRight = rect._minX == this._maxX
                && rect._minY < this._maxY && rect._maxY > this._minY;
        boolean touchesLeft = rect._maxX == this._minX
                && rect._minY < this._maxY && rect._maxY > this._minY;

        return touchesLeft || touchesRight;
    }


    /**
     * Are the two rectangles adjacent vertically?
     *
     * @param rect the rectangle that should be touching vertically
     *
     * @return <code>true</code> if the two rectangles touch vertically, <code>false</code> otherwise
     */
    public boolean touchesVertically(Rectangle rect) {
        if (this.intersects(rect))
            return true;

        boolean touchesUp = rect._minY == this._maxY
                && rect._minX < this._maxX && rect._maxX > this._minX;
        boolean touchesDown = rect._maxY == this._minY
                && rect._minX < this._maxX && rect._maxX > this._minX;

        return touchesUp || touchesDown;
    }

    /**
     * Parameter order is (minX, maxX, maxY, minY), unlike the constructor. Zero-width or
     * zero-height pieces are dropped.
     */
    private void addRectangleIfNonEmpty(List list, int minX, int maxX, int maxY, int minY) {
        if (minX >= maxX || maxY <= minY)
            return;
        Rectangle rect = new Rectangle(minX, minY, maxX, maxY);
        list.add(rect);
    }
}
