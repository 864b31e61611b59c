/*
 * Checks that the web-service setup dialog reached from the login screen stores its trust, key
 * store, host and port preferences, and that the next sync uses them. A trust store holding an
 * unrelated certificate makes the sync fail with no users, one holding the web service's
 * certificate lets it complete with four users, and a path to a missing file makes it fail again
 * instead of reusing the former client. SyncOutcome is registered on the dialog's event bus for
 * the length of one sync and keeps the event that ends it.
 */
package com.quaranix.spark.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.event.SynchronizationCompleteEvent;
import com.quaranix.spark.event.SynchronizationErrorEvent;
import com.quaranix.spark.host.WebService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.settings.TrustType;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;

/** The web-service setup of the login screen's recovery buttons, used by the next sync. */
public class WebServiceSetupTest extends AppTest {
    /** Records how the sync the test started ended. */
    static class SyncOutcome {
        /**
         * Stays null until a sync ends; sync() waits for it to become non-null, and a later event
         * would overwrite an earlier one.
         */
        Object event;

        @Subscribe public void complete(SynchronizationCompleteEvent e) { event = e; }

        @Subscribe public void error(SynchronizationErrorEvent e) { event = e; }
    }

    /** A trust store file holding the given certificate, which the default key store type reads with no password. */
    static String trustStore(String name, Certificate certificate) throws Exception {
        // Builds a JKS store in memory, where load(null, null) starts it empty.
        KeyStore store = KeyStore.getInstance("JKS");
        store.load(null, null);
        store.setCertificateEntry("server", certificate);
        // The file goes in the app's files directory, and its path is returned so it can be typed
        // into the dialog.
        File file = new File(SparkApplication.getInstance().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // The password only guards the file's integrity, so the certificate entry can still be
            // read without it.
            store.store(out, "spark".toCharArray());
        }
        return file.getPath();
    }

    static Certificate certificate(String path, String password, String alias) throws Exception {
        // KeyStore.getInstance(File, char[]) detects the file's type; with a null alias the
        // store's first alias is used.
        KeyStore store = KeyStore.getInstance(new File(path), password.toCharArray());
        return store.getCertificate(alias != null ? alias : store.aliases().nextElement());
    }

    /** Opens the setup from the login screen, enters the given settings and presses OK. */
    static WebServiceSetupDialog setUp(LoginActivity login, String keyStore, WebService webService) {
        login.findViewById(R.id.web_service_setup).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // specify_keystore selects key-store trust, which later shows as the SpecifyCA ordinal;
        // the path is then typed and committed with Done.
        dialog.findViewById(R.id.specify_keystore).performClick();
        TextView path = dialog.findViewById(R.id.keystore_file_path);
        path.setText(keyStore);
        path.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((TextView) dialog.findViewById(R.id.host_name)).setText("127.0.0.1");
        ((TextView) dialog.findViewById(R.id.common_services_port_number)).setText(Integer.toString(webService.commonPort));
        ((TextView) dialog.findViewById(R.id.device_services_port_number)).setText(Integer.toString(webService.devicePort));
        // Fetched while the dialog is still open; the caller keeps it to reach its bus once OK
        // dismisses the dialog.
        WebServiceSetupDialog setup = (WebServiceSetupDialog) login.getSupportFragmentManager().getFragments().get(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return setup;
    }

    static Object sync(WebServiceSetupDialog setup) throws Exception {
        SyncOutcome outcome = new SyncOutcome();
        // Registering before synchronize() ensures that an event posted as soon as the sync ends
        // is caught.
        setup.bus.register(outcome);
        // Set to 2 before every sync, as the developer-menu test also does.
        SparkApplication.currentSelection = 2;
        get(SynchronizationService.class).synchronize();
        // The sync ends asynchronously, so the test idles until an event arrives and then
        // unregisters, so that later syncs do not write into this outcome.
        idleUntil(() -> outcome.event != null);
        setup.bus.unregister(outcome);
        return outcome.event;
    }

    @Test
    public void specifiedKeyStoreIsStoredAndTrustedByTheNextSync() throws Exception {
        WebService webService = WebService.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The recovery buttons, web_service_setup among them, are visible on a fresh login screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.recovery_button_layout).getVisibility());

        String javaHome = System.getProperty("java.home");
        // The JDK's cacerts, opened with its well-known changeit password, supplies a certificate
        // other than the web service's, so other.p12 trusts the wrong server.
        String wrong = trustStore("other.p12", certificate(javaHome + "/lib/security/cacerts", "changeit", null));
        WebServiceSetupDialog setup = setUp(login, wrong, webService);
        SharedPreferences prefs = login.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        assertEquals(TrustType.SpecifyCA.ordinal(), prefs.getInt("TrustSetting", -1));
        assertEquals(wrong, prefs.getString("KeyStoreFilePathSetting", null));
        assertEquals("127.0.0.1", prefs.getString("HostNameSetting", null));
        assertEquals(webService.devicePort, prefs.getInt("DeviceServicesPortNumberSetting", 0));
        // With the wrong certificate trusted, the sync ends in an error and no users are stored.
        assertTrue(sync(setup) instanceof SynchronizationErrorEvent);
        assertEquals(0, get(UserService.class).countUsers());

        // The store at target/webservice-key.p12, opened with password and alias webservice,
        // supplies the certificate that lets the sync complete.
        String right = trustStore("webservice.p12", certificate("target/webservice-key.p12", "webservice", "webservice"));
        setup = setUp(login, right, webService);
        assertEquals(right, prefs.getString("KeyStoreFilePathSetting", null));
        assertTrue(sync(setup) instanceof SynchronizationCompleteEvent);
        assertEquals(4, get(UserService.class).countUsers());

        // An emptied port's Done is ignored; a path typed without Done is stored by OK, and a key store
        // that can't be read leaves no client of the former settings for the next sync.
        login.findViewById(R.id.web_service_setup).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView port = dialog.findViewById(R.id.common_services_port_number);
        // An emptied port committed with Done leaves the stored common port unchanged.
        port.setText("");
        port.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(webService.commonPort, prefs.getInt("CommonServicesPortNumberSetting", 0));
        // The valid port is put back before OK, so that only the key store path differs from the
        // last working settings.
        port.setText(Integer.toString(webService.commonPort));
        String missing = new File(login.getFilesDir(), "missing.p12").getPath();
        ((TextView) dialog.findViewById(R.id.keystore_file_path)).setText(missing);
        // OK stores the typed path even though Done was never pressed on it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(missing, prefs.getString("KeyStoreFilePathSetting", null));
        // The missing file makes the sync fail instead of falling back to the client built from
        // the previous, working store.
        assertTrue(sync(setup) instanceof SynchronizationErrorEvent);
    }
}
