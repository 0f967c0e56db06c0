/*
 * Sample target class: a point whose moveBy shifts both coordinates.
 */
package geo;

public class Point {
    int x;
    int y;

    void moveBy(int dx, int dy) {
        x += dx;
        y += dy;
    }
}
