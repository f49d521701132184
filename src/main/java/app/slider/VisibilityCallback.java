/*
 * Callback with one method for being shown and one for being hidden; no method uses the type
 * parameter S.
 */
package app.slider;

public interface VisibilityCallback<S> {
	void onShow();
	void onHide();
}
