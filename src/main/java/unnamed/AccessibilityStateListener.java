/*
 * Mirrors the system accessibility state into two observable boolean holders, both starting false.
 * Each time the AccessibilityManager reports a change, the callback re-reads whether accessibility
 * and touch exploration are on through AccessibilityStateReader and writes each result into its
 * holder.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityServicesStateChangeListener {
    public final MutableValue accessibilityEnabled;
    public final MutableValue touchExplorationEnabled;

    /**
     * The reader argument is not stored; the callback calls static reader methods instead, so both
     * holders stay false until the first change is reported.
     */
    public AccessibilityStateListener(AccessibilityStateReader accessibilityStateReader) {
        Boolean initial = Boolean.FALSE;
        this.accessibilityEnabled = BooleanHolder.create(initial);
        this.touchExplorationEnabled = BooleanHolder.create(initial);
    }

    @Override
    public final void onAccessibilityServicesStateChanged(AccessibilityManager accessibilityManager) {
        boolean isAccessibilityEnabled = AccessibilityStateReader.isAccessibilityEnabled(accessibilityManager);
        this.accessibilityEnabled.setValue(Boolean.valueOf(isAccessibilityEnabled));
        boolean isTouchExplorationEnabled = AccessibilityStateReader.isTouchExplorationEnabled(accessibilityManager);
        this.touchExplorationEnabled.setValue(Boolean.valueOf(isTouchExplorationEnabled));
    }
}
