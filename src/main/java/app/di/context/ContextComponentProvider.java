/*
 * Lets a holder hand out the ContextSource it keeps.
 */
package app.di.context;

public interface ContextComponentProvider {

    ContextSource getContextComponent();

}
