package android.databinding;

/**
 * The app's binding component, which DataBindingUtil hands to DataBinderMapper. Empty: the app has
 * no instance binding adapters.
 */
public interface DataBindingComponent {
}
