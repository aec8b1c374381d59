package androidx.databinding;

/**
 * Holds the binding adapters of instance methods (what the data-binding compiler generates). The
 * app declares none, so it is empty.
 */
public interface DataBindingComponent {
}
