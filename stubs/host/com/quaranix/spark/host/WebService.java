/*
 * Stand-in for the organisation's web service, which the app reaches over Wi-Fi through the Retrofit
 * interfaces services/rest/ICommonServices and IDeviceServices. HTTPS on 127.0.0.1 with a self-signed
 * key made by keytool at start for 127.0.0.1 and localhost (the app's TrustAll setting accepts it, and
 * SpecifyCA with a key store holding its certificate, target/webservice-key.p12), on the app's default ports
 * (9003 common, 9004 device; a free port if one is taken, see commonPort/devicePort). The organisation
 * comes from the data file stubs/data/organisation.json (or the file named by -Dspark.organisation):
 * its database id, the device serials it knows, the application data, master data and test-point
 * images. Each device session must be opened and authenticated with a known serial; results posted
 * are kept, numbered and printed, as are the sync reports.
 */
package com.quaranix.spark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.quaranix.spark.settings.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebService {
    private static final String SERIAL_UNKNOWN = "Provided device serial number not exist.";
    private static WebService instance;

    /** The organisation as loaded from the data file; tests may change it, reset() reloads it. */
    public volatile JsonObject organisation;
    public final int commonPort;
    public final int devicePort;
    private final Map<String, List<JsonObject>> received = new HashMap<>();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Set<String> authenticated = ConcurrentHashMap.newKeySet();
    private int lastSession, lastResultSet, lastMeasurement;

    public static synchronized WebService start() throws Exception {
        if (instance == null) {
            instance = new WebService();
        }
        return instance;
    }

    private WebService() throws Exception {
        reset();
        SSLContext ssl = selfSignedContext();
        commonPort = serve(ssl, Constants.DEFAULT_COMMON_SERVICES_PORT_NUMBER,
                "/EstablishConnectionService.svc/establishconnection", "/AuthenticationService.svc/AuthenticateUser");
        devicePort = serve(ssl, Constants.DEFAULT_DEVICE_SERVICES_PORT_NUMBER, "/DeviceService.svc/GetDatabaseId",
                "/DeviceService.svc/UpdateAPKInfoWiFiSync", "/DeviceService.svc/UpdateDeviceSyncDetail",
                "/TestResultService.svc/AddTestResult", "/TestResultService.svc/CompleteTestResultSynchronization",
                "/ApplicationDataService.svc/GetApplicationData", "/MasterDataService.svc/GetOrganizationMasterData",
                "/MasterDataService.svc/GetTestPointImageData");
        System.out.println("Web service on https://127.0.0.1:" + commonPort + " (common) and :" + devicePort + " (device)");
    }

    /** Reloads the organisation from the data file and forgets what was received. */
    public synchronized void reset() throws Exception {
        String file = System.getProperty("spark.organisation");
        try (Reader reader = file != null ? new FileReader(file)
                : new InputStreamReader(WebService.class.getResourceAsStream("/organisation.json"), StandardCharsets.UTF_8)) {
            organisation = new JsonParser().parse(reader).getAsJsonObject();
        }
        received.clear();
    }

    /** The bodies received on one endpoint (the last part of its path), oldest first. */
    public synchronized List<JsonObject> received(String endpoint) {
        return new ArrayList<>(received.containsKey(endpoint) ? received.get(endpoint) : new ArrayList<JsonObject>());
    }

    private static SSLContext selfSignedContext() throws Exception {
        File store = new File("target", "webservice-key.p12");
        store.getParentFile().mkdirs();
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "webservice", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "webservice").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "webservice".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "webservice".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    private int serve(SSLContext ssl, int port, String... paths) throws Exception {
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException taken) {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "web-service");
            thread.setDaemon(true);
            return thread;
        }));
        for (String path : paths) {
            server.createContext(path, this::handle);
        }
        server.start();
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) {
        int status = 200;
        String reply;
        try {
            String endpoint = exchange.getRequestURI().getPath().replaceAll(".*/", "");
            JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            System.out.println("Web service received " + endpoint + ": " + body);
            synchronized (this) {
                if (!received.containsKey(endpoint)) {
                    received.put(endpoint, new ArrayList<JsonObject>());
                }
                received.get(endpoint).add(body);
            }
            reply = answer(endpoint, body).toString();
        } catch (SecurityException refused) {
            status = 401;
            reply = fault(refused.getMessage()).toString();
        } catch (Exception e) {
            status = 400;
            reply = fault(String.valueOf(e)).toString();
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JsonElement answer(String endpoint, JsonObject body) {
        JsonObject organisation = this.organisation;
        JsonObject details = body.has("messageDetails") ? body.getAsJsonObject("messageDetails") : new JsonObject();
        String session = details.has("Source") ? details.get("Source").getAsString() : "";
        switch (endpoint) {
            case "GetDatabaseId":
                return organisation.get("DatabaseId");
            case "establishconnection":
                synchronized (this) {
                    session = "session-" + ++lastSession;
                }
                sessions.add(session);
                return message(session, "EstablishConnectionResponse");
            case "AuthenticateUser":
                String serial = body.getAsJsonObject("userInformation").get("UserName").getAsString();
                if (!sessions.contains(session)) {
                    throw new SecurityException("Session " + session + " was not established.");
                }
                if (!organisation.getAsJsonArray("DeviceSerials").contains(new JsonPrimitive(serial))) {
                    throw new SecurityException(SERIAL_UNKNOWN);
                }
                authenticated.add(session);
                return message(session, "AuthenticationResponse");
            default:
                if (!authenticated.contains(session)) {
                    throw new SecurityException("Session " + session + " is not authenticated.");
                }
        }
        switch (endpoint) {
            case "AddTestResult":
                JsonObject result = body.getAsJsonObject("Result");
                JsonObject reply = new JsonObject();
                synchronized (this) {
                    int resultSet = result.get("ResultId").getAsInt();
                    reply.addProperty("ResultId", resultSet == 0 ? ++lastResultSet : resultSet);
                    reply.addProperty("MeasurementId", ++lastMeasurement);
                }
                reply.add("messageDetails", message(session, "AddTestResultResponse"));
                return reply;
            case "GetApplicationData":
                JsonObject applicationData = organisation.getAsJsonObject("ApplicationData");
                applicationData.add("MessageDetail", message(session, "GetApplicationDataResponse"));
                return applicationData;
            case "GetOrganizationMasterData":
                JsonObject masterData = organisation.getAsJsonObject("MasterData");
                masterData.add("MessageDetail", message(session, "GetMasterDataResponse"));
                return masterData;
            case "GetTestPointImageData":
                JsonObject point = body.getAsJsonObject("testPointInfo"), image = new JsonObject();
                image.add("TestPointId", point.get("TestPointId"));
                image.add("TestPointVersion", point.get("TestPointVersion"));
                JsonElement data = organisation.getAsJsonObject("Images").get(point.get("TestPointId").getAsString());
                image.add("ImageData", data == null ? JsonNull.INSTANCE : data);
                return image;
            default: // CompleteTestResultSynchronization, UpdateAPKInfoWiFiSync, UpdateDeviceSyncDetail: recorded above
                return message(session, endpoint + "Response");
        }
    }

    private static JsonObject message(String session, String type) {
        JsonObject message = new JsonObject();
        message.addProperty("Type", type);
        message.addProperty("Source", "SPARK_WEBAPP");
        message.addProperty("Destination", session);
        message.addProperty("SessionType", "SPARK");
        message.addProperty("StatusCode", 200);
        message.addProperty("ErrorMessage", "");
        return message;
    }

    private static JsonObject fault(String text) {
        JsonObject fault = new JsonObject();
        fault.addProperty("ErrorMessage", text);
        return fault;
    }
}
