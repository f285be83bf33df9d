package androidx.databinding;

/** The data binding compiler generates this interface (one getter per binding-adapter class that needs an instance);
 *  the runtime only names it. Empty while no instance binding adapters are used. */
public interface DataBindingComponent {
}
