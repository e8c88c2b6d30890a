/*
 * An abstract singleton-level component declaring the Hilt entry points that build
 * retained-activity and service components. It also declares the injector methods for the
 * downloads broadcast receiver and the application.
 */
package app.injection;

import com.welnenia.infra.downloads.DownloadsBroadcastReceiver;
import com.welnenia.infra.downloads.DownloadsBroadcastReceiver_GeneratedInjector;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The singleton component's type as Hilt's managers look it up: the builders of the retained and
 * service components, and the injectors AppComponent implements.
 */
public abstract class AppComponentBase implements GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, DownloadsBroadcastReceiver_GeneratedInjector {
  /**
   * Fills the receiver's injected fields; the receiver cannot be constructor-injected, since the
   * platform creates it.
   */
  public abstract void injectDownloadsReceiver(DownloadsBroadcastReceiver downloadsBroadcastReceiver);

  public abstract void injectApplication();
}
