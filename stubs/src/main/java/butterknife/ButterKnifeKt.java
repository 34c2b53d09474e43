// Stand-in for the Kotlin view-binding helper (kotterknife's ButterKnife.kt, shipped as source, not as a
// jar): bindView gives a property that finds the view by id on first read and keeps it.
package butterknife;

import android.app.Activity;
import android.view.View;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ButterKnifeKt {
    private ButterKnifeKt() {
    }

    public static <V extends View> ReadOnlyProperty<Activity, V> bindView(final Activity activity, final int id) {
        return new ReadOnlyProperty<Activity, V>() {
            private V view;

            @Override
            @SuppressWarnings("unchecked")
            public V getValue(Activity thisRef, KProperty<?> property) {
                if (view == null) {
                    view = (V) thisRef.findViewById(id);
                    if (view == null) {
                        throw new IllegalStateException("View ID " + id + " for '" + property.getName() + "' not found.");
                    }
                }
                return view;
            }
        };
    }
}
