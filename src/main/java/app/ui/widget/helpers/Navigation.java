/*
 * Renders one widget instance at a time. It builds a PendingIntent for the search bar, puts it
 * into fresh RemoteViews, and replaces that widget's whole view through AppWidgetManager.
 */
package app.ui.widget.helpers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.garralia.secur.CalculatorActivity;
import com.garralia.secur.R;

/**
 * Draws one placed search widget: a search bar whose tap opens the app through CalculatorActivity
 * with clickActionSearchWidget, which hands the search on to the browser.
 */
public final class Navigation {
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra("clickActionSearchWidget", true);
        // The widget id is the request code, so each placed widget gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE keeps
        // the receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.search_widget);
        views.setOnClickPendingIntent(R.id.widget_search, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
