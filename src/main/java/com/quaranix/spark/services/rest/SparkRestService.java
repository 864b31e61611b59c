/*
 * Wraps the two Retrofit interfaces behind one object. It reads the host, the two ports and the
 * certificate trust mode from the SparkPreferences store, then builds both clients over one shared
 * Apache HTTP client. Building happens in the constructor and is retried lazily: each call method
 * first rebuilds when its interface field is null, then forwards the request, or returns null if
 * the build failed again. Network and conversion failures from forwarded calls are not caught here
 * and reach the caller. The same preferences store keeps the server database id, which
 * validateAndStoreDatabaseId checks and saves.
 */
package com.quaranix.spark.services.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaranix.spark.deserializer.DateDeserializer;
import com.quaranix.spark.model.GetDatabaseIdRequestBody;
import com.quaranix.spark.model.rest.UpdateAPKInfoWifiSync.APKInfoWifiSyncRequest;
import com.quaranix.spark.model.rest.UpdateAPKInfoWifiSync.APKInfoWifiSyncResponse;
import com.quaranix.spark.model.rest.addtestresult.AddTestResultRequest;
import com.quaranix.spark.model.rest.addtestresult.AddTestResultResponse;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataRequest;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataResponse;
import com.quaranix.spark.model.rest.authenticateuser.AuthenticateUserRequest;
import com.quaranix.spark.model.rest.authenticateuser.AuthenticateUserResponse;
import com.quaranix.spark.model.rest.completetestresultsynchronization.CompleteTestResultSynchronizationRequest;
import com.quaranix.spark.model.rest.completetestresultsynchronization.CompleteTestResultSynchronizationResponse;
import com.quaranix.spark.model.rest.establishconnection.EstablishConnectionRequest;
import com.quaranix.spark.model.rest.establishconnection.EstablishConnectionResponse;
import com.quaranix.spark.model.rest.masterdata.GetOrganizationMasterDataRequest;
import com.quaranix.spark.model.rest.masterdata.GetOrganizationMasterDataResponse;
import com.quaranix.spark.model.rest.masterdata.GetTestPointImageDataRequest;
import com.quaranix.spark.model.rest.masterdata.GetTestPointImageDataResponse;
import com.quaranix.spark.model.rest.updatedevicesyncdetail.UpdateDeviceSyncDetailRequest;
import com.quaranix.spark.model.rest.updatedevicesyncdetail.UpdateDeviceSyncDetailResponse;
import com.quaranix.spark.settings.Constants;
import com.quaranix.spark.settings.TrustType;
import com.quaranix.spark.util.HttpClientFactory;
import com.squareup.otto.Bus;

import java.net.URL;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import retrofit.RestAdapter;
import retrofit.client.ApacheClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;

public class SparkRestService {
    private static final String TAG = "SparkRestService";
    /**
     * Null while no successful build has happened. Each common-services wrapper checks it to
     * decide whether to retry.
     */
    private ICommonServices commonServices;
    /**
     * Set together with commonServices and cleared together on failure, so after a build the two
     * are either both usable or both null.
     */
    private IDeviceServices deviceServices;
    private String databaseId;
    private Bus bus;
    /**
     * Kept so later wrappers can rebuild the clients and so validateAndStoreDatabaseId can open
     * the preferences.
     */
    private Context context;

    /**
     * Constructor, attempt to build RestAdapters on objects based on setup from SharedPreferences
     */
    public SparkRestService(Context context, Bus bus) {
        this.context = context;
        this.bus = bus;
        // A failure here is only logged. The object is still constructed, and the wrappers retry
        // on first use.
        tryCreateServiceWithCurrentSettings(this.context);
    }

    /**
     * Utility function build RestAdatpers on object based on setup from SharedPreferences
     *
     * @param ctx - context for use with SharedPreferences
     */
    public void tryCreateServiceWithCurrentSettings(Context ctx) {
        HttpClient httpClient = null;
        try {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            // The trust mode is stored as an enum ordinal, so reordering the TrustType constants
            // changes what saved values mean. An index outside the enum throws and is handled by
            // the catch below.
            TrustType trustType = TrustType.values()[sharedPreferences.getInt("TrustSetting", Constants.DEFAULT_TRUST_TYPE.ordinal())];
            String hostNameSetting = sharedPreferences.getString("HostNameSetting", "");
            int commonServiceOption = sharedPreferences.getInt("CommonServicesPortNumberSetting", Constants.DEFAULT_COMMON_SERVICES_PORT_NUMBER);
            int deviceServiceOption = sharedPreferences.getInt("DeviceServicesPortNumberSetting", Constants.DEFAULT_DEVICE_SERVICES_PORT_NUMBER);

            // Base this on what is setup in the settings
            if (trustType == TrustType.TrustAll) {
                httpClient = HttpClientFactory.createNewHttpClientTrustingAll();
            } else if (trustType == TrustType.SpecifyCA) {
                httpClient = HttpClientFactory.createHttpClientWithKeystore(ctx);
            } else if (trustType == TrustType.StandardCA) {
                httpClient = new DefaultHttpClient();
            }

            // One ApacheClient is shared by both adapters, so both hosts use the same trust mode.
            final ApacheClient apacheClient = new ApacheClient(httpClient);

            // The common-services adapter sets no converter, so it uses Retrofit's default Gson
            // without the date adapter registered further down.
            commonServices = new RestAdapter.Builder()
                    .setClient(apacheClient)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(new URL("https", hostNameSetting, commonServiceOption, "/").toString())
                    .build()
                    .create(ICommonServices.class);

            // add in our gson adapter to parse dates correctly
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .create();

            deviceServices = new RestAdapter.Builder()
                    .setClient(apacheClient)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(new URL("https", hostNameSetting, deviceServiceOption, "/").toString())
                    .setConverter(new GsonConverter(gson))
                    .build()
                    .create(IDeviceServices.class);
        } catch (Exception e) {
            // Both fields are cleared even if the common adapter was already built, so the
            // wrappers retry the whole build on the next call.
            commonServices = null;
            deviceServices = null;
            Log.e(TAG, "Unable to create rest services", e);
        }
    }

