/*
 * The Hilt activity component type. It extends ActivityComponent and the entry points Hilt uses to
 * build ViewModel factories, and declares the method that injects MainActivity.
 */
package app.injection;

import com.welnenia.MainActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/** The per-activity component: injects MainActivity and hands Hilt its ViewModel factory parts. */
public abstract class ActivityC implements ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
  public abstract void injectMainActivity(MainActivity activity);
}
