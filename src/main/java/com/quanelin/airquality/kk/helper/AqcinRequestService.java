package com.quanelin.airquality.kk.helper;

import android.app.Activity;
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

    private final Activity mApplicationContext;
    private static RequestQueue queue;

    public AqcinRequestService(Context context) {
        // The cast means the constructor throws ClassCastException unless it is given an Activity;
        // the shared queue is built from its application context.
        mApplicationContext = (Activity) context;
    }

    /**
     * Builds the current-conditions URL from the coordinates, parses the JSON on success and hands
     * a PositionGlobalObject to the callback.
     */
    public void fetchCitiesPosition(double latitude, double longitude, PositionQueryCallback callback) {
        // The queue is created lazily on first request, from the application context, and then
        // shared by both fetch methods of every instance, so its threads start only once.
        if (queue==null)
            queue = Volley.newRequestQueue(mApplicationContext.getApplicationContext());
        // Coordinates are joined with a comma, so 51.5 and -0.12 give "q=51.5,-0.12".
        String url = EUGeneralHelper.WEATHER_BASE_URL+"current.json?key="+EUGeneralHelper.WEATHER_API_KEY+"&q="+latitude+","+longitude+"&aqi=yes";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // Missing "location" or "current" objects, or any of their listed fields,
                        // raise JSONException, and the callback then gets null.
                        JSONObject jsonCurrent = jsonResponse.getJSONObject("location");
                        String name = jsonCurrent.getString("name");
                        String region = jsonCurrent.getString("region");
                        String country = jsonCurrent.getString("country");
                        double lat = jsonCurrent.getDouble("lat");
                        double lon = jsonCurrent.getDouble("lon");
                        String localtime = jsonCurrent.getString("localtime");
                        JSONObject jsonCurrentAQI = jsonResponse.getJSONObject("current");
                        double windKph = jsonCurrentAQI.getDouble("wind_kph");
                        double uv = jsonCurrentAQI.getDouble("uv");
                        double temp_c = jsonCurrentAQI.getDouble("temp_c");
                        int humidity = jsonCurrentAQI.getInt("humidity");
                        // Pollutant values default to 0 and the two indices to 0 when a key is
                        // absent, so 0 cannot be told apart from "not reported".
                        double co=0.0,no2=0.0,o3=0.0,so2=0.0,pm2_5=0.0,pm10=0.0;
                        int us_epa= 0,gb_defra=0;
                        // getJSONObject throws rather than returning null, so a missing
                        // "air_quality" object also ends in the null callback below.
                        JSONObject jsonAQYInfo = jsonCurrentAQI.getJSONObject("air_quality");
                        if (jsonAQYInfo!=null) {
                            if (jsonAQYInfo.has("co"))
                                co = jsonAQYInfo.getDouble("co");
                            if (jsonAQYInfo.has("no2"))
                                no2 = jsonAQYInfo.getDouble("no2");
                            if (jsonAQYInfo.has("o3"))
                                o3 = jsonAQYInfo.getDouble("o3");
                            if (jsonAQYInfo.has("so2"))
                                so2 = jsonAQYInfo.getDouble("so2");
                            if (jsonAQYInfo.has("pm2_5"))
                                pm2_5 = jsonAQYInfo.getDouble("pm2_5");
                            if (jsonAQYInfo.has("pm10"))
                                pm10 = jsonAQYInfo.getDouble("pm10");
                            if (jsonAQYInfo.has("us-epa-index"))
                                us_epa = jsonAQYInfo.getInt("us-epa-index");
                            if (jsonAQYInfo.has("gb-defra-index"))
                                gb_defra = jsonAQYInfo.getInt("gb-defra-index");
                        }
                        PositionGlobalObject globalResponseObject = new PositionGlobalObject();
                        globalResponseObject.setData(new PositionStationObject(name,region,country,lat,lon,localtime));
                        globalResponseObject.setCurrent(new CurrentAQIModel(windKph,uv,temp_c,humidity,
                                new CurrentAQIModel.AQIinfo(co,no2,o3,so2,pm2_5,pm10,us_epa,gb_defra)));
                        // The callback runs on the thread Volley delivers responses on, only after
                        // every field parsed.
                        callback.onSuccess(globalResponseObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onSuccess(null);
                    }
                }, error -> {
            error.printStackTrace();
            callback.onSuccess(null);
        });
        queue.add(stringRequest);
    }

    /**
     * Requests a seven-day forecast with air quality and without alerts, passing the raw response
     * string to the callback unparsed.
     */
    public void fetchForecastDetails(double latitude, double longitude, responseCallback callback){
        if (queue==null)
            queue = Volley.newRequestQueue(mApplicationContext.getApplicationContext());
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

    public interface PositionQueryCallback{
        void onSuccess(PositionGlobalObject positionGlobalObject);
    }

    public interface responseCallback{

        void onSuccess(String response);

    }
}
