/*
 * Sends GET requests for current conditions and a 7-day forecast at a coordinate through one
 * static Volley queue, and hands each result to a callback supplied by the caller.
 * fetchCitiesPosition parses the current-conditions JSON into a PositionGlobalObject holding a
 * PositionStationObject and a CurrentAQIModel, and passes null on any network or parse failure.
 * fetchForecastDetails passes the raw response text unparsed. Both methods create the queue on
 * first use, so either may be called first. Neither blocks: results arrive later, on Volley's
 * delivery thread, which is the main thread by default.
 */
package com.quanelin.airquality.kk.helper;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quanelin.airquality.kk.EUGeneralHelper;
import com.quanelin.airquality.kk.model.air_quality.GlobalObject;
import com.quanelin.airquality.kk.model.air_quality_position.CurrentAQIModel;
import com.quanelin.airquality.kk.model.air_quality_position.PositionGlobalObject;
import com.quanelin.airquality.kk.model.air_quality_position.PositionStationObject;
import com.quanelin.airquality.kk.model.search.SearchGlobalObject;

import org.json.JSONException;
import org.json.JSONObject;

public class AqcinRequestService {

    private static final String TAG = "Service";

    private final Context mContext;
    /**
     * Static, so it is shared by all instances and outlives any one of them; it stays null until
     * the first fetch call creates it.
     */
    private static RequestQueue queue;

    public AqcinRequestService(Context context) {
        // The shared queue is built from the context's application context.
        mContext = context;
    }

    public void fetchCitiesPosition(double latitude, double longitude, PositionQueryCallback callback) {
        // The queue is created lazily on first request, from the application context, and then
        // shared by both fetch methods of every instance, so its threads start only once.
        if (queue==null)
            queue = Volley.newRequestQueue(mContext.getApplicationContext());
        // Coordinates are appended with Java's default double formatting, so 51.5 and -0.12 give
        // "&q=51.5,-0.12".
        String url = EUGeneralHelper.WEATHER_BASE_URL+"current.json?key="+EUGeneralHelper.WEATHER_API_KEY+"&q="+latitude+","+longitude+"&aqi=yes";
        // The error listener also reports null, so callers must treat null as either a network
        // failure or a parse failure, with no way to tell them apart.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // Missing "location" or "current" objects, or any of their listed fields,
                        // raise JSONException, and the callback then gets null.
                        JSONObject jsonLocation = jsonResponse.getJSONObject("location");
                        String name = jsonLocation.getString("name");
                        String region = jsonLocation.getString("region");
                        String country = jsonLocation.getString("country");
                        double lat = jsonLocation.getDouble("lat");
                        double lon = jsonLocation.getDouble("lon");
                        String localtime = jsonLocation.getString("localtime");
                        JSONObject jsonCurrent = jsonResponse.getJSONObject("current");
                        double windKph = jsonCurrent.getDouble("wind_kph");
                        double uv = jsonCurrent.getDouble("uv");
                        double temp_c = jsonCurrent.getDouble("temp_c");
                        int humidity = jsonCurrent.getInt("humidity");
                        // These defaults stay at zero when a key is absent, so a missing reading
                        // looks the same as a measured 0.
                        double co=0.0,no2=0.0,o3=0.0,so2=0.0,pm2_5=0.0,pm10=0.0;
                        int us_epa= 0,gb_defra=0;
                        // getJSONObject throws rather than returning null, so a missing
                        // "air_quality" object also ends in the null callback below.
                        JSONObject jsonAirQuality = jsonCurrent.getJSONObject("air_quality");
                        if (jsonAirQuality!=null) {
                            // Each has() check guards one optional key, so only missing keys fall
                            // back to the defaults; a key that is present but not numeric still
                            // throws and ends in the null callback.
                            if (jsonAirQuality.has("co"))
                                co = jsonAirQuality.getDouble("co");
                            if (jsonAirQuality.has("no2"))
                                no2 = jsonAirQuality.getDouble("no2");
                            if (jsonAirQuality.has("o3"))
                                o3 = jsonAirQuality.getDouble("o3");
                            if (jsonAirQuality.has("so2"))
                                so2 = jsonAirQuality.getDouble("so2");
                            if (jsonAirQuality.has("pm2_5"))
                                pm2_5 = jsonAirQuality.getDouble("pm2_5");
                            if (jsonAirQuality.has("pm10"))
                                pm10 = jsonAirQuality.getDouble("pm10");
                            if (jsonAirQuality.has("us-epa-index"))
                                us_epa = jsonAirQuality.getInt("us-epa-index");
                            if (jsonAirQuality.has("gb-defra-index"))
                                gb_defra = jsonAirQuality.getInt("gb-defra-index");
                        }
                        // Station identity and current readings go into separate parts of one
                        // result object before it is delivered.
                        PositionGlobalObject globalResponseObject = new PositionGlobalObject();
                        globalResponseObject.setData(new PositionStationObject(name,region,country,lat,lon,localtime));
                        globalResponseObject.setCurrent(new CurrentAQIModel(windKph,uv,temp_c,humidity,
                                new CurrentAQIModel.AQIinfo(co,no2,o3,so2,pm2_5,pm10,us_epa,gb_defra)));
                        callback.onSuccess(globalResponseObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onSuccess(null);
                    }
                }, error -> {
            error.printStackTrace();
            callback.onSuccess(null);
        });
        // add() only enqueues the request, so this method returns before any response arrives.
        queue.add(stringRequest);
    }

    /**
     * Unlike fetchCitiesPosition, this passes back the raw JSON string, and on failure it only
     * logs the error, so the callback is not called at all when the request fails.
     */
    public void fetchForecastDetails(double latitude, double longitude, responseCallback callback){
        if (queue==null)
            queue = Volley.newRequestQueue(mContext.getApplicationContext());
        // days=7 and alerts=no are fixed in the query; only the coordinates change between calls.
        String url = EUGeneralHelper.WEATHER_BASE_URL+"forecast.json?key="+EUGeneralHelper.WEATHER_API_KEY +"&q="+latitude+","+longitude+"&days=7&aqi=yes&alerts=no";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                response -> {
                    Log.e("Response",response);
                    callback.onSuccess(response);
                },
                error -> Log.d("ERROR","error => "+error.toString()));
        queue.add(stringRequest);
    }

    public interface GlobalObjectCallback {
        void onSuccess(GlobalObject globalResponseObject);
    }

    public interface SearchQueryCallback {
        void onSuccess(SearchGlobalObject globalResponseObject);
    }

    /**
     * Receives null when fetchCitiesPosition fails to fetch or parse.
     */
    public interface PositionQueryCallback{
        void onSuccess(PositionGlobalObject positionGlobalObject);
    }

    /**
     * fetchForecastDetails calls this only on success, with the unparsed body.
     */
    public interface responseCallback{

        void onSuccess(String response);

    }
}
