// Stand-in for the class the Android Gradle plugin generates for data binding (not run here): the
// app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
