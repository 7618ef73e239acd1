// Stand-in for Google Play services' SettingsClient (play-services-location needs the Play services app, which this
// host lacks): the location settings check answers from the state of Android's LocationManager providers. With location
// off it fails with a ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        List<String> all = manager.getAllProviders();
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Fails only when both providers are off; Play services' check also weighs the added
        // requests.
        if (!gps && !network) {
            PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(
                    new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)));
        }
        boolean hasGps = all.contains(LocationManager.GPS_PROVIDER);
        // Location usable is always true once the check passes, whereas Play services reads it
        // from the device's state.
        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(
                hasGps || all.contains(LocationManager.NETWORK_PROVIDER), true, hasGps, gps)));
    }
}
