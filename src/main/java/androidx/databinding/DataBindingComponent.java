package androidx.databinding;

/**
 * What the data binding compiler would generate for this app: the component interface that
 * binding classes receive. The app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
