package android.databinding;

/**
 * Holds the binding adapters of an app; this app has none of its own.
 */
public interface DataBindingComponent {
}
