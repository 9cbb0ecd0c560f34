package app.account.model;

/**
 * Mutable boolean holder, so lambdas and callbacks can update a shared flag.
 */
public class BoolBox {
    public boolean value;

    public BoolBox(boolean value) {
        this.value = value;
    }
}
