/*
 * Stand-in for the transport web API that the app's controllers read, for runs and tests on this
 * machine (the real API can't be had here). JDK only. It answers from data.txt beside it: the
 * lists as they are, nearby stations by great-circle distance from the asked point, a line's stops
 * by the line's id.
 * Start: java stubs/api-server/ApiServer.java PORT [DATA_FILE]
 */
package apiserver;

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
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** The fields of each kind of record, in the order of data.txt's columns. */
    private static final Map<String, String[]> FIELDS = Map.of(
            "metro", new String[]{"id", "name", "lat", "lon", "line", "zone", "connections"},
            "bus", new String[]{"id", "street_name", "lat", "lon", "buses"},
            "bicing", new String[]{"name", "lat", "lon"},
            "line", new String[]{"line", "origin", "destination", "stops"});

    private static final double EARTH_RADIUS_KM = 6371.0;

    private final Map<String, List<Map<String, String>>> records = new HashMap<>();

    ApiServer(Path dataFile) throws IOException {
        for (String row : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (row.isBlank() || row.startsWith("#")) {
                continue;
            }
            String[] cells = row.split("\\|", -1);
            String[] fields = FIELDS.get(cells[0]);
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 0; i < fields.length; i++) {
                record.put(fields[i], cells[i + 1].trim());
            }
            records.computeIfAbsent(cells[0], k -> new ArrayList<>()).add(record);
        }
    }

    /** Serves the API on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        ApiServer api = new ApiServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]),
                Paths.get(args.length > 1 ? args[1] : "stubs/api-server/data.txt"));
        System.out.println("API stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.equals("/metro")) {
            body = answer("metro", list("metro"));
        } else if (path.equals("/bus")) {
            body = answer("tmbs", list("bus"));
        } else if (path.equals("/bicing")) {
            body = answer("bici", list("bicing"));
        } else if (path.equals("/lines")) {
            body = answer("tmbs", list("line"));
        } else if (path.startsWith("/lines/")) {
            body = answer("tmb", stops(path.substring("/lines/".length())));
        } else if (path.equals("/near/metro") || path.equals("/near/bus")) {
            body = answer("nearstations", near(path.substring("/near/".length()),
                    query(exchange.getRequestURI().getRawQuery())));
        } else {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<Map<String, String>> list(String kind) {
        return records.getOrDefault(kind, List.of());
    }

    /** The stops of one line, in their order; an unknown line has none. */
    private List<Map<String, String>> stops(String lineId) {
        List<Map<String, String>> stops = new ArrayList<>();
        for (Map<String, String> line : list("line")) {
            if (line.get("line").equals(lineId)) {
                for (String name : line.get("stops").split(";")) {
                    stops.add(Map.of("name", name.trim()));
                }
            }
        }
        return stops;
    }

    /** The stations of a kind within "radius" km of the point ("lat", "lon"). */
    private List<Map<String, String>> near(String kind, Map<String, String> query) {
        double radius = Double.parseDouble(query.get("radius"));
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        List<Map<String, String>> near = new ArrayList<>();
        for (Map<String, String> station : list(kind)) {
            if (distanceKm(lat, lon, Double.parseDouble(station.get("lat")),
                    Double.parseDouble(station.get("lon"))) <= radius) {
                near.add(station);
            }
        }
        return near;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /** {"data":{key:[records]}}, with lat and lon as numbers and a line's stops left out. */
    private static String answer(String key, List<Map<String, String>> items) {
        StringBuilder json = new StringBuilder("{\"data\":{").append(quote(key)).append(":[");
        for (int i = 0; i < items.size(); i++) {
            json.append(i == 0 ? "{" : ",{");
            String separator = "";
            for (Map.Entry<String, String> field : items.get(i).entrySet()) {
                String name = field.getKey();
                if (name.equals("stops")) {
                    continue;
                }
                boolean number = name.equals("lat") || name.equals("lon");
                json.append(separator).append(quote(name)).append(':')
                        .append(number ? field.getValue() : quote(field.getValue()));
                separator = ",";
            }
            json.append('}');
        }
        return json.append("]}}").toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
