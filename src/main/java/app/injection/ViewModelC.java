/*
 * The Hilt ViewModel component type; it returns an empty assisted map, so Hilt builds every
 * ViewModel without assisted arguments.
 */
package app.injection;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/** The per-ViewModel component; no ViewModel of this app is assisted. */
public abstract class ViewModelC implements ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  @Override
  public Map<String, Object> getHiltViewModelAssistedMap() {
    // Immutable and shared, so nothing may add to it.
    return Collections.emptyMap();
  }
}
