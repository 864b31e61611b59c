/*
 * Declares the Retrofit interface for the device-services host. It covers test result upload and
 * its completion step, application data, organization master data and test point images, device
 * sync details, the server database id and APK info. Every method is a synchronous JSON POST: the
 * request object becomes the body and the return type is the converted response. SparkRestService
 * builds this interface with a Gson converter that handles Date fields through DateDeserializer.
 */
package com.quaranix.spark.services.rest;

import com.quaranix.spark.model.GetDatabaseIdRequestBody;
import com.quaranix.spark.model.rest.UpdateAPKInfoWifiSync.APKInfoWifiSyncRequest;
import com.quaranix.spark.model.rest.UpdateAPKInfoWifiSync.APKInfoWifiSyncResponse;
import com.quaranix.spark.model.rest.addtestresult.AddTestResultRequest;
import com.quaranix.spark.model.rest.addtestresult.AddTestResultResponse;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataRequest;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataResponse;
import com.quaranix.spark.model.rest.completetestresultsynchronization.CompleteTestResultSynchronizationRequest;
import com.quaranix.spark.model.rest.completetestresultsynchronization.CompleteTestResultSynchronizationResponse;
import com.quaranix.spark.model.rest.masterdata.GetOrganizationMasterDataRequest;
import com.quaranix.spark.model.rest.masterdata.GetOrganizationMasterDataResponse;
import com.quaranix.spark.model.rest.masterdata.GetTestPointImageDataRequest;
import com.quaranix.spark.model.rest.masterdata.GetTestPointImageDataResponse;
import com.quaranix.spark.model.rest.updatedevicesyncdetail.UpdateDeviceSyncDetailRequest;
import com.quaranix.spark.model.rest.updatedevicesyncdetail.UpdateDeviceSyncDetailResponse;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface IDeviceServices {

    /**
     * The header is declared on each method separately, so a new endpoint needs its own copy to
     * send the same content type.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/TestResultService.svc/AddTestResult")
    AddTestResultResponse AddTestResult(@Body AddTestResultRequest request);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/TestResultService.svc/CompleteTestResultSynchronization")
    CompleteTestResultSynchronizationResponse CompleteTestResultSynchronization(@Body CompleteTestResultSynchronizationRequest request);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/ApplicationDataService.svc/GetApplicationData")
    ApplicationDataResponse GetApplicationData(@Body ApplicationDataRequest request);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/MasterDataService.svc/GetOrganizationMasterData")
    GetOrganizationMasterDataResponse GetOrganizationMasterData(@Body GetOrganizationMasterDataRequest request);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/DeviceService.svc/UpdateDeviceSyncDetail")
    UpdateDeviceSyncDetailResponse UpdateDeviceSyncDetail(@Body UpdateDeviceSyncDetailRequest request);

    /**
     * Unlike the other calls, the reply is converted straight into a String instead of a response
     * object. The request type also comes from the general model package.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/DeviceService.svc/GetDatabaseId")
    String GetDatabaseId(@Body GetDatabaseIdRequestBody body);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/MasterDataService.svc/GetTestPointImageData")
    GetTestPointImageDataResponse GetTestPointImageData(@Body GetTestPointImageDataRequest request);

    /**
     * The server path spells WiFi with a capital F, while the Java names use Wifi. Only the path
     * string reaches the server.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/DeviceService.svc/UpdateAPKInfoWiFiSync")
    APKInfoWifiSyncResponse UpdateAPKInfoWifiSync(@Body APKInfoWifiSyncRequest request);

}
