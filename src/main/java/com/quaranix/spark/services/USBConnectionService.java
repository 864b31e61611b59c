/*
 * Runs a TCP server on the device's loopback address at Constants.SERVERPORT. It accepts one
 * client and trades text messages that end in #END# with it, plus file payloads that start with a
 * size header. The constructor starts USBADBConnectionTask in the background. That task clears any
 * earlier connection, binds, waits for a client and opens the streams, then starts Receiver on the
 * main thread. Receiver forwards each read to the Handler as MESSAGE_READ and switches the static
 * Constants.bFileReceiveMode flag when an upgrade request names files not yet on disk.
 * sendDataViaUSB writes replies, and the two teardown methods close the receiver, streams and
 * sockets in that order.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.quaranix.spark.R;
import com.quaranix.spark.event.SynchronizationErrorEvent;
import com.quaranix.spark.model.SoftwareInformationModel;
import com.quaranix.spark.model.rest.MessageDetails;
import com.quaranix.spark.settings.Constants;
import com.squareup.otto.Bus;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one connection at a time: the sockets are static, and every connect attempt first tears
 * down whatever earlier connection those fields hold.
 */
public class USBConnectionService {

    private Context context;
    private Bus bus;
    /**
     * Status text of the last connect, send or receive outcome; the code here reads it only to
     * build log lines.
     */
    private static String m_MsgToDisp = "";
    /**
     * Gets MESSAGE_READ and MESSAGE_WRITE messages and runs the bus posts, so subscribers get
     * events on this handler's thread.
     */
    private Handler m_Handler;
    /**
     * Static, so every instance and any caller of the static getters and resets sees the same
     * socket.
     */
    private static ServerSocket m_ServerSocket;
    private static Socket m_Socket;
    private static final String TAG = "USBConnectionService";
    /**
     * Both streams are set by connectUSB and nulled on teardown; while they are null, sends are
     * dropped and Receiver skips reading.
     */
    private DataInputStream dataInputStream;
    private DataOutputStream dataOutputStream;
    private Receiver m_Receiver;
    /**
     * Runs the delayed disconnect that Receiver schedules after a failed text read.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Handle of that delayed disconnect, so a caller can cancel it through getSchedulerTaskHandle.
     */
    ScheduledFuture terminateHandle;
    /**
     * Kept so TerminateTask can cancel the connect attempt.
     */
    private USBADBConnectionTask usbadbConnectionTask;

    /**
     * The Handler must be non-null, because receiving, sending and event posting all go through
     * it.
     */
    public USBConnectionService(Context context, Bus bus, Handler m_Handler) {
        this.context = context;
        this.bus = bus;
        this.m_Handler = m_Handler;
        // Connecting starts right away, on a background thread.
        startADBConnection();
    }

