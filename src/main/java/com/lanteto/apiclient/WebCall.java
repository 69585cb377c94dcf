/*
 * Builds Volley requests that share one retry setup: a 40-second initial timeout, the library's
 * default retry count and backoff multiplier, and caching turned off. jsonPostRequest returns its
 * JSON POST so the caller can add it to a RequestQueue. The other builders set up a JSON GET, form
 * POSTs whose fields come from a caller's map, and requests with an Authorization key or
 * caller-chosen headers. Success and error listeners pass straight through to Volley.
 */
package com.lanteto.apiclient;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebCall
{

	/**
	 * Initial per-attempt timeout for DefaultRetryPolicy; with a backoff multiplier of 1 the retry
	 * waits 40000 + 40000*1 = 80000 ms.
	 */
	public static final int VOLLEY_TIMEOUT = 40000; // time out in milliseconds

	public static Request<JSONObject> jsonPostRequest(String url, JSONObject jsonToSend, Response.Listener<JSONObject> sucessListener, Response.ErrorListener errorListener)
	{
		Request<JSONObject> mRequest;

		mRequest = new JsonObjectRequest(Request.Method.POST, url, jsonToSend,
				sucessListener, errorListener);

		// The default policy allows one retry, so a request that keeps timing out fails after
		// about 40 s plus 80 s.
		mRequest.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Keeps Volley from storing or serving cached replies, so each send reaches the server.
		mRequest.setShouldCache(false);

		return mRequest;
	}

	public static void jsonGetRequest(String url, JSONObject jsonToSend, Response.Listener<JSONObject> sucessListener, Response.ErrorListener errorListener)
	{
		// For a GET, Volley's HTTP stack writes no body, so fields in jsonToSend are not sent as
		// part of the request.
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, jsonToSend,
				sucessListener, errorListener);
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		jsonRequest.setShouldCache(false);
	}

	public static void jsonQueryRequest(String url, final Map<String, String> paramsToSend, Response.Listener<String> sucessListener, Response.ErrorListener errorListener)
	{
		// The request sends its fields form-encoded, taken from getParams when the body is built.
		StringRequest mRequest = new StringRequest(Request.Method.POST, url, sucessListener, errorListener){
			@Override
			protected Map<String, String> getParams()
			{
				// A fresh copy is made each time the body is built; a null paramsToSend makes
				// putAll throw NullPointerException at that point, not when this method is called.
				Map<String, String> postMap = new HashMap<String, String>();
				postMap.putAll(paramsToSend);

				return postMap;
			}
		};

		mRequest.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mRequest.setShouldCache(false);
	}

	public static void jsonQuerySyncRequest(String url, final Map<String, String> paramsToSend, Response.Listener<String> sucessListener, Response.ErrorListener errorListener)
	{
		// Built like jsonQueryRequest: a form POST whose fields are copied from paramsToSend.
		StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, url,sucessListener,errorListener){
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> postMap = new HashMap<String, String>();
				postMap.putAll(paramsToSend);
				return postMap;
			}
		};
		jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		jsonObjRequest.setShouldCache(false);

	}

	public static void jsonPostAuthRequest(String url,final String authKey, JSONObject jsonToSend, Response.Listener<JSONObject> sucessListener, Response.ErrorListener errorListener)
	{
		Request<JSONObject> mRequest;

		mRequest =  new JsonObjectRequest(Request.Method.POST,url,jsonToSend,
			    sucessListener, errorListener) {
		          @Override
		          public Map<String, String> getHeaders() {
		                Map<String, String> params = new HashMap<String, String>();
		                // A null authKey yields the literal header value key=null rather than an
		                // error.
		                params.put("Authorization", "key="+authKey);
		                return params;
		        	  }
			    };

			mRequest.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


		    mRequest.setShouldCache(false);
	}



	public static void jsonQueryRequestWithHeader(String url,final Map<String, String> paramsToSend,final Map<String, String> paramsHeader, Response.Listener<String> sucessListener, Response.ErrorListener errorListener)
	{
		StringRequest mRequest = new StringRequest(Request.Method.POST, url, sucessListener, errorListener){
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> postMap = new HashMap<String, String>();
				postMap.putAll(paramsToSend);

				return postMap;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> postMap = new HashMap<String, String>();
				postMap.putAll(paramsHeader);

				return postMap;
			}
		};

		mRequest.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		mRequest.setShouldCache(false);
	}
}
