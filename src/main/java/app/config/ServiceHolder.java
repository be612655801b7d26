/*
 * Immutable pair of an AppMeasurementDynamiteService and a z0_2 value, both set once at
 * construction.
 */
package app.config;

import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceHolder {
    public final AppMeasurementDynamiteService service;
    public final z0_2 params;

    public ServiceHolder(AppMeasurementDynamiteService service, z0_2 params) {
        this.service = service;
        this.params = params;
    }
}
