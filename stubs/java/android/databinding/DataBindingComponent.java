/*
 * Stand-in for android.databinding.DataBindingComponent, which the Android build normally generates.
 * The app declares no binding adapters needing instances, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
