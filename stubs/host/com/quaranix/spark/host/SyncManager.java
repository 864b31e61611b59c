/*
 * Stands in for the PC sync manager, a desktop program outside this app: the PC side of the USB
 * and Bluetooth exchange. It sends "#END#"-framed JSON messages in the sync manager's order, waits
 * for the device's reply to each one (skipping its KEEP_ALIVE frames), answers from the web
 * service's organisation data file (stubs/data/organisation.json, or -Dspark.organisation) and from
 * what the device sent, and collects, prints and marks uploaded the results the device hands over.
 * Over USB it connects to the device's TCP port on 127.0.0.1 (what adb forwarding gives the PC);
 * over Bluetooth it talks through the streams of Robolectric's BluetoothSocket shadow.
 */
package com.quaranix.spark.host;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaranix.spark.settings.Constants;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.ConnectException;
import java.net.Socket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncManager implements Runnable {
    public final List<JsonObject> results = new CopyOnWriteArrayList<>();
    public final List<Long> uploaded = new CopyOnWriteArrayList<>();
    public volatile int keepAlives;
    public volatile Exception error;
    public volatile boolean finished;
    private final JsonObject data;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final InputStream in;
    private final OutputStream out;
    private final boolean bluetooth;

    public SyncManager(InputStream in, OutputStream out, boolean bluetooth) throws IOException {
        String file = System.getProperty("spark.organisation"); // as for the web service
        try (Reader reader = file != null ? new FileReader(file)
                : new InputStreamReader(SyncManager.class.getResourceAsStream("/organisation.json"), UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        this.in = in;
        this.out = out;
        this.bluetooth = bluetooth;
    }

    /** Connects to the device's sync port once the app listens on it. */
    public static SyncManager usb() throws Exception {
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(50)) {
            try {
                Socket socket = new Socket("127.0.0.1", Constants.SERVERPORT);
                return new SyncManager(socket.getInputStream(), socket.getOutputStream(), false);
            } catch (ConnectException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    /** Takes the far end of the RFCOMM socket the shadow device hands out. */
    public static SyncManager bluetooth(BluetoothDevice pc) throws IOException {
        ShadowBluetoothSocket socket = shadowOf(pc.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        return new SyncManager(socket.getOutputStreamSink(), socket.getInputStreamFeeder(), true);
    }

    public SyncManager start() {
        Thread thread = new Thread(this, "sync-manager");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void run() {
        try {
            exchange();
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        } finally {
            finished = true;
        }
    }

    private void exchange() throws Exception {
        // Over Bluetooth the device speaks first and answers neither CONNECTED nor GetVersionRequest.
        JsonObject version = bluetooth ? check(receive(), "GetVersionResponse") : null;
        call(header("CONNECTED", 200), bluetooth ? null : "APP_CONNECTED");
        JsonObject request = message("GetVersionRequest");
        request.add("DatabaseId", data.get("DatabaseId"));
        request.addProperty("HostName", "127.0.0.1");
        request.addProperty("CommonServicePort", String.valueOf(Constants.DEFAULT_COMMON_SERVICES_PORT_NUMBER));
        request.addProperty("DeviceServicePort", String.valueOf(Constants.DEFAULT_DEVICE_SERVICES_PORT_NUMBER));
        JsonObject reply = call(request, bluetooth ? null : "GetVersionResponse");
        version = reply != null ? reply : version;
        if (!data.getAsJsonArray("DeviceSerials").contains(version.getAsJsonObject("Version").get("strInstSerialNumber"))) {
            call(header("Disconnect", 638), null);
            return;
        }
        JsonObject summary = call(message("RetrieveResultSummaryRequest"), "RetrieveResultSummaryResponse");
        for (JsonElement set : summary.getAsJsonArray("ResultsSet")) {
            JsonObject collect = message("CollectSamplePlanResultRequest");
            collect.add("ResultSetId", set.getAsJsonObject().get("ResultSetId"));
            collect.add("SPId", set.getAsJsonObject().get("SPId"));
            for (JsonElement result : call(collect, "AddTestResult").getAsJsonArray("Results")) {
                System.out.println("Sync manager collected: " + result);
                results.add(result.getAsJsonObject());
            }
            JsonObject mark = message("MarkResultUploaded");
            mark.add("ResultSetId", collect.get("ResultSetId"));
            call(mark, null);
            uploaded.add(collect.get("ResultSetId").getAsLong());
        }
        JsonObject applicationData = message("GetApplicationDataResponse");
        applicationData.add("ApplicationData", data.get("ApplicationData"));
        call(applicationData, "ApplicationDataResponse");
        JsonObject masterData = message("GetMasterDataResponse");
        masterData.add("MasterData", data.get("MasterData"));
        call(masterData, "MasterDataResponse");
        JsonObject wanted = call(message("CheckTestPointImageRequireRequest"), "DeviceTestPointImageRequest");
        for (JsonElement point : wanted.getAsJsonArray("TestPointDetail")) {
            JsonObject image = message("SetImageRequest");
            image.add("TestPointId", point.getAsJsonObject().get("TestPointId"));
            image.add("TestPointVersion", point.getAsJsonObject().get("TestPointVersion"));
            image.add("ImageData", data.getAsJsonObject("Images").get(image.get("TestPointId").getAsString()));
            call(image, "SetImageResponse");
        }
        call(message("CheckTestPointImageRequireRequest"), "DeviceTestPointImageRequest");
        call(message("CheckCurrentSoftwareRequest"), "CheckCurrentSoftwareResponse");
        call(header("Disconnect", 200), null);
    }

    private static JsonObject header(String type, int statusCode) {
        JsonObject header = new JsonObject();
        header.addProperty("Type", type);
        header.addProperty("Source", "SPARK_SM");
        header.addProperty("Destination", "SPARK_INSTRUMENT");
        header.addProperty("StatusCode", statusCode);
        return header;
    }

    private static JsonObject message(String type) {
        JsonObject message = new JsonObject();
        message.add("MessageDetail", header(type, 200));
        return message;
    }

    /** Sends a message and returns the device's reply of the given type; null when none is due. */
    private JsonObject call(JsonObject message, String replyType) throws Exception {
        write(message + "#END#");
        if (replyType == null) {
            Thread.sleep(300); // nothing comes back: let the device read this message on its own
            return null;
        }
        String reply = receive();
        return reply.equals(replyType) ? null : check(reply, replyType);
    }

    private static JsonObject check(String reply, String replyType) throws IOException {
        JsonElement json = new JsonParser().parse(reply);
        JsonObject detail = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        detail = detail.has("MessageDetail") ? detail.getAsJsonObject("MessageDetail") : detail;
        if (!detail.has("Type") || !detail.get("Type").getAsString().equals(replyType)
                || detail.has("StatusCode") && detail.get("StatusCode").getAsInt() != 200) {
            throw new IOException("Expected " + replyType + ", the device sent: " + reply);
        }
        return json.getAsJsonObject();
    }

    public void write(String text) throws IOException {
        out.write(text.getBytes(UTF_8));
        out.flush();
    }

    /** The next framed message of the device, keep-alives skipped. */
    public String receive() throws Exception {
        byte[] buffer = new byte[65536];
        for (long end = System.currentTimeMillis() + 30000; ; ) {
            String text = pending.toString("UTF-8");
            int mark = text.indexOf("#END#");
            if (mark >= 0) {
                pending.reset();
                pending.write(text.substring(mark + 5).getBytes(UTF_8));
                if (!text.startsWith(Constants.KEEPALIVE + "#END#")) return text.substring(0, mark);
                keepAlives++;
            } else if (in.available() > 0) {
                pending.write(buffer, 0, in.read(buffer));
            } else if (System.currentTimeMillis() > end) {
                throw new IOException("No reply from the device; so far: " + text);
            } else {
                Thread.sleep(10);
            }
        }
    }
}
