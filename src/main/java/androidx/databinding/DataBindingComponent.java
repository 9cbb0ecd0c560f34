package androidx.databinding;

/**
 * The component the data binding compiler generates to hold binding adapters; this app's
 * layouts use none, so it declares nothing.
 */
public interface DataBindingComponent {
}
