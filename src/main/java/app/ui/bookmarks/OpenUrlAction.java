/*
 * A one-argument callback that publishes the chosen url on the view model's loadUrlEvent. It then
 * launches updateBookmarkViewsCoroutine with the view model and url in the view model's scope, and
 * navigates up from the bookmarks fragment.
 */
package app.ui.bookmarks;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.garralia.secur.ui.bookmarks.BookmarksFragment;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OpenUrlAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final BookmarksFragment owner;

    public OpenUrlAction(BookmarksFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(String url) {
        BookmarksFragment fragment = this.owner;
        BookmarksViewModel viewModel = fragment.bookmarksViewModel;
        // The fragment must assign bookmarksViewModel before any call; otherwise Kotlin's
        // uninitialized-property exception is thrown and nothing is published or launched.
        if (viewModel != null) {
            viewModel.loadUrlEvent.setValue(url);
            // The url is published before the coroutine starts and before navigation, so observers
            // receive it even though the fragment is left right after.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> UpdateBookmarkViewsCoroutineKt.updateBookmarkViewsCoroutine(viewModel, url, continuation));
            NavController controller = NavHostFragment.findNavController(fragment);
            controller.navigateUp();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bookmarksViewModel");
        throw null;
    }
}
