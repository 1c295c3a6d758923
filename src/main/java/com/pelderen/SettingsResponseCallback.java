/*
 * Retrofit callback for the settings request. Success stores the answer as
 * BasicApplication.remoteSettings, applies it and reports "remoteSettings" ready. Failure reports
 * the error and forces readiness with "settingsFailure".
 */
package com.pelderen;

import com.pelderen.response.SettingsResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SettingsResponseCallback implements Callback<SettingsResponse> {
	final InterstitialManager manager;

	SettingsResponseCallback(InterstitialManager manager) {
		this.manager = manager;
	}

	@Override
	public void success(SettingsResponse settings, Response response) {
		BasicApplication.remoteSettings = settings;
		manager.applyRemoteSettings();
		manager.onReady("remoteSettings", null);
	}

	@Override
	public void failure(RetrofitError error) {
		manager.reportException(error);
		manager.onReady("forceReady", "settingsFailure");
	}
}
