/*
 * Gives the Application and a Context to graphs built on top.
 */
package app.di.context;

import android.app.Application;
import android.content.Context;

public interface ContextSource {

    Application getApplication();

    Context getContext();

}
