/*
 * Mutable pair of public ints; the one-argument constructor leaves second at zero.
 */
package app.account.model;

public class IntPair {
    public int first,second;
    public IntPair(int first) {
        this.first = first;
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
