/*
 * Keeps every placed search widget drawn by passing each widget id to Navigation.updateAppWidget.
 * onUpdate uses the ids the system hands it, while onReceive looks up all of this provider's ids
 * itself after any broadcast. Placing the first instance logs an install event.
 */
package com.garralia.secur;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.core.AnalyticsTracker;

import app.ui.widget.helpers.Navigation;

public final class SearchWidget extends AppWidgetProvider {

    public AnalyticsTracker eventsHelper;

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The tracker is built from App.instance, not the passed context, and only here, so the
        // field stays null until this provider is enabled.
        eventsHelper = new AnalyticsTracker(App.instance);
        eventsHelper.logEvent("widget_install");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // onReceive is given no widget ids, so they are fetched from the manager using this
        // provider's own component name.
        ComponentName componentName = new ComponentName(context.getPackageName(), SearchWidget.class.getName());
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        for (int widgetId : appWidgetManager.getAppWidgetIds(componentName)) {
            Navigation.updateAppWidget(context, appWidgetManager, widgetId);
        }
    }

    @Override
    public void onUpdate(
            Context context,
            AppWidgetManager appWidgetManager,
            int[] appWidgetIds
    ) {

        for (int appWidgetId : appWidgetIds) {
            Navigation.updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

}
