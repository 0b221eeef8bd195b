/*
 * Declares no members and only appears as a constructor parameter type of
 * ActionToViewPhotoFragment.
 */
package app.dornelin;

public class DorneLinFragmentDirections {
}
