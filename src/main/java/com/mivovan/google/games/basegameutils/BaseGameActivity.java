package com.mivovan.google.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base screen for Google Play games services: owns the API client and signs in when the user asks.
 */
public abstract class BaseGameActivity extends Activity {
    /**
     * True when Google Play services can be used on this device.
     */
    protected boolean playServicesAvailable = true;

    private GoogleApiClient apiClient;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client exists only after onCreate, so isSignedIn, getApiClient and signIn must not
        // be called before it.
        apiClient = new GoogleApiClient(this);
    }

    public final boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public final GoogleApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Starts the sign-in the user asked for.
     */
    public final void signIn() {
        apiClient.connect();
    }

    public final void showMessage(final String message) {
        // The OK button has no listener of its own; a click on it just closes the dialog.
        new AlertDialog.Builder(this).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }
}
