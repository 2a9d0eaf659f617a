package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.AbstractScheduledService;

public final class ServiceStateSupplier implements Supplier {
    public final AbstractScheduledService.ServiceDelegate service;

    public ServiceStateSupplier(AbstractScheduledService.ServiceDelegate service) {
      this.service = service;
    }

    @Override
    public final Object get() {
      // Gives the service name, one space, then the state read at the time of the call.
      return service.this$0.serviceName() + " " + service.state();
    }
  }
