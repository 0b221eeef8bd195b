package app.ui.bookmarks;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.garralia.secur.ui.bookmarks.BookmarksFragment;

import r.q.b.l;
import r.q.c.g;

/**
 * Posts the tapped url on loadUrlEvent before using the fragment's NavController. The url is
 * posted first.
 */
public final class OpenUrlAction extends r.q.c.h implements l<String, r.l> {
    public final BookmarksFragmentLambda owner;

    public OpenUrlAction(BookmarksFragmentLambda owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object c(Object obj) {
        String url = (String) obj;
        g.f(url, "it");
        BookmarksFragment fragment = this.owner.this$0;
        BookmarksViewModel viewModel = fragment.bookmarksViewModel;
        // A null view model ends in a thrown exception, so this must not run before the fragment
        // sets bookmarksViewModel.
        if (viewModel != null) {
            g.f(url, "url");
            viewModel.loadUrlEvent.g(url);
            g.f(fragment, "$this$findNavController");
            NavController controller = NavHostFragment.J0(fragment);
            g.b(controller, "NavHostFragment.findNavController(this)");
            controller.g();
            return r.l.a;
        }
        g.l("bookmarksViewModel");
        throw null;
    }
}
