/*
 * Retrofit description of the settings server: both calls send the same set of query parameters
 * and answer asynchronously with a SettingsResponse through the callback.
 */
package com.pelderen.net;

import com.pelderen.response.SettingsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface RestApi {

	@GET("/settings.json")
	void getSettings(@Query("app") int appId, @Query("versionCode") int versionCode,
			@Query("versionName") String versionName, @Query("os") int osVersionCode,
			@Query("developer") int developerId, @Query("screen") String screen,
			@Query("store") String store, Callback<SettingsResponse> callback);

	/**
	 * Same parameters and answer type as getSettings; only the path differs.
	 */
	@GET("/update.json")
	void getUpdates(@Query("app") int appId, @Query("versionCode") int versionCode,
			@Query("versionName") String versionName, @Query("os") int osVersionCode,
			@Query("developer") int developerId, @Query("screen") String screen,
			@Query("store") String store, Callback<SettingsResponse> callback);
}
