/*
 * Gives a fallback for every accessibility call. Each method takes the delegate as a plain Object
 * plus the host view and uses none of them, so callers get null providers and delegates, actions
 * and events reported as unhandled, and nothing sent.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Base whose methods do nothing: object-returning ones return null, boolean ones false, except the
 * ViewGroup variant.
 */
public class AccessibilityDelegateStubImpl {
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object delegate, View host) {
        return null;
    }

    /**
     * No default delegate object is made, so a caller gets null to work with.
     */
    public Object newAccessiblityDelegateDefaultImpl() {
        return null;
    }

    public Object newAccessiblityDelegateBridge(AccessibilityDelegateCompat listener) {
        return null;
    }

    public void sendAccessibilityEvent(Object delegate, View host, int eventType) {
    }

    public void onInitializeAccessibilityNodeInfo(Object delegate, View host, AccessibilityNodeInfoCompat info) {
    }

    /**
     * False reports that the action was not performed.
     */
    public boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
        return false;
    }

    /**
     * False reports that the event was not populated here.
     */
    public boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        return false;
    }

    /**
     * Returns true, unlike the other boolean methods here.
     */
    public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
        // True lets the child's event go ahead, so with this fallback a ViewGroup never blocks its
        // children's accessibility events.
        return true;
    }

    public void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
    }

    public void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
    }

    public void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event) {
    }
}
