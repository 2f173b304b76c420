package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Base whose methods do nothing: object-returning ones return null, boolean ones false, except the
 * ViewGroup variant.
 */
public class al {
    public ed a(Object obj, View view) {
        return null;
    }

    public Object a() {
        return null;
    }

    public Object a(bi delegate) {
        return null;
    }

    public void a(Object obj, View view, int i) {
    }

    public void a(Object obj, View view, dw nodeInfo) {
    }

    public boolean a(Object obj, View view, int i, Bundle bundle) {
        return false;
    }

    public boolean a(Object obj, View view, AccessibilityEvent accessibilityEvent) {
        return false;
    }

    /**
     * Returns true, unlike the other boolean methods here.
     */
    public boolean a(Object obj, ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return true;
    }

    public void b(Object obj, View view, AccessibilityEvent accessibilityEvent) {
    }

    public void c(Object obj, View view, AccessibilityEvent accessibilityEvent) {
    }

    public void d(Object obj, View view, AccessibilityEvent accessibilityEvent) {
    }
}
