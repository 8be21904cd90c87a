// Stand-in for the two weather web APIs that the app asks and these machines cannot reach: yr.no's
// locationforecast (XML) and OpenWeatherMap's current weather (JSON). It runs on 127.0.0.1 in the
// same process as the app (README start, tests), and answers each in its own format from the place
// files in stubs/weatherserver/data/: the place nearest to the request's lat/lon (within 50 km),
// at the current UTC time.
package weatherserver;

import android.content.Context;

import com.norlelor.smartwallpaper.environment.weather.OpenWeatherMapProvider;
import com.norlelor.smartwallpaper.environment.weather.YrNoWeatherProvider;
import com.norlelor.smartwallpaper.utils.PrefsStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherServer {
    static final File DATA = new File("stubs/weatherserver/data");
    static final double MAX_KM = 50;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private final HttpServer server;

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on a free loopback port and points the app's two weather address settings at it.
     */
    public static WeatherServer start(Context context) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/weatherapi/locationforecast/", e -> answer(e, "yrno"));
        http.createContext("/data/2.5/weather", e -> answer(e, "owm"));
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        PrefsStore.putString(context, YrNoWeatherProvider.URL_SETTING, base + "/weatherapi/locationforecast/1.9/");
        PrefsStore.putString(context, OpenWeatherMapProvider.URL_SETTING, base + "/data/2.5/weather");
        return new WeatherServer(http);
    }

    public void stop() {
        server.stop(0);
    }

    static class Place {
        String name;
        double lat, lon;
        Map<String, List<String[]>> lines = new HashMap<>();
    }

    private static void answer(HttpExchange exchange, String service) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("[&;]")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            Place place = nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")), service);
            ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
            if (service.equals("yrno")) {
                if (place == null) {
                    status = 422;
                    body = "No forecast for this place";
                } else {
                    body = forecastXml(place, now);
                }
            } else if (query.get("APPID") == null || query.get("APPID").isEmpty()) {
                status = 401;
                body = "{\"cod\":401,\"message\":\"Invalid API key.\"}";
            } else {
                String[] line = place == null ? null : lineAt(place.lines.get("owm"), now.getHour());
                if (line == null) {
                    status = 404;
                    body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
                } else {
                    body = "{\"coord\":{\"lon\":" + place.lon + ",\"lat\":" + place.lat + "},"
                            + "\"weather\":[{\"id\":" + line[3] + ",\"main\":\"" + line[4] + "\",\"description\":\"" + line[5] + "\"}],"
                            + "\"dt\":" + now.toEpochSecond() + ",\"name\":\"" + place.name + "\",\"cod\":200}";
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "Bad request: " + e;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (service.equals("yrno") && status == 200 ? "application/xml" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The forecast periods of the place for today and tomorrow (UTC), as yr.no's time blocks.
     */
    private static String forecastXml(Place place, ZonedDateTime now) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<weatherdata created=\"")
                .append(now.format(STAMP)).append("\">\n<product class=\"pointData\">\n");
        for (int d = 0; d < 2; d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            for (String[] line : place.lines.get("yrno")) {
                xml.append("<time datatype=\"forecast\" from=\"").append(at(day, line[1])).append("\" to=\"").append(at(day, line[2]))
                        .append("\"><location latitude=\"").append(place.lat).append("\" longitude=\"").append(place.lon)
                        .append("\"><symbol id=\"").append(line[4]).append("\" number=\"").append(line[3]).append("\"/></location></time>\n");
            }
        }
        return xml.append("</product>\n</weatherdata>\n").toString();
    }

    private static String at(LocalDate day, String hour) {
        return day.atStartOfDay().plusHours(Integer.parseInt(hour)).format(STAMP);
    }

    private static String[] lineAt(List<String[]> lines, int hour) {
        for (String[] line : lines) {
            if (Integer.parseInt(line[1]) <= hour && hour < Integer.parseInt(line[2])) {
                return line;
            }
        }
        return null;
    }

    /**
     * The nearest place that has data for the service, or null when none lies within MAX_KM.
     */
    private static Place nearest(double lat, double lon, String service) {
        Place best = null;
        double bestKm = MAX_KM;
        for (File file : DATA.listFiles()) {
            Place place = read(file);
            double dLat = Math.toRadians(place.lat - lat);
            double dLon = Math.toRadians(place.lon - lon) * Math.cos(Math.toRadians(lat));
            double km = 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
            if (place.lines.containsKey(service) && km <= bestKm) {
                best = place;
                bestKm = km;
            }
        }
        return best;
    }

    private static Place read(File file) {
        Place place = new Place();
        try {
            for (String text : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] line = text.trim().split("\\s+", 6);
                if (line[0].equals("place")) {
                    place.name = line[1];
                    place.lat = Double.parseDouble(line[2]);
                    place.lon = Double.parseDouble(line[3]);
                } else if (!line[0].startsWith("#") && !line[0].isEmpty()) {
                    place.lines.computeIfAbsent(line[0], k -> new ArrayList<>()).add(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return place;
    }
}
