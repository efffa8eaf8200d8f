/*
 * Marker type for the home screen; the presenter casts every instance to HomeFragment.
 */
package app.ui.home.download;

public interface HomeView {

}
