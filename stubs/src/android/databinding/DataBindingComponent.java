// Stand-in for the data binding compiler's generated android.databinding.DataBindingComponent
// (the served runtime, com.android.databinding:library 1.3.1, leaves it to the app's annotation
// processor). The app declares no instance binding adapters, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
