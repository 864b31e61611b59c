/*
 * The device's side of the Bluetooth link to the PC sync manager: an RFCOMM client on the serial
 * port profile UUID. connect opens the socket on its own thread; once connected, a reading thread
 * hands every chunk it reads to the Handler, and write sends bytes out. States and Handler
 * messages use the Constants.MESSAGE_* codes: 1 state change (arg1 = state), 2 read (obj = the
 * bytes, arg1 = their count), 3 write (obj = the bytes), 4 connected (data "device_name"),
 * 6 connection lost and 7 connection failed (data "toast").
 */
package com.quaranix.spark.services;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quaranix.spark.R;
import com.quaranix.spark.settings.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnectionService {
    private static final String TAG = "BluetoothConnectionService";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // States: 0 none, 1 listen (unused, this side only connects), 2 connecting, 3 connected.
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final Context context;
    private final Handler handler;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private int state = STATE_NONE;

    public BluetoothConnectionService(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public synchronized void setState(int state) {
        Log.v(TAG, "setState() " + this.state + " -> " + state);
        this.state = state;
        handler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void connect(BluetoothDevice device, boolean secure) {
        cancelThreads();
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    private synchronized void connected(Thread thread, BluetoothSocket socket, BluetoothDevice device) {
        if (thread != connectThread) { // stopped while connecting
            close(socket);
            return;
        }
        connectThread = null;
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        Message msg = handler.obtainMessage(Constants.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.DEVICE_NAME, device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * Sends the bytes if connected; otherwise they are dropped.
     */
    public void write(byte[] out) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != STATE_CONNECTED) return;
            thread = connectedThread;
        }
        thread.write(out);
    }

    private void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    /**
     * Reports a failed or lost link with a toast text, unless stop or a new connect has already
     * replaced the thread that failed.
     */
    private synchronized void fail(Thread thread, int what, int textResId) {
        if (thread != connectThread && thread != connectedThread) return;
        connectThread = null;
        connectedThread = null;
        Message msg = handler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.TOAST, context.getString(textResId));
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(STATE_NONE);
    }

    private static void close(BluetoothSocket socket) {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close() of socket failed", e);
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final boolean secure;
        private BluetoothSocket socket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            this.secure = secure;
        }

        @Override
        public void run() {
            try {
                socket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
            } catch (IOException e) {
                Log.e(TAG, "connect failed", e);
                close(socket);
                fail(this, Constants.MESSAGE_FAILED_TO_CONNECT, R.string.unable_to_connect);
                return;
            }
            connected(this, socket, device);
        }

        void cancel() {
            close(socket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                while (true) {
                    // A fresh buffer for each chunk, as the Handler reads it later on its own thread.
                    byte[] buffer = new byte[4096];
                    int bytes = in.read(buffer);
                    if (bytes < 0) throw new IOException("end of stream");
                    handler.obtainMessage(Constants.MESSAGE_READ, bytes, -1, buffer).sendToTarget();
                }
            } catch (IOException e) {
                Log.v(TAG, "connection ended: " + e.getMessage());
                close(socket);
                fail(this, Constants.MESSAGE_CONNECTION_LOST, R.string.connection_error);
            }
        }

        void write(byte[] buffer) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(buffer);
                out.flush();
                handler.obtainMessage(Constants.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
            } catch (IOException e) {
                Log.e(TAG, "write failed", e);
            }
        }

        void cancel() {
            close(socket);
        }
    }
}
