/*
 * Shows a map of air-quality stations colored by AQI, with a box for searching locations. When the
 * view is created, a background task downloads the station list and parses each station's name,
 * AQI text and coordinates into lists and arrays that share the same index. Once the map is ready,
 * it is stored in mMap, the camera moves to the saved location, and one colored marker is added
 * for each station with a numeric AQI. Each edit to the search box sends a search request and
 * fills the suggestion list. Tapping a suggestion saves its coordinates and moves the camera. The
 * focus button and suggestion taps move the camera only after the station load has set mMap.
 */
package com.quanelin.airquality.kk.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quanelin.airquality.kk.EUGeneralClass;
import com.quanelin.airquality.kk.EUGeneralHelper;
import com.quanelin.airquality.kk.R;
import com.quanelin.airquality.kk.adapters.SearchAdapter;
import com.quanelin.airquality.kk.helper.AqcinRequestService;
import com.quanelin.airquality.kk.helper.db.DBHelper;
import com.quanelin.airquality.kk.model.search.SearchGlobalObject;
import com.quanelin.airquality.kk.model.search.SearchLocationObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's click listener, so a tapped search suggestion comes back to
 * onClick here.
 */
public class MapFragment extends Fragment implements SearchAdapter.OnClickListener{

    /**
     * Stays null until getMapAsync runs after the station download. Until then the camera moves in
     * the focus handler and in onClick do nothing.
     */
    GoogleMap mMap = null;
    RecyclerView rv_search;
    SearchAdapter searchAdapter;
    EditText edt_search;
    ImageView iv_search, iv_focus;
    /**
     * Created lazily by the first search and released in onDestroy.
     */
    private RequestQueue queue;
    private AqcinRequestService async;
    /**
     * Station names and AQI text go here. An entry at index i matches LatitudeList[i] and
     * LongitudeList[i], so all four must be filled in the same order.
     */
    ArrayList<String> cityList = new ArrayList<>();
    ArrayList<String> aqiList = new ArrayList<>();
    /**
     * Fixed at 1028 slots because onPostExecute reads exactly that many stations.
     */
    double[] LatitudeList = new double[1028];
    double[] LongitudeList = new double[1028];
    /**
     * Stores the coordinates of locations the user picks from the search suggestions.
     */
    DBHelper dbHelper;

    public static MapFragment newInstance(String param1, String param2) {
        MapFragment fragment = new MapFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edt_search = view.findViewById(R.id.edt_search);
        iv_search = view.findViewById(R.id.iv_search);
        iv_focus = view.findViewById(R.id.iv_focus);
        rv_search = view.findViewById(R.id.rv_search);
        rv_search.setLayoutManager(new LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL,false));
        searchAdapter = new SearchAdapter();

        async = new AqcinRequestService(requireActivity());
        dbHelper = new DBHelper(requireActivity());

        // Stations are requested only when a connection exists at view creation. Without one, the
        // map is never fetched, so mMap stays null and the camera buttons have no effect.
        if (EUGeneralClass.isOnline(requireActivity())) {
            new AllCitiesRequest().execute();
        }
        else {
            EUGeneralClass.ShowErrorToast(getContext(), "There's No Internet Connection!");
        }


        // Toggles the search box. Closing it clears the text, which also runs afterTextChanged
        // with empty text and hides the suggestion list.
        iv_search.setOnClickListener(v -> {
            if (edt_search.getVisibility()==View.GONE){
                iv_search.setImageResource(R.drawable.ic_vector_close);
                edt_search.setVisibility(View.VISIBLE);
            }
            else {
                HideKeyboard();
                iv_search.setImageResource(R.drawable.ic_tool_search);
                edt_search.setVisibility(View.GONE);
                edt_search.setText("");
                rv_search.setVisibility(View.GONE);
            }
        });

