/*
 * The Hilt service component type, whose one method fills the injected fields of the push
 * messaging service.
 */
package app.injection;

import com.welnenia.infra.push.WelneniaFirebaseMessagingService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/** The service component: injects the messaging service. */
public abstract class ServiceC implements ServiceComponent, GeneratedComponent {
  public abstract void injectFirebaseMessagingService(WelneniaFirebaseMessagingService service);
}
