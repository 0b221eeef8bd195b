/*
 * Navigates from the modules menu. The id of the stored item view selects one of six module
 * destinations, and NavController navigates there only when that destination is not already
 * current. The clicked view passed to onClick is ignored, so each menu item needs its own
 * instance. Unknown ids do nothing, and no menu is hidden afterwards.
 */
package app.main;

import android.view.View;

import androidx.navigation.NavController;

import com.garralia.secur.R;

import androidx.navigation.NavDestination;

public final class ModuleMenuClickListener implements View.OnClickListener {
    /**
     * The menu item whose id decides the target, fixed at construction.
     */
    public final View moduleView;
    public final NavController navController;

    public ModuleMenuClickListener(View view, NavController navController) {
        this.moduleView = view;
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        int destinationId;
        View moduleItem = this.moduleView;
        // Each case returns right away, so a click makes at most one navigate call.
        switch (moduleItem.getId()) {
            case R.id.modulesMenuBookmarks: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.bookmarksFragment;
                // Tapping the item for the screen already shown does nothing. A null current
                // destination is treated as different and navigates.
                if (current != null && current.getId() == destinationId) {
                    return;
                }
                // Passes no arguments bundle, so the destination receives no arguments from this
                // menu.
                this.navController.navigate(destinationId, null);
                return;
            }
            case R.id.modulesMenuBrowser: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.velleTorFragment;
                if (current != null && current.getId() == destinationId) {
                    return;
                }
                this.navController.navigate(destinationId, null);
                return;
            }
            case R.id.modulesMenuContacts: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.secretContactsFragment;
                if (current != null && current.getId() == destinationId) {
                    return;
                }
                this.navController.navigate(destinationId, null);
                return;
            }
            case R.id.modulesMenuDocuments: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.dalriBexFragment;
                if (current != null && current.getId() == destinationId) {
                    return;
                }
                this.navController.navigate(destinationId, null);
                return;
            }
            case R.id.modulesMenuPhotos: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.dorneLinFragment;
                if (current != null && current.getId() == destinationId) {
                    return;
                }
                this.navController.navigate(destinationId, null);
                return;
            }
            case R.id.modulesMenuSettings: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.settingsFragment;
                if (current != null && current.getId() == destinationId) {
                    return;
                }
                this.navController.navigate(destinationId, null);
                return;
            }
            // Ids outside the six menu items end up here and leave navigation untouched.
            default:
                return;
        }
    }
}
