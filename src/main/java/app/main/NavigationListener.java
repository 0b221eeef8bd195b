/*
 * Keeps the activity's navigation chrome in step with each destination change. Module screens get
 * the bottom navigation and a refreshed secret mode marker, while other screens hide both. The
 * modules menu entry for the current screen gets the active background. Views are looked up by id
 * on every change: the bottom navigation and marker must exist in the layout, while the modules
 * menu is updated only when its container is found.
 */
package app.main;

import android.view.View;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.garralia.secur.MainActivity;
import com.garralia.secur.R;

import androidx.navigation.NavDestination;

public final class NavigationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        // The six module screens show the bottom navigation. Any other destination hides it (GONE)
        // and makes the secret mode marker INVISIBLE, which keeps its space in the layout.
        switch (destination.getId()) {
            case R.id.bookmarksFragment:
            case R.id.velleTorFragment:
            case R.id.secretContactsFragment:
            case R.id.dalriBexFragment:
            case R.id.dorneLinFragment:
            case R.id.settingsFragment:
                // On module screens the marker's state is left to MainActivity, and this call runs
                // before the bottom navigation becomes visible.
                MainActivity.updateSecretModeMarker(this.activity);
                ConstraintLayout bottomNavigation = (ConstraintLayout) this.activity.findViewById(ResourceIds.myBottomNavigation);
                bottomNavigation.setVisibility(View.VISIBLE);
                break;
            default:
                ConstraintLayout hiddenNavigation = (ConstraintLayout) this.activity.findViewById(ResourceIds.myBottomNavigation);
                hiddenNavigation.setVisibility(View.GONE);
                LinearLayout secretModeMarker = (LinearLayout) this.activity.findViewById(ResourceIds.secretModeMarker);
                secretModeMarker.setVisibility(View.INVISIBLE);
                break;
        }
        // A null container means the modules menu is not in the current layout, and the highlight
        // pass is skipped entirely.
        if (((LinearLayout) this.activity.findViewById(ResourceIds.modulesMenuContainer)) != null) {
            // On every change, each of the five entries either gets the active background or is
            // cleared, so a highlight from the previous screen never lingers. Moving from
            // bookmarks to settings, for example, clears bookmarks and sets settings.
            if (destination.getId() == R.id.secretContactsFragment) {
                ((RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuContacts)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
            } else {
                RelativeLayout contactsItem = (RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuContacts);
                // Clearing passes null, which removes the background drawable entirely rather than
                // restoring a default one.
                contactsItem.setBackground(null);
            }
            if (destination.getId() == R.id.bookmarksFragment) {
                ((RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuBookmarks)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
            } else {
                RelativeLayout bookmarksItem = (RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuBookmarks);
                bookmarksItem.setBackground(null);
            }
            // The browser screen has no entry in this pass. On it, as on non-module screens, all
            // five entries end up cleared.
            if (destination.getId() == R.id.dalriBexFragment) {
                ((RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuDocuments)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
            } else {
                RelativeLayout documentsItem = (RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuDocuments);
                documentsItem.setBackground(null);
            }
            if (destination.getId() == R.id.dorneLinFragment) {
                ((RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuPhotos)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
            } else {
                RelativeLayout photosItem = (RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuPhotos);
                photosItem.setBackground(null);
            }
            if (destination.getId() == R.id.settingsFragment) {
                ((RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuSettings)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
                // Settings is the last entry checked, so returning early skips only its own
                // clearing.
                return;
            }
            RelativeLayout settingsItem = (RelativeLayout) this.activity.findViewById(ResourceIds.modulesMenuSettings);
            settingsItem.setBackground(null);
        }
    }
}