    /**
     * Stops the receiver first so its loop ends before its stream goes away, then closes the input
     * stream, output stream, client socket and server socket. Each close has its own try, so one
     * failure does not stop the rest. A SynchronizationErrorEvent is posted on both the normal and
     * the exception path, so every call notifies bus subscribers. The post sleeps the calling
     * thread for 50 ms.
     */
    public void closeUSBConnection(String data) {
        try {
            if (m_Receiver != null) {
                Log.v(TAG, "Closing receiver..");
                // quit sets the loop flag, cancels the task and clears m_Receiver, so a second
                // close skips this step.
                m_Receiver.quit();
            }
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                    dataInputStream = null;
                    Log.v(TAG, "Closing dataInputStream..");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                    dataOutputStream = null;
                    Log.v(TAG, "Closing dataOutputStream..");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (getM_Socket() != null) {
                try {
                    getM_Socket().close();
                    // The field is cleared only after close succeeds; if close throws, getM_Socket
                    // still returns the old socket.
                    resetM_Socket();
                    Log.v(TAG, "Closing and Resetting client socket..");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (getM_ServerSocket() != null) {
                try {
                    getM_ServerSocket().close();
                    resetM_ServerSocket();
                    Log.v(TAG, "Closing and Resetting server socket..");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            postEventToMainThread(new SynchronizationErrorEvent());
        } catch (Exception e) {
            postEventToMainThread(new SynchronizationErrorEvent());
            e.printStackTrace();
        }
    }

    /**
     * Same teardown as closeUSBConnection, but no event is posted unless an unexpected exception
     * escapes. connectUSB calls this before binding so a new server socket can take the port.
     */
    public void disconnectUSB() {
        try {
            if (m_Receiver != null) {
                Log.v(TAG, "Closing receiver..");
                m_Receiver.quit();
            }
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                    dataInputStream = null;
                    Log.v(TAG, "Closing dataInputStream..");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                    dataOutputStream = null;
                    Log.v(TAG, "Closing dataOutputStream..");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (getM_Socket() != null) {
                try {
                    getM_Socket().close();
                    resetM_Socket();
                    Log.v(TAG, "Closing and Resetting client socket..");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (getM_ServerSocket() != null) {
                try {
                    getM_ServerSocket().close();
                    resetM_ServerSocket();
                    Log.v(TAG, "Closing and Resetting server socket..");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            postEventToMainThread(new SynchronizationErrorEvent());
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so replies from the Receiver thread and sends from other threads cannot mix
     * their bytes on the stream. The #END# marker frames each message; for example {"a":1} goes
     * out as {"a":1}#END#. If no connection is open, nothing is sent and no event is raised.
     */
    public synchronized void sendDataViaUSB(String data_message) {
        String message = data_message + "#END#";

        if (dataOutputStream != null) {
            try {
                dataOutputStream.flush();
                dataOutputStream.write(message.getBytes("UTF-8"));
                dataOutputStream.flush();
                byte[] byteArrayForMessage;
                byteArrayForMessage = message.getBytes("UTF-8");

                // The sent bytes, marker included, also go to the Handler as MESSAGE_WRITE so the
                // sending side can be shown.
                m_Handler.obtainMessage(Constants.MESSAGE_WRITE, -1, -1, byteArrayForMessage)
                        .sendToTarget();
                m_MsgToDisp = "Send Successful!!";
            } catch (IOException e) {
                e.printStackTrace();

                // The status only tells a closed socket apart from other write errors; both paths
                // then do a full close, which posts SynchronizationErrorEvent.
                if (m_Socket.isClosed()) {
                    m_MsgToDisp = "sendDataToServer/Connection disconnected";
                } else
                    m_MsgToDisp = "sendDataToServer/IOException" + e.getLocalizedMessage();

                Log.v(TAG, "USB Disconnected  " + m_MsgToDisp);
                closeUSBConnection(context.getResources().getString(R.string.usb_disconnected));
            }
        }
    }

    public ScheduledFuture getSchedulerTaskHandle() {
        return terminateHandle;
    }

    /**
     * Cancels the connect task and closes the server socket, which makes a blocked accept throw,
     * so connectUSB's IOException branch does the cleanup. This task calls closeUSBConnection
     * itself only when closing the server socket fails.
     */
    class TerminateTask extends TimerTask {
        @Override
        public void run() {
            usbadbConnectionTask.cancel(true);
            try {
                m_ServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
                m_MsgToDisp = "ConnectServer/IOException"
                        + e.getLocalizedMessage();

                Log.v(TAG, "USB_message error - " + e.getMessage());
                USBConnectionService.this.closeUSBConnection(USBConnectionService.this.context.getResources().getString(R.string.unable_to_connect));
            }
        }
    }

    /**
     * Background read loop with two modes, chosen on each pass by the static
     * Constants.bFileReceiveMode: a size-prefixed file payload, or text chunks.
     */
    public class Receiver extends AsyncTask<Void, Void, Void> {
        /**
         * Set by quit or after a failed text read; checked once per pass.
         */
        private boolean done = false;
        /**
         * Collects the text chunks of an upgrade request until the #END# marker arrives.
         */
        private String upgradeRequest = "";

        /**
         * Cancels the task held in m_Receiver, interrupting it if it is running, and clears that
         * field so later teardowns skip it.
         */
        public void quit() {
            done = true;
            m_Receiver.cancel(true);
            m_Receiver = null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (!done) {
                try {
                    if (dataInputStream != null) {
                        // A new 64 KiB buffer on each pass, because the previous one may still be
                        // held by a Handler message; a read can fill less than all of it.
                        byte[] buffer = new byte[65536];
                        if (Constants.bFileReceiveMode) {
                            Log.v(TAG, "USB File Started  ");
                            int lengthWritten;
                            long bytesRemaining;
                            MessageDetails messageDetails = new MessageDetails();
                            messageDetails.setType("FileReceivedResponse");
                            messageDetails.setSource("SPARK_INSTRUMENT");
                            messageDetails.setDestination("SPARK_SM");
                            int bytes;
                            // 4-byte little-endian file size header
                            byte[] bytearray = new byte[4];
                            bytes = dataInputStream.read(bytearray);
                            long byteSize = 0;
                            for (int b = 0; b < bytearray.length; b++) {
                                // Masking with 0xFF stops negative bytes from sign-extending, so
                                // -1 counts as 255. Example: bytes 0x10 0x27 0x00 0x00 give 16 +
                                // (0x27 << 8) = 16 + 9984 = 10000.
                                byteSize += ((long) bytearray[b] & 0xFF) << (8 * b);
                            }
                            // A positive size other than the one excluded value starts a transfer.
                            // A zero or negative size, or that value, drops to the else branch,
                            // which leaves file mode and forwards the four raw bytes as an
                            // ordinary read.
                            if ((byteSize > 0) && (byteSize != 1698964091)) {
                                bytesRemaining = 0;
                                lengthWritten = 0;
                                // Opened in append mode, so if a file with this name is already in
                                // Download, the new bytes are added to its end.
                                File dFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", Constants.fileNameTransfer);
                                dFile.createNewFile();
                                FileOutputStream fileOutputStream = null;
                                try {
                                    fileOutputStream = new FileOutputStream(dFile, true);
                                    // The counter holds bytes received so far, and the loop stops
                                    // once it reaches the size. For a size of 10000 with reads of
                                    // 4096, 4096 and 1808, it ends after the third read.
                                    while (bytesRemaining < byteSize) {
                                        bytes = dataInputStream.read(buffer);

                                        lengthWritten = bytes;
                                        fileOutputStream.write(buffer, 0, lengthWritten);
                                        bytesRemaining += lengthWritten;
                                    }
                                    fileOutputStream.close();
                                    fileOutputStream.flush();
                                    // Tells other code a download is complete; cleared again if
                                    // the transfer fails.
                                    Constants.newFileDownloaded = true;
                                    messageDetails.setStatusCode(200);
                                } catch (Exception ioe) {
                                    ioe.printStackTrace();
                                    Log.v(TAG, "USB File Transfer Error  " + ioe.getMessage());
                                    Constants.newFileDownloaded = false;
                                    // On any failure the reply carries 400 and the partial file is
                                    // deleted, so no truncated payload stays in Download.
                                    messageDetails.setStatusCode(400);
                                    if (fileOutputStream != null) {
                                        try {
                                            fileOutputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (dFile.exists()) {
                                        dFile.delete();
                                    }
                                }
                                // File mode is cleared on both outcomes, and the JSON result goes
                                // back to the peer as a normal framed message.
                                Constants.bFileReceiveMode = false;
                                sendDataViaUSB(new Gson().toJson(messageDetails));
                            } else {
                                Constants.bFileReceiveMode = false;
                                m_Handler.obtainMessage(Constants.MESSAGE_READ, bytes, -1, bytearray)
                                        .sendToTarget();
                            }

                        } else {
                            try {
                                // A count of -1, which read returns at end of stream, makes the
                                // String constructor below throw an index exception, handled by
                                // the catch at the end of this block.
                                int nBytesRead = dataInputStream.read(buffer);
                                String message = new String(buffer, 0, nBytesRead);
                                m_MsgToDisp = "Received Success!!";

                                try {
                                    // Starts collecting when a chunk carries the upgrade type, and
                                    // keeps adding chunks while an earlier partial request is
                                    // still waiting for its marker.
                                    if (!upgradeRequest.isEmpty() || message.contains("\"Type\":\"SoftwareUpgradeRequest\"")) {
                                        // A request split across reads is checked once its end mark has come.
                                        upgradeRequest += message;
                                        if (upgradeRequest.contains("#END#")) {
                                            String request = upgradeRequest;
                                            upgradeRequest = "";
                                            // Only a complete request is checked. If the Gson
                                            // parse inside throws, the outer catch runs, and this
                                            // chunk is not forwarded to the Handler.
                                            if (IsFileTransferRequired(request)) {
                                                Constants.bFileReceiveMode = true;
                                            }
                                        }
                                    }
                                    // Every text chunk goes to the Handler with its byte count,
                                    // including the chunks of an upgrade request.
                                    m_Handler.obtainMessage(Constants.MESSAGE_READ, nBytesRead, -1, buffer)
                                            .sendToTarget();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    m_MsgToDisp = "receiveDataFromServer/IOException"
                                            + e.getLocalizedMessage();
                                }
                            } catch (StringIndexOutOfBoundsException ioe) {
                                ioe.printStackTrace();
                                // Ends the loop, then closes the connection 10 seconds later
                                // unless the task was cancelled first; the handle lets a caller
                                // cancel the close.
                                done = true;
                                terminateHandle = scheduler.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Receiver.this != null && !Receiver.this.isCancelled()) {
                                            Log.v(TAG, "Disconnect Task..");
                                            USBConnectionService.this.closeUSBConnection("Disconnecting..");
                                        }
                                    }
                                }, 10, TimeUnit.SECONDS);
                            }
                        }
                    }
                } catch (UnknownHostException uhe) {
                    uhe.printStackTrace();
                    m_MsgToDisp = "receiveDataFromServer/UnknownHostException"
                            + uhe.getLocalizedMessage();

                    Log.v(TAG, "USB Disconnected  " + m_MsgToDisp);
                    // Each failure path clears file mode so the next connection starts in text
                    // mode, then quits the loop. No bus event is posted here.
                    Constants.bFileReceiveMode = false;
                    quit();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    m_MsgToDisp = "receiveDataFromServer/IOException"
                            + ioe.getLocalizedMessage();
                    Log.v(TAG, "USB Disconnected  " + m_MsgToDisp);
                    Constants.bFileReceiveMode = false;
                    quit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.v(TAG, "USB Disconnected  " + m_MsgToDisp + " " + ex.getLocalizedMessage());
                    Constants.bFileReceiveMode = false;
                    quit();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            System.out.println("onProgressUpdate  Receive*****"
                    + Constants.RECEIVE_DATA);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Appends an entry of the form "yyyy-MM-dd HH:mm:ss.SSS : message" plus a separator line to
     * Logs/LuminometerLogMessage.txt on external storage, creating the folder and file if needed.
     */
    private void writeFileLogs(String message) {
        try {
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Logs");
            root.mkdirs();
            File gpxfile = new File(root, "LuminometerLogMessage.txt");
            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }
            FileOutputStream fou = new FileOutputStream(gpxfile, true);
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS");
            //get current date time with Date()
            Date date = new Date();
            String currentDateTimeString =dateFormat.format(date);
            message = currentDateTimeString +" : "+ message+"\n**********************************\n";
            // getBytes without a charset uses the platform default encoding.
            fou.write(message.getBytes());
            fou.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Sleeps the calling thread for 50 ms, then hands the bus post to the Handler so subscribers
     * run on its thread. An interrupt during the sleep is logged and the post still goes ahead.
     */
    public void postEventToMainThread(final Object object) {
        // posts the event on the handler's thread after a short delay
        try {
            Thread.sleep(50L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final Object event = object;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }

    public static Socket getM_Socket() {
        return m_Socket;
    }

    public static ServerSocket getM_ServerSocket() {
        return m_ServerSocket;
    }

    /**
     * Both resets only clear the static field and do not close the socket; callers close it first.
     */
    public static void resetM_Socket() {
        m_Socket = null;
    }

    public static void resetM_ServerSocket() {
        m_ServerSocket = null;
    }

    /**
     * Trims the text and cuts it at the first #END#, so callers must pass text that contains the
     * marker. If the type matches, the JSON is parsed into SoftwareInformationModel. The result is
     * true for the first of application, firmware, OS and service that is marked available, has a
     * non-empty file name and has no file yet in the folder from R.string.file_location. For
     * example, an available application named a.apk that is not on disk gives true, and Receiver
     * switches to file mode.
     */
    private boolean IsFileTransferRequired(String softwareInfomation_message) {
        boolean result = false;
        softwareInfomation_message = softwareInfomation_message.trim();
        int endLine_indexof = softwareInfomation_message.indexOf("#END#");
        softwareInfomation_message = softwareInfomation_message.substring(0, endLine_indexof);

        if (softwareInfomation_message.contains("\"Type\":\"SoftwareUpgradeRequest\"")) {
            SoftwareInformationModel softwareInformationModel = new Gson().fromJson(softwareInfomation_message, SoftwareInformationModel.class);
            try {
                File file = new File(context.getResources().getString(R.string.file_location, Environment.getExternalStorageDirectory().getAbsolutePath()), softwareInformationModel.getApplicationFileName());
                File file1 = new File(context.getResources().getString(R.string.file_location, Environment.getExternalStorageDirectory().getAbsolutePath()), softwareInformationModel.getFirmwareFileName());
                File file2 = new File(context.getResources().getString(R.string.file_location, Environment.getExternalStorageDirectory().getAbsolutePath()), softwareInformationModel.getOSFileName());
                File file3 = new File(context.getResources().getString(R.string.file_location, Environment.getExternalStorageDirectory().getAbsolutePath()), softwareInformationModel.getSparkServiceFileName());

                if ((softwareInformationModel.isApplicationVersionAvailable() && !softwareInformationModel.getApplicationFileName().equalsIgnoreCase("")) && !file.exists()) {
                    return true;
                } else if ((softwareInformationModel.isFirmwareVersionAvailable() && !softwareInformationModel.getFirmwareFileName().equalsIgnoreCase("")) && !file1.exists()) {
                    return true;
                } else if ((softwareInformationModel.isOSVersionAvaialble() && !softwareInformationModel.getOSFileName().equalsIgnoreCase("")) && !file2.exists()) {
                    return true;
                } else if ((softwareInformationModel.isSparkServiceVersionAvailable() && !softwareInformationModel.getSparkServiceFileName().equalsIgnoreCase("")) && !file3.exists()) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.v(TAG, "USB_message File Upgrade error- " + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Runs the blocking bind and accept off the main thread; success decides whether onPostExecute
     * starts Receiver.
     */
    private class USBADBConnectionTask extends AsyncTask<Void, Void, Void> {
        private boolean success = false;

        @Override
        protected Void doInBackground(Void... params) {
            connectUSB();
            return null;
        }

        private void connectUSB() {
            try {
                // The sockets are static, so this also closes a connection opened by another
                // instance.
                disconnectUSB();

                m_ServerSocket = new ServerSocket();
                // Address reuse must be set before bind to take effect.
                m_ServerSocket.setReuseAddress(true);
                // accept gives up after 60 seconds with no client, throwing an IOException handled
                // below.
                m_ServerSocket.setSoTimeout(60000);

                boolean add = false;
                do {
                    try {
                        SocketAddress add111=new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), Constants.SERVERPORT);
                        m_ServerSocket.bind(add111);
                        add = true;
                    } catch (BindException ex) {
                        Log.v(TAG, ex.toString());
                        add = false;
                    }
                }
                while (add == false);

                m_Socket = m_ServerSocket.accept();
                m_Socket.setReuseAddress(true);

                if (m_Socket != null) {
                    Log.i("Activity", "Connection Successful");
                    success = true;
                }

                // The streams are assigned last, and Receiver starts only after this method
                // returns with success set.
                dataInputStream = new DataInputStream(m_Socket.getInputStream());
                dataOutputStream = new DataOutputStream(m_Socket.getOutputStream());
            } catch (UnknownHostException exception) {
                m_MsgToDisp = "ConnectServer/UnknownHostException "
                        + exception.getLocalizedMessage();
                Log.v(TAG, "USB DoInBg UnkHost - " + exception.getMessage());
                // A failed connect posts SynchronizationErrorEvent through closeUSBConnection, and
                // success stays false, so no receiver is started.
                USBConnectionService.this.closeUSBConnection(USBConnectionService.this.context.getResources().getString(R.string.unable_to_connect));
                exception.printStackTrace();
                success = false;
            } catch (IOException ioException) {
                m_MsgToDisp = "ConnectServer/IOException"
                        + ioException.getLocalizedMessage();

                Log.v(TAG, "USB_message error - " + ioException.getMessage());
                USBConnectionService.this.closeUSBConnection(USBConnectionService.this.context.getResources().getString(R.string.usb_disconnected));
                ioException.printStackTrace();
                success = false;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, where AsyncTask.execute must be called.
            if (success) {
                m_Receiver = new Receiver();
                // execute() uses AsyncTask's default executor, which runs tasks one at a time from
                // API 11 on, so other tasks started with execute() wait until this loop ends.
                m_Receiver.execute();
            }
        }
    }

    private void startADBConnection() {
        usbadbConnectionTask = new USBADBConnectionTask();
        // On API 11 and above the connect task goes to the thread pool, so it does not queue
        // behind tasks on the default serial executor.
        if (Build.VERSION.SDK_INT >= 11)
            usbadbConnectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            usbadbConnectionTask.execute();
    }
}