    /**
     * Like every wrapper below, this rebuilds only when the field is null. After changing settings
     * while the clients exist, call tryCreateServiceWithCurrentSettings directly to apply them.
     */
    public EstablishConnectionResponse establishconnection(@Body EstablishConnectionRequest request) {
        if (this.commonServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.commonServices != null) {
            return commonServices.establishconnection(request);
        }

        // Null means the clients could not be built, not that the server replied with nothing.
        return null;
    }

    public AuthenticateUserResponse AuthenticateUser(AuthenticateUserRequest request) {
        if (this.commonServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.commonServices != null) {
            return commonServices.AuthenticateUser(request);
        }

        return null;
    }

    /**
     * Device wrappers check only deviceServices, but a rebuild they trigger also replaces
     * commonServices.
     */
    public ApplicationDataResponse GetApplicationData(ApplicationDataRequest request) {
        if (this.deviceServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.deviceServices != null) {
            return deviceServices.GetApplicationData(request);
        }

        return null;
    }

    public GetOrganizationMasterDataResponse GetOrganizationMasterData(GetOrganizationMasterDataRequest request) {
        if (this.deviceServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.deviceServices != null) {
            return deviceServices.GetOrganizationMasterData(request);
        }

        return null;
    }

    public AddTestResultResponse AddTestResult(AddTestResultRequest request) {
        if (this.deviceServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.deviceServices != null) {
            return deviceServices.AddTestResult(request);
        }

        return null;
    }

    public CompleteTestResultSynchronizationResponse CompleteTestResultSynchronization(CompleteTestResultSynchronizationRequest request) {
        if (this.deviceServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.deviceServices != null) {
            return deviceServices.CompleteTestResultSynchronization(request);
        }

        return null;
    }

    public UpdateDeviceSyncDetailResponse UpdateDeviceSyncDetail(UpdateDeviceSyncDetailRequest request) {
        if (this.deviceServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.deviceServices != null) {
            return deviceServices.UpdateDeviceSyncDetail(request);
        }

        return null;
    }

    /**
     * Takes no argument; the request carries only the device's default locale.
     */
    public String GetDatabaseId() {
        Log.v(TAG, "GetDatabaseId");
        if (this.deviceServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.deviceServices != null) {
            // Joins language and country with a hyphen: en and US give en-US, and a locale with no
            // country gives en- with a trailing hyphen.
            String language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            Log.v(TAG, "Device Locale : " + language);
            GetDatabaseIdRequestBody databaseIdRequest = new GetDatabaseIdRequestBody();
            databaseIdRequest.setLanguage(language);
            return deviceServices.GetDatabaseId(databaseIdRequest);
        }

        return null;
    }

    public GetTestPointImageDataResponse GetTestPointImageData(GetTestPointImageDataRequest request) {
        if (this.deviceServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.deviceServices != null) {
            return deviceServices.GetTestPointImageData(request);
        }

        return null;
    }

    /**
     * Compares the incoming id with the stored one without regard to case. Stored ABC and incoming
     * abc return true, and stored ABC and incoming XYZ return false. An empty incoming id returns
     * true and leaves the stored one unchanged. When nothing is stored, the incoming id is saved
     * as is, even if empty, and true is returned.
     */
    public boolean validateAndStoreDatabaseId(String databaseId) {
        Log.v(TAG, "GetDatabaseId = " + databaseId);
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("SynchronizationServerDatabaseId")) {
            if (!sharedPreferences.getString("SynchronizationServerDatabaseId", "").equalsIgnoreCase(databaseId) && !databaseId.equalsIgnoreCase("")) {
                Log.v(TAG, "GetDatabaseId mismatches");
                return false;
            }
            Log.v(TAG, "GetDatabaseId already exists");
            return true;
        } else {
            Log.v(TAG, "GetDatabaseId saved in the application");
            SharedPreferences.Editor databaseSetting = sharedPreferences.edit();
            databaseSetting.putString("SynchronizationServerDatabaseId", databaseId);
            // commit writes synchronously, so the id is persisted before true is returned.
            databaseSetting.commit();
            return true;
        }
    }

    /**
     * Follows the same lazy rebuild and null-on-failure rule as the other device wrappers.
     */
    public APKInfoWifiSyncResponse UpdateAPKInfoWifiSync(APKInfoWifiSyncRequest request) {
        if (this.deviceServices == null) {
            tryCreateServiceWithCurrentSettings(this.context);
        }

        if (this.deviceServices != null) {
            return deviceServices.UpdateAPKInfoWifiSync(request);
        }

        return null;
    }
}
