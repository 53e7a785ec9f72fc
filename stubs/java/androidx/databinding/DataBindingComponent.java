/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler generates per app
 * and no registry serves. This app declares no binding adapters of its own, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
