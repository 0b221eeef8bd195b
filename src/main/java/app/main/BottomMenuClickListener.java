/*
 * Handles a tap on one item of the expandable bottom menu grid. The item's id picks one of six
 * module destinations, and NavController navigates there unless that destination is already
 * current. Then the grid slides down, fades out and is hidden together with its overlay.
 * Navigation happens first and the close animation runs afterwards on the same click, with the
 * final hiding deferred to the animation's end callback. The menu, overlay and toggle icon are not
 * held; they are looked up in the activity by ResourceIds on each click, so they must be present
 * in its current layout.
 */
package app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.gridlayout.widget.GridLayout;
import androidx.navigation.NavController;

import com.garralia.secur.MainActivity;
import com.garralia.secur.R;

import androidx.navigation.NavDestination;

public final class BottomMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * The menu item this instance was built for. onClick switches on its id and ignores the view
     * passed in, so each item needs its own listener.
     */
    public final View itemView;
    public final NavController navController;

    public BottomMenuClickListener(MainActivity mainActivity, View view, NavController navController) {
        this.activity = mainActivity;
        this.itemView = view;
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        int destinationId;
        View itemNav = this.itemView;
        // Each case checks the current destination first. A null current destination counts as
        // different, so it still navigates. Tapping the module already on screen adds nothing to
        // the back stack.
        switch (itemNav.getId()) {
            case R.id.toBookmarks: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.bookmarksFragment;
                if (current == null || current.getId() != destinationId) {
                    this.navController.navigate(destinationId, null);
                    break;
                }
                break;
            }
            case R.id.toBrowser: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.velleTorFragment;
                if (current == null || current.getId() != destinationId) {
                    this.navController.navigate(destinationId, null);
                    break;
                }
                break;
            }
            case R.id.toContacts: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.secretContactsFragment;
                if (current == null || current.getId() != destinationId) {
                    this.navController.navigate(destinationId, null);
                    break;
                }
                break;
            }
            case R.id.toDocuments: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.dalriBexFragment;
                if (current == null || current.getId() != destinationId) {
                    this.navController.navigate(destinationId, null);
                    break;
                }
                break;
            }
            case R.id.toPhotos: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.dorneLinFragment;
                if (current == null || current.getId() != destinationId) {
                    this.navController.navigate(destinationId, null);
                    break;
                }
                break;
            }
            case R.id.toSettings: {
                NavDestination current = this.navController.getCurrentDestination();
                destinationId = R.id.settingsFragment;
                if (current == null || current.getId() != destinationId) {
                    this.navController.navigate(destinationId, null);
                    break;
                }
                break;
            }
            default:
                break;
        }
        GridLayout gridLayout = (GridLayout) this.activity.findViewById(ResourceIds.bottomMainMenu);
        // Runs after every click, including unknown ids, but only while the menu is VISIBLE.
        // The slide equals the menu's own height, so a 300 px menu moves 300 px down.
        if (gridLayout.getVisibility() == View.VISIBLE) {
            // Slide the menu down and fade it out, then hide it together with its overlay
            ViewPropertyAnimator duration = ((GridLayout) this.activity.findViewById(ResourceIds.bottomMainMenu)).animate().translationY(((GridLayout) this.activity.findViewById(ResourceIds.bottomMainMenu)).getHeight()).alpha(0.0f).setDuration(200L);
            // Visibility changes only when the 200 ms animation ends, so the grid stays laid out
            // and can still receive touches while it slides. Its translationY and alpha are left
            // at its height and 0, so showing it again needs both restored.
            duration.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    MainActivity mainActivity = BottomMenuClickListener.this.activity;
                    GridLayout bottomMenu = (GridLayout) mainActivity.findViewById(ResourceIds.bottomMainMenu);
                    // Both the grid and the overlay end INVISIBLE, which keeps their space in the
                    // layout.
                    bottomMenu.setVisibility(View.INVISIBLE);
                    RelativeLayout overlay = (RelativeLayout) BottomMenuClickListener.this.activity.findViewById(ResourceIds.bottomMainMenuOverlay);
                    overlay.setVisibility(View.INVISIBLE);
                }
            });
            // The toggle icon switches back immediately, not at the end of the animation, to the
            // drawable the activity resolves from the bottomNavBurgerIcon theme attribute.
            ImageView imageView = (ImageView) this.activity.findViewById(ResourceIds.showBottomMenuIcon);
            MainActivity mainActivity = this.activity;
            imageView.setImageResource(mainActivity.resolveThemeAttr(mainActivity, R.attr.bottomNavBurgerIcon));
        }
    }
}
