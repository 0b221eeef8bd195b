package app.di.application;

/**
 * App-level component. It satisfies AppDependencies, so a FragmentComponent can be created from
 * it.
 */
public interface AppComponent extends AppDependencies {

    ComponentHolder Companion = ComponentHolder.instance;

    public final static class ComponentHolder {

        public static final ComponentHolder instance = new ComponentHolder();
    }
}