        // Flies to the saved location at zoom 18, closer than the zoom 8 used at load and the zoom
        // 5 used for a picked suggestion.
        iv_focus.setOnClickListener(v -> {
            HideKeyboard();
            // Requires LAT and LONG to have been saved as numeric strings, because
            // Double.parseDouble throws on the empty default.
            double lat = Double.parseDouble(FastSave.getInstance().getString("LAT",""));
            double lon = Double.parseDouble(FastSave.getInstance().getString("LONG",""));
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(lat, lon))      // Sets the center of the map to the saved user location
                    .zoom(18)
                    .tilt(0)// Sets the tilt of the camera to 0 degrees
                    .build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            if (mMap!=null){
                mMap.animateCamera(cameraUpdate);
            }
        });


        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // Runs after every edit, so each typed character starts a new search. Empty text,
            // including the clears in the close handler and in onClick, only hides the list.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                Log.e("TAG", "onTextChanged: "+text);
                if (TextUtils.isEmpty(text)){
                    rv_search.setVisibility(View.GONE);
                }
                else {
                    rv_search.setVisibility(View.VISIBLE);
                    if (EUGeneralClass.isOnline(requireActivity())){
                        fetchCityID(text);
                    }
                    else {
                        EUGeneralClass.ShowErrorToast(getContext(), "There's No Internet Connection!");
                    }
                }
            }
        });

        // Set after the adapter is built but before any search result is shown, so every
        // suggestion a search displays is already clickable.
        searchAdapter.setOnItemClickListener(this);


    }

    /**
     * Sends a new request on every text change and cancels the ones still awaited, so the list
     * does not show results for an older query.
     */
    public void fetchCityID(String searchText) {
        // Reuses one queue across searches, so cancelAll can reach requests that earlier calls
        // added.
        if (queue == null) {
            queue = Volley.newRequestQueue(requireActivity());
        }
        queue.cancelAll(this);
        // Uri.encode percent-encodes the query, so "New York" is sent as "New%20York".
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
               EUGeneralHelper.WEATHER_BASE_URL+"search.json?key="+EUGeneralHelper.WEATHER_API_KEY+"&q="+Uri.encode(searchText),
                response -> {

                    Log.e("TAG", "response: "+ response );
                    ArrayList<SearchLocationObject> searchLocationObjectArrayList = new ArrayList<>();

                    try {
                        // Parse the JSON response
                        JSONArray jsonResponse = new JSONArray(response);
                        // Each element must contain id, name, region, country, lat and lon. A
                        // missing key throws JSONException, and that discards the whole reply.
                        for (int i= 0;i<jsonResponse.length();i++){
                            JSONObject locationObject = jsonResponse.getJSONObject(i);
                            int id = locationObject.getInt("id");
                            String name = locationObject.getString("name");
                            String region = locationObject.getString("region");
                            String country = locationObject.getString("country");
                            double lat = locationObject.getDouble("lat");
                            double lon = locationObject.getDouble("lon");

                            SearchLocationObject searchLocationObject = new SearchLocationObject();
                            searchLocationObject.setId(id);
                            searchLocationObject.setName(name);
                            searchLocationObject.setRegion(region);
                            searchLocationObject.setCountry(country);
                            searchLocationObject.setLat(lat);
                            searchLocationObject.setLon(lon);

                            searchLocationObjectArrayList.add(searchLocationObject);
                        }
                        Log.e("TAG", "fetchCityID: "+searchLocationObjectArrayList.size());
                        new SearchGlobalObject().setData(searchLocationObjectArrayList);
                        // An empty result hides the list, so no earlier suggestions stay on
                        // screen.
                        if (searchLocationObjectArrayList.size()>0){
                            searchAdapter.setData(requireActivity(), searchLocationObjectArrayList,false);
                            rv_search.setAdapter(searchAdapter);
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            rv_search.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A malformed search reply is dropped, and the list stays as it was.
                        Log.e("TAG", "error >> "+e.getMessage() );
                    }
                }, error -> {
                    error.printStackTrace();
                });
        // Tagging the request with this fragment lets the next call's cancelAll(this) find it.
        stringRequest.setTag(this);
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search queue's threads end with the fragment; a later search makes a new queue.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    /**
     * Is started without arguments and builds its own URL. The download runs in doInBackground,
     * and the parsing and map work run in onPostExecute.
     */
    public class AllCitiesRequest extends AsyncTask<URL, String, String> {

        @Override
        protected String doInBackground(URL... urls) {
            URL url = null;
            try {
                // The bounds span latitudes -85 to 85 across all longitudes, so the reply covers
                // stations worldwide.
                url = new URL(EUGeneralHelper.WAQI_BASE_URL + "map/bounds/?latlng=-85,-180,85,180&token=YOUR_WAQI_TOKEN");
            } catch (MalformedURLException e) {
                Log.e("errorTag", "Error with creating URL", e);
                return null;
            }
            // When the request fails, the empty string is returned. onPostExecute then fails to
            // parse it, and the map is still set up, but with no new stations.
            String jsonResponse = "";
            try {
                jsonResponse = makeHttpRequest(url);
            } catch (IOException e) {
                Log.e("errorTag", "Error in country request");
            }
            return jsonResponse;
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            try {
                Log.e("TAG", "-->>> "+jsonResponse);
                try {
                    // A parse failure here is thrown before the lists are cleared, so they keep
                    // whatever they held before.
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    JSONArray jsonArr = jsonObject.getJSONArray("data");

                    cityList.clear();
                    aqiList.clear();
                    // Reads exactly the first 1028 entries of "data". If an entry cannot be read,
                    // the loop stops there, and the stations already added are still plotted.
                    for (int i = 0; i < 1028; i++) {
                        cityList.add(jsonArr.getJSONObject(i).getJSONObject("station").getString("name"));
                        aqiList.add(jsonArr.getJSONObject(i).getString("aqi"));
                        LatitudeList[i] = jsonArr.getJSONObject(i).getDouble("lat");
                        LongitudeList[i] = jsonArr.getJSONObject(i).getDouble("lon");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The map is fetched only after parsing, so the callback below sees the filled
                // lists.
                SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.map_fragment);
                // The map is stored in the field so that the focus button and onClick can move the
                // camera later.
                mapFragment.getMapAsync(mMap -> {
                    MapFragment.this.mMap = mMap;
                    double lat = Double.parseDouble(FastSave.getInstance().getString("LAT",""));
                    double lon = Double.parseDouble(FastSave.getInstance().getString("LONG",""));
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(lat, lon))      // Sets the center of the map to the saved user location
                            .zoom(8)
                            .tilt(0)// Sets the tilt of the camera to 0 degrees
                            .build();
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                    mMap.animateCamera(cameraUpdate);

                    // Walks cityList's size, so only stations the parse loop added get markers.
                    for (int temp = 0; temp < cityList.size(); temp++) {
                        // A "-" AQI means no number to parse, so that station gets no marker.
                        if (!aqiList.get(temp).equals("-")) {
                            int aqiInt = Integer.parseInt(aqiList.get(temp));
                            LatLng latLng = new LatLng(LatitudeList[temp], LongitudeList[temp]);
                            // Sorts the AQI into color bands: 1–50 green, 51–100 yellow, 101–150
                            // orange, 151–200 red, 201–300 maroon, above 300 purple. For example,
                            // "75" gives a yellow marker titled "75 US_AQI" with the station name
                            // as its snippet. A value of 0 matches no band and gets no marker.
                            if (aqiInt > 0 && aqiInt <= 50) {
                                mMap.addMarker(new MarkerOptions().position(latLng).title(aqiList.get(temp) + " US_AQI").snippet(cityList.get(temp)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_green_marker42)));
                            } else if (aqiInt > 50 && aqiInt <= 100) {
                                mMap.addMarker(new MarkerOptions().position(latLng).title(aqiList.get(temp) + " US_AQI").snippet(cityList.get(temp)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_yellow_marker42)));
                            } else if (aqiInt > 100 && aqiInt <= 150) {
                                mMap.addMarker(new MarkerOptions().position(latLng).title(aqiList.get(temp) + " US_AQI").snippet(cityList.get(temp)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_orange_marker42)));
                            } else if (aqiInt > 150 && aqiInt <= 200) {
                                mMap.addMarker(new MarkerOptions().position(latLng).title(aqiList.get(temp) + " US_AQI").snippet(cityList.get(temp)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_marker42)));
                            } else if (aqiInt > 200 && aqiInt <= 300) {
                                mMap.addMarker(new MarkerOptions().position(latLng).title(aqiList.get(temp) + " US_AQI").snippet(cityList.get(temp)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_maroon_marker42)));
                            } else if (aqiInt > 300) {
                                mMap.addMarker(new MarkerOptions().position(latLng).title(aqiList.get(temp) + " US_AQI").snippet(cityList.get(temp)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_purple_marker42)));
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens a GET connection and returns the whole response body as text. IOException is
         * passed up to doInBackground, which turns it into an empty string.
         */
        private String makeHttpRequest(URL url) throws java.io.IOException {
            String jsonResponse = "";

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // getInputStream throws IOException for error HTTP status codes, so a failed request
            // never reaches readInputStream. The stream is closed and the connection let go
            // whether reading succeeds or not.
            try (InputStream inputStream = urlConnection.getInputStream()) {
                jsonResponse = readInputStream(inputStream);
            } finally {
                urlConnection.disconnect();
            }

            return jsonResponse;
        }

        /**
         * Joins the lines with no separators. This keeps the JSON valid, because line breaks
         * between tokens carry no meaning. A null stream gives an empty string.
         */
        private String readInputStream(InputStream is) throws java.io.IOException {
            StringBuilder output = new StringBuilder();
            if (is != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = reader.readLine();
                while (line != null) {
                    output.append(line);
                    line = reader.readLine();
                }
            }
            return output.toString();
        }
    }


    /**
     * Called by the adapter with the list it shows and the tapped index. Clearing the text here
     * triggers afterTextChanged, which hides the list again.
     */
    @Override
    public void onClick(ArrayList<SearchLocationObject> data, int position) {
        HideKeyboard();
        rv_search.setVisibility(View.GONE);
        edt_search.setText("");

        double lat = data.get(position).getLat();
        double lon = data.get(position).getLon();

        // Stores the coordinates as strings, so 48.85 is saved as "48.85".
        dbHelper.addPlaces(""+lat, ""+lon);

        // Zoom 5 shows a region around the picked place rather than street detail.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lon))      // Sets the center of the map to the selected location
                .zoom(5)
                .tilt(0)// Sets the tilt of the camera to 0 degrees
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        if (mMap!=null){
            mMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Uses the focused view's window token, because hideSoftInputFromWindow needs a token from a
     * window that holds the keyboard.
     */
    public void HideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getActivity().getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
