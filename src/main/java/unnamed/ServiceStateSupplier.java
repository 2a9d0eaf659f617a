package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.AbstractScheduledService;

import java.lang.reflect.Method;

public final class ServiceStateSupplier implements Supplier {
    public final AbstractScheduledService service;

    public ServiceStateSupplier(AbstractScheduledService service) {
      this.service = service;
    }

    @Override
    public final Object get() {
      // Gives the service name, one space, then the state read at the time of the call.
      // serviceName() is protected, so it is called reflectively; the service's state is its
      // delegate's.
      try {
        Method serviceName = AbstractScheduledService.class.getDeclaredMethod("serviceName");
        serviceName.setAccessible(true);
        return serviceName.invoke(service) + " " + service.state();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }
