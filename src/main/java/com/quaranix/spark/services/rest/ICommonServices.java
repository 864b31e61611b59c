/*
 * Declares the Retrofit interface for the two JSON POST calls sent to the common-services host:
 * authenticating a user and establishing a connection. Retrofit generates the implementation, and
 * each method blocks until the response body is converted.
 */
package com.quaranix.spark.services.rest;

import com.quaranix.spark.model.rest.authenticateuser.AuthenticateUserRequest;
import com.quaranix.spark.model.rest.authenticateuser.AuthenticateUserResponse;
import com.quaranix.spark.model.rest.establishconnection.EstablishConnectionRequest;
import com.quaranix.spark.model.rest.establishconnection.EstablishConnectionResponse;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface ICommonServices {

    /**
     * Paths are relative to the endpoint set on the adapter that creates this interface.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/AuthenticationService.svc/AuthenticateUser")
    AuthenticateUserResponse AuthenticateUser(@Body AuthenticateUserRequest request);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/EstablishConnectionService.svc/establishconnection")
    EstablishConnectionResponse establishconnection(@Body EstablishConnectionRequest request);
}
