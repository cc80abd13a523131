/*
 * Stand-in for the two web services the app calls: the weather web service (search.json,
 * current.json, forecast.json under .../v1/) and the air-quality station feed (map/bounds/).
 * The real services need network access and paid keys, neither of which exists here, so this
 * small JDK-only server answers the same paths on 127.0.0.1 from the places in places.tsv.
 * Local times, AQI indices and forecasts are computed from that data on every request.
 * Run: java stubs/weather-server/weatherstub/WeatherServer.java [port] [places.tsv]
 */
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {

    record Place(int id, String name, String region, String country, double lat, double lon, int offset,
                 double temp, double wind, int humidity, double uv, Double pm25, double pm10, double so2,
                 double no2, double o3, double co, String condition) {
    }

    static final String[] CONDITIONS = {"Sunny", "Partly cloudy", "Cloudy", "Light rain", "Overcast"};
    // US EPA PM2.5 breakpoints (µg/m³, upper bounds) and the AQI ranges they map to.
    static final double[] EPA_C_LO = {0, 12.1, 35.5, 55.5, 150.5, 250.5};
    static final double[] EPA_C_HI = {12.0, 35.4, 55.4, 150.4, 250.4, 500.4};
    static final int[] EPA_I_LO = {0, 51, 101, 151, 201, 301};
    static final int[] EPA_I_HI = {50, 100, 150, 200, 300, 500};
    // UK DAQI PM2.5 lower bounds of bands 2..10.
    static final int[] DEFRA_LO = {12, 24, 36, 42, 48, 54, 59, 65, 71};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/weather-server/places.tsv");
        HttpServer server = start(port, file);
        int p = server.getAddress().getPort();
        System.out.println("weather base: http://127.0.0.1:" + p + "/v1/");
        System.out.println("feed base:    http://127.0.0.1:" + p + "/");
    }

    public static HttpServer start(int port, Path placesFile) throws IOException {
        List<Place> places = load(placesFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/v1/", ex -> {
            Map<String, String> q = query(ex);
            if (q.getOrDefault("key", "").isEmpty()) {
                send(ex, 401, "{\"error\":{\"code\":1002,\"message\":\"API key is invalid or not provided.\"}}");
                return;
            }
            String path = ex.getRequestURI().getPath();
            try {
                if (path.equals("/v1/search.json")) {
                    String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                    StringBuilder sb = new StringBuilder("[");
                    for (Place pl : places) {
                        if (text.isEmpty() || !pl.name.toLowerCase(Locale.ROOT).contains(text)) continue;
                        if (sb.length() > 1) sb.append(',');
                        sb.append("{\"id\":").append(pl.id).append(",\"name\":").append(str(pl.name))
                                .append(",\"region\":").append(str(pl.region)).append(",\"country\":").append(str(pl.country))
                                .append(",\"lat\":").append(pl.lat).append(",\"lon\":").append(pl.lon)
                                .append(",\"url\":").append(str((pl.name + "-" + pl.region + "-" + pl.country)
                                        .toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"))).append('}');
                    }
                    send(ex, 200, sb.append(']').toString());
                } else if (path.equals("/v1/current.json") || path.equals("/v1/forecast.json")) {
                    // Unlike the real weather service, whose q also takes place names, only a
                    // "lat,lon" pair is read here; any other text, or no q at all, makes numbers
                    // throw, which the catch below turns into the 400 answer. Otherwise the
                    // places.tsv row nearest to that point is used, however far away it is.
                    Place pl = nearest(places, q.get("q"));
                    // Icon URLs point back at this server and end only in day.png or night.png,
                    // not in one image per condition as the real service gives.
                    String icon = "//127.0.0.1:" + ex.getLocalAddress().getPort() + "/icons/";
                    LocalDateTime local = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(pl.offset);
                    StringBuilder sb = new StringBuilder("{\"location\":").append(location(pl, local))
                            .append(",\"current\":").append(current(pl, icon));
                    if (path.equals("/v1/forecast.json")) {
                        int days = Math.max(1, Math.min(14, Integer.parseInt(q.getOrDefault("days", "1"))));
                        sb.append(",\"forecast\":").append(forecast(pl, local.toLocalDate(), days, icon));
                    }
                    send(ex, 200, sb.append('}').toString());
                } else {
                    send(ex, 404, "{\"error\":{\"code\":1005,\"message\":\"API request url is invalid.\"}}");
                }
            } catch (RuntimeException e) {
                send(ex, 400, "{\"error\":{\"code\":1006,\"message\":\"No matching location found.\"}}");
            }
        });
        server.createContext("/map/bounds/", ex -> {
            Map<String, String> q = query(ex);
            if (q.getOrDefault("token", "").isEmpty()) {
                send(ex, 200, "{\"status\":\"error\",\"data\":\"Invalid key\"}");
                return;
            }
            try {
                double[] b = numbers(q.get("latlng"), 4);
                StringBuilder sb = new StringBuilder("{\"status\":\"ok\",\"data\":[");
                for (Place pl : places) {
                    if (pl.lat < Math.min(b[0], b[2]) || pl.lat > Math.max(b[0], b[2])
                            || pl.lon < Math.min(b[1], b[3]) || pl.lon > Math.max(b[1], b[3])) continue;
                    if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                    String time = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(pl.offset)
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                    sb.append("{\"lat\":").append(pl.lat).append(",\"lon\":").append(pl.lon).append(",\"uid\":").append(pl.id)
                            .append(",\"aqi\":").append(str(pl.pm25 == null ? "-" : String.valueOf(usAqi(pl.pm25))))
                            .append(",\"station\":{\"name\":").append(str(pl.name + ", " + pl.country))
                            .append(",\"time\":").append(str(time)).append("}}");
                }
                send(ex, 200, sb.append("]}").toString());
            } catch (RuntimeException e) {
                send(ex, 400, "{\"status\":\"error\",\"data\":\"Invalid latlng\"}");
            }
        });
        server.start();
        return server;
    }

    static List<Place> load(Path file) throws IOException {
        List<Place> list = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) continue;
            String[] f = line.split("\t", -1);
            list.add(new Place(Integer.parseInt(f[0]), f[1], f[2], f[3], d(f[4]), d(f[5]), Integer.parseInt(f[6]),
                    d(f[7]), d(f[8]), Integer.parseInt(f[9]), d(f[10]), f[11].isEmpty() ? null : d(f[11]),
                    d(f[12]), d(f[13]), d(f[14]), d(f[15]), d(f[16]), f[17]));
        }
        return list;
    }

    static Place nearest(List<Place> places, String q) {
        double[] p = numbers(q, 2);
        Place best = null;
        double bestDist = Double.MAX_VALUE;
        for (Place pl : places) {
            double la1 = Math.toRadians(p[0]), la2 = Math.toRadians(pl.lat), dLon = Math.toRadians(pl.lon - p[1]);
            double dist = Math.acos(Math.max(-1, Math.min(1,
                    Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon))));
            if (dist < bestDist) {
                bestDist = dist;
                best = pl;
            }
        }
        return best;
    }

    static String location(Place pl, LocalDateTime local) {
        int off = Math.abs(pl.offset);
        // The tz_id here is a fixed offset such as "UTC+05:30" for an offset of 330 minutes, where
        // the real service gives a region time-zone name. localtime is that offset added to the
        // current UTC time.
        String tz = String.format(Locale.ROOT, "UTC%s%02d:%02d", pl.offset < 0 ? "-" : "+", off / 60, off % 60);
        return "{\"name\":" + str(pl.name) + ",\"region\":" + str(pl.region) + ",\"country\":" + str(pl.country)
                + ",\"lat\":" + pl.lat + ",\"lon\":" + pl.lon + ",\"tz_id\":" + str(tz)
                + ",\"localtime_epoch\":" + Instant.now().getEpochSecond()
                + ",\"localtime\":" + str(local.format(DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm"))) + "}";
    }

    static String current(Place pl, String icon) {
        StringBuilder sb = new StringBuilder("{\"temp_c\":").append(pl.temp).append(",\"wind_kph\":").append(pl.wind)
                .append(",\"humidity\":").append(pl.humidity).append(",\"uv\":").append(pl.uv)
                .append(",\"condition\":").append(condition(pl.condition, icon + "day.png"))
                .append(",\"air_quality\":{\"co\":").append(pl.co).append(",\"no2\":").append(pl.no2)
                .append(",\"o3\":").append(pl.o3).append(",\"so2\":").append(pl.so2);
        if (pl.pm25 != null) sb.append(",\"pm2_5\":").append(pl.pm25);
        sb.append(",\"pm10\":").append(pl.pm10);
        if (pl.pm25 != null) {
            sb.append(",\"us-epa-index\":").append(epaBand(pl.pm25) + 1)
                    .append(",\"gb-defra-index\":").append(defraIndex(pl.pm25));
        }
        return sb.append("}}").toString();
    }

    static String forecast(Place pl, LocalDate start, int days, String icon) {
        StringBuilder sb = new StringBuilder("{\"forecastday\":[");
        for (int d = 0; d < days; d++) {
            LocalDate date = start.plusDays(d);
            // Each day drifts around the place's temperature; the daily swing shrinks with humidity.
            double avg = r1(pl.temp + 2.5 * Math.sin(pl.id % 7 + d * 1.3));
            double swing = 3 + (100 - pl.humidity) / 20.0;
            String cond = d == 0 ? pl.condition : CONDITIONS[(pl.id + d) % CONDITIONS.length];
            if (d > 0) sb.append(',');
            sb.append("{\"date\":").append(str(date.toString())).append(",\"day\":{\"avgtemp_c\":").append(avg)
                    .append(",\"maxtemp_c\":").append(r1(avg + swing)).append(",\"mintemp_c\":").append(r1(avg - swing))
                    .append(",\"condition\":").append(condition(cond, icon + "day.png")).append("},\"hour\":[");
            for (int h = 0; h < 24; h++) {
                double wave = Math.sin((h - 9) * Math.PI / 12); // peaks at 15:00, lowest at 03:00
                boolean night = h < 6 || h >= 20;
                if (h > 0) sb.append(',');
                sb.append("{\"time\":").append(str(String.format(Locale.ROOT, "%s %02d:00", date, h)))
                        .append(",\"temp_c\":").append(r1(avg + swing * wave))
                        .append(",\"wind_kph\":").append(r1(pl.wind * (1 + 0.3 * wave)))
                        .append(",\"humidity\":").append(Math.max(5, Math.min(100, (int) Math.round(pl.humidity - 12 * wave))))
                        .append(",\"condition\":").append(condition(night && cond.equals("Sunny") ? "Clear" : cond,
                                icon + (night ? "night.png" : "day.png"))).append('}');
            }
            sb.append("]}");
        }
        return sb.append("]}").toString();
    }

    static String condition(String text, String icon) {
        return "{\"text\":" + str(text) + ",\"icon\":" + str(icon) + "}";
    }

    /** Index 0..5 of the EPA band for a PM2.5 value truncated to 0.1 µg/m³. */
    static int epaBand(double pm25) {
        double c = Math.floor(pm25 * 10) / 10;
        for (int i = 0; i < EPA_C_HI.length; i++) if (c <= EPA_C_HI[i]) return i;
        return EPA_C_HI.length - 1;
    }

    static int usAqi(double pm25) {
        double c = Math.min(Math.floor(pm25 * 10) / 10, EPA_C_HI[5]);
        int i = epaBand(pm25);
        return (int) Math.round((EPA_I_HI[i] - EPA_I_LO[i]) / (EPA_C_HI[i] - EPA_C_LO[i]) * (c - EPA_C_LO[i]) + EPA_I_LO[i]);
    }

    static int defraIndex(double pm25) {
        int band = 1;
        for (int lo : DEFRA_LO) if (Math.floor(pm25) >= lo) band++;
        return band;
    }

    static double[] numbers(String text, int count) {
        String[] parts = text.split(",");
        if (parts.length != count) throw new IllegalArgumentException(text);
        double[] out = new double[count];
        for (int i = 0; i < count; i++) out[i] = d(parts[i]);
        return out;
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static double d(String s) {
        return Double.parseDouble(s.trim());
    }

    static double r1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
