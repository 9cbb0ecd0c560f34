package androidx.databinding;

/**
 * What the data binding compiler would generate for this app: the component that carries binding
 * adapters. The app has none, so it is empty.
 */
public interface DataBindingComponent {
}
