// Stand-in for the support library's FragmentManager; the app only declares fields of this type.
package android.support.v4.app;

public abstract class FragmentManager {
}
