package androidx.databinding;

/**
 * The component interface that the data-binding compiler normally generates. No layout of this app
 * declares binding adapters that need instances, so it has no members.
 */
public interface DataBindingComponent {
}
