/*
 * Sample source: shift calls corner twice and center once, making corner the more frequent prefix,
 * while describe reads center's fields directly.
 */
package geo;

public class Shape {
    private String name = "shape";

    void shift(Point corner, Point center) {
        System.out.println(name);
        corner.moveBy(1, 1);
        corner.moveBy(2, 2);
        center.moveBy(1, 1);
    }

    String describe(Point center) {
        String text = name;
        text += center.x;
        text += center.y;
        return text;
    }
}
