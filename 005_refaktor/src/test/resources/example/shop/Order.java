/*
 * Sample source: fill uses cart three times beside the field lines, and count calls cart.size
 * twice.
 */
package shop;

public class Order {
    private int lines;

    public void fill(Cart cart, String item) {
        lines++;
        cart.add(item);
        cart.add(item + " (gift)");
        lines += cart.size();
    }

    public int count(Cart cart) {
        int total = lines;
        total += cart.size();
        total += cart.size() * 2;
        return total;
    }
}
