/*
 * Checks Rectangle's overlap operations, with corners given as min x, min y, max x, max y:
 * intersection, containment, edge contact, and shatterWithRectangle, which splits a rectangle into
 * pieces around its overlap with another. For each sample and each fusion strategy, the pieces
 * must lie inside the original and be disjoint from the overlap and from each other. Together with
 * the overlap they must fill the original's area.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class RectangleTest {

    @Test
    public void intersectionContainsAndTouches() {
        Rectangle r = new Rectangle(0, 0, 10, 10);
        assertEquals(new Rectangle(5, 5, 10, 10), r.getIntersection(new Rectangle(5, 5, 15, 15)));
        // Sharing only the edge x=10 is no intersection, so the result is null.
        assertNull(r.getIntersection(new Rectangle(10, 0, 20, 10)));
        assertTrue(r.contains(new Rectangle(0, 2, 10, 8)));
        assertFalse(r.contains(new Rectangle(-1, 2, 5, 8)));
        Rectangle right = new Rectangle(10, 5, 20, 15);
        // right shares the vertical edge x=10 over y 5 to 10, so it touches horizontally.
        assertTrue(r.touchesHorizontally(right));
        assertFalse(r.touchesVertically(right));
        // This one shares the horizontal edge y=0 over x 2 to 4.
        assertTrue(r.touchesVertically(new Rectangle(2, -5, 4, 0)));
        // Meeting only at the corner (10,10) does not count as touching.
        assertFalse(r.touchesHorizontally(new Rectangle(10, 10, 20, 20)));
    }

    @Test
    public void shatterPiecesCoverTheRestExactly() {
        Rectangle r = new Rectangle(0, 0, 10, 10);
        Rectangle[] others = {new Rectangle(5, 5, 15, 15), new Rectangle(2, 3, 6, 7),
                new Rectangle(-5, 4, 15, 6), new Rectangle(0, 0, 10, 4)};
        for (Rectangle other : others) {
            Rectangle cut = r.getIntersection(other);
            // The loop steps through strategy values by integer, from NO_FUSION up to
            // FUSE_VERTICALLY.
            for (int strategy = Rectangle.NO_FUSION; strategy <= Rectangle.FUSE_VERTICALLY; strategy++) {
                Rectangle[] pieces = r.shatterWithRectangle(other, strategy);
                // The area starts from the overlap's area and each piece's area is added; the
                // total must reach the original's 100.
                int area = area(cut);
                for (int i = 0; i < pieces.length; i++) {
                    assertTrue(r.contains(pieces[i]));
                    // Pieces border the overlap along shared edges, so intersects must answer
                    // false for mere edge contact.
                    assertFalse(pieces[i].intersects(cut));
                    for (int j = 0; j < i; j++) {
                        assertFalse(pieces[i].intersects(pieces[j]));
                    }
                    area += area(pieces[i]);
                }
                assertEquals(other + " strategy " + strategy, area(r), area);
            }
        }
        // No overlap gives null, while an other that covers the whole rectangle gives an empty
        // array.
        assertNull(r.shatterWithRectangle(new Rectangle(20, 20, 30, 30), Rectangle.NO_FUSION));
        assertEquals(0, r.shatterWithRectangle(new Rectangle(-1, -1, 11, 11), Rectangle.NO_FUSION).length);
    }

    private static int area(Rectangle r) {
        return (r.getMaxX() - r.getMinX()) * (r.getMaxY() - r.getMinY());
    }
}
