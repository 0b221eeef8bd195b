package app.di.application;

import android.app.Application;

import app.data.repository.ImageRepository;

/**
 * What a FragmentComponent needs from outside: the image repository and the Application.
 */
public interface AppDependencies {

    ImageRepository getImageRepository();

    Application getApplication();
}
