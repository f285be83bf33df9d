/*
 * Holds the fragment container and bottom navigation of the main layout, assigned once through the
 * protected constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_main.

public abstract class ActivityMainBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.FrameLayout mainFragmentContainer;
    /**
     * The field shares its class's simple name, and in expressions that name resolves to the
     * field, so the type is written fully qualified.
     */
    public final com.google.android.material.bottomnavigation.BottomNavigationView BottomNavigationView;

    protected ActivityMainBinding(Object component, android.view.View root, int localFieldCount, android.widget.FrameLayout mainFragmentContainer, com.google.android.material.bottomnavigation.BottomNavigationView BottomNavigationView) {
        super(component, root, localFieldCount);
        this.mainFragmentContainer = mainFragmentContainer;
        this.BottomNavigationView = BottomNavigationView;
    }
}
