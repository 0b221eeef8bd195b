package app.main;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.garralia.secur.MainActivity;
import com.garralia.secur.R;

public final class NavigationListener implements NavController.b {
    public final MainActivity activity;

    public NavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(NavController navController, n.u.j destination, Bundle bundle) {
        r.q.c.g.f(navController, "<anonymous parameter 0>");
        r.q.c.g.f(destination, "destination");
        // The six module screens show the bottom navigation. Any other destination hides it (8 is
        // GONE) and makes the secret mode marker INVISIBLE (4), which keeps its space in the
        // layout.
        switch (destination.c_3) {
            case R.id.bookmarksFragment:
            case R.id.velleTorFragment:
            case R.id.secretContactsFragment:
            case R.id.dalriBexFragment:
            case R.id.dorneLinFragment:
            case R.id.settingsFragment:
                MainActivity.updateSecretModeMarker(this.activity);
                ConstraintLayout bottomNavigation = (ConstraintLayout) this.activity._$_findCachedViewById(ResourceIds.myBottomNavigation);
                r.q.c.g.b(bottomNavigation, "myBottomNavigation");
                bottomNavigation.setVisibility(0);
                break;
            default:
                ConstraintLayout hiddenNavigation = (ConstraintLayout) this.activity._$_findCachedViewById(ResourceIds.myBottomNavigation);
                r.q.c.g.b(hiddenNavigation, "myBottomNavigation");
                hiddenNavigation.setVisibility(8);
                LinearLayout secretModeMarker = (LinearLayout) this.activity._$_findCachedViewById(ResourceIds.secretModeMarker);
                r.q.c.g.b(secretModeMarker, "secretModeMarker");
                secretModeMarker.setVisibility(4);
                break;
        }
        // The module menu may be absent from the current layout; then no item is highlighted.
        if (((LinearLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuContainer)) != null) {
            // At most one item gets the active background and the rest are cleared. The browser
            // screen has no item here, so it clears all five.
            if (destination.c_3 == R.id.secretContactsFragment) {
                ((RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuContacts)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
            } else {
                RelativeLayout contactsItem = (RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuContacts);
                r.q.c.g.b(contactsItem, "modulesMenuContacts");
                contactsItem.setBackground(null);
            }
            if (destination.c_3 == R.id.bookmarksFragment) {
                ((RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuBookmarks)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
            } else {
                RelativeLayout bookmarksItem = (RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuBookmarks);
                r.q.c.g.b(bookmarksItem, "modulesMenuBookmarks");
                bookmarksItem.setBackground(null);
            }
            if (destination.c_3 == R.id.dalriBexFragment) {
                ((RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuDocuments)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
            } else {
                RelativeLayout documentsItem = (RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuDocuments);
                r.q.c.g.b(documentsItem, "modulesMenuDocuments");
                documentsItem.setBackground(null);
            }
            if (destination.c_3 == R.id.dorneLinFragment) {
                ((RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuPhotos)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
            } else {
                RelativeLayout photosItem = (RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuPhotos);
                r.q.c.g.b(photosItem, "modulesMenuPhotos");
                photosItem.setBackground(null);
            }
            // Returning here skips only the settings reset, because this is the last step.
            if (destination.c_3 == R.id.settingsFragment) {
                ((RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuSettings)).setBackgroundResource(R.drawable.bookmarks_bottom_menu_bg_active);
                return;
            }
            RelativeLayout settingsItem = (RelativeLayout) this.activity._$_findCachedViewById(ResourceIds.modulesMenuSettings);
            r.q.c.g.b(settingsItem, "modulesMenuSettings");
            settingsItem.setBackground(null);
        }
    }
}
