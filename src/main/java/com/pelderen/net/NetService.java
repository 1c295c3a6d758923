/*
 * Static access to the network helpers through one Context, which BasicApplication.onCreate sets.
 * Both methods need it set first, and each getRestApi call builds a new REST adapter.
 */
package com.pelderen.net;

import android.content.Context;

import com.squareup.picasso.Picasso;

import retrofit.RestAdapter;

/**
 * The settings server's REST API and the image loader. The context is the application's, set when
 * it starts.
 */
public class NetService {

	public static Context context;

	/**
	 * The API at the endpoint held in the string resource of that name, e.g. "cdn".
	 */
	public static RestApi getRestApi(String name) {
		// The endpoint's string resource is looked up by name at run time.
		String endpoint = context.getString(context.getResources().getIdentifier(name, "string",
				context.getPackageName()));
		return new RestAdapter.Builder().setEndpoint(endpoint).build().create(RestApi.class);
	}

	public static Picasso getPicasso() {
		return Picasso.with(context);
	}
}
