// Stands in for the conference API server that ApiModule.PRODUCTION_API_URL names, which this
// machine cannot reach. It answers the calls of the Retrofit services in data/api on loopback, from
// a JSON data file and the calls made to it.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves the API under {@link #BASE_PATH} on 127.0.0.1. Every answer carries "status": "OK", or
 * "ERROR" with HTTP 401 for an unknown authentication_token and 404 for an unknown id or path.
 * Requests are handled one at a time on the server's own thread.
 */
public class ApiServer {
    /**
     * The path of ApiModule.PRODUCTION_API_URL, under which every service path lives.
     */
    public static final String BASE_PATH = "/api";

    private static final String STATUS_OK = "OK";
    private static final String STATUS_ERROR = "ERROR";

    private final Gson mGson = new Gson();
    private final HttpServer mServer;

    /**
     * The data file's objects by id. Reports are kept in order of starts_at.
     */
    private final Map<Long, JsonObject> mSections;
    private final Map<Long, JsonObject> mReports;
    private final Map<Long, JsonObject> mAuthors;
    private final Map<Long, JsonObject> mGroups;
    private final String mSurveyUrl;

    /**
     * The token issued for each device token and type, so a device that authorizes again keeps
     * its favourites.
     */
    private final Map<String, String> mTokens = new HashMap<>();
    /**
     * Favourite report ids by token. Its keys are the tokens issued.
     */
    private final Map<String, Set<Long>> mFavorites = new HashMap<>();

    private ApiServer(int port, JsonObject data) throws IOException {
        mSections = byId(data.getAsJsonArray("sections"), "section_id");
        final List<JsonObject> reports = objects(data.getAsJsonArray("reports"));
        reports.sort(Comparator.comparingLong(report -> report.get("starts_at").getAsLong()));
        mReports = byId(reports, "report_id");
        mAuthors = byId(data.getAsJsonArray("authors"), "author_id");
        mGroups = byId(data.getAsJsonArray("report_groups"), "report_group_id");
        mSurveyUrl = data.get("survey_url").getAsString();

        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext(BASE_PATH + "/", this::handle);
    }

    /**
     * Reads the data file and starts serving. Port 0 takes any free port; see {@link #getPort()}.
     */
    public static ApiServer start(int port, Reader data) throws IOException {
        final ApiServer server = new ApiServer(port, JsonParser.parseReader(data).getAsJsonObject());
        server.mServer.start();
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * The base URL to give the app as its endpoint, e.g. http://127.0.0.1:8080/api.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Arguments: the port and the path of the data file. Prints the base URL and serves until
     * the process is ended.
     */
    public static void main(String[] args) throws IOException {
        final ApiServer server;
        try (Reader data = new InputStreamReader(new FileInputStream(args[1]), StandardCharsets.UTF_8)) {
            server = start(Integer.parseInt(args[0]), data);
        }
        System.out.println(server.getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String[] path = exchange.getRequestURI().getPath().substring(BASE_PATH.length() + 1).split("/");
        int code = 200;
        JsonObject answer;
        try {
            answer = answer(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()));
            answer.addProperty("status", STATUS_OK);
        } catch (Refusal refusal) {
            code = refusal.code;
            answer = new JsonObject();
            answer.addProperty("status", STATUS_ERROR);
        }
        final byte[] body = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The paths of AuthorizationService, SectionsService, FavoritesService, AuthorsService,
     * ReportGroupsService and SurveyService.
     */
    private JsonObject answer(String method, String[] path, Map<String, String> query) throws Refusal {
        final JsonObject answer = new JsonObject();
        if (matches(method, path, "GET", "auth")) {
            final String device = query.get("device_token") + "/" + query.get("device_type");
            String token = mTokens.get(device);
            if (token == null) {
                token = UUID.randomUUID().toString();
                mTokens.put(device, token);
                mFavorites.put(token, new HashSet<Long>());
            }
            answer.addProperty("authentication_token", token);
        } else if (matches(method, path, "GET", "sections")) {
            final JsonArray sections = new JsonArray();
            for (JsonObject section : mSections.values()) {
                sections.add(section(section));
            }
            answer.add("sections", sections);
        } else if (matches(method, path, "GET", "sections", "*")) {
            answer.add("section", section(find(mSections, path[1])));
        } else if (matches(method, path, "GET", "sections", "*", "reports")) {
            final Set<Long> favorites = favorites(query);
            final long sectionId = find(mSections, path[1]).get("section_id").getAsLong();
            final JsonArray reports = new JsonArray();
            for (JsonObject report : mReports.values()) {
                if (report.get("section_id").getAsLong() == sectionId) {
                    reports.add(report(report, favorites));
                }
            }
            answer.add("reports", reports);
        } else if (matches(method, path, "GET", "reports", "*")) {
            final Set<Long> favorites = favorites(query);
            answer.add("report", report(find(mReports, path[1]), favorites));
        } else if (matches(method, path, "POST", "reports", "*", "favorite")
                || matches(method, path, "POST", "reports", "*", "unfavorite")) {
            final Set<Long> favorites = favorites(query);
            final long reportId = find(mReports, path[1]).get("report_id").getAsLong();
            final boolean favorited = path[2].equals("favorite");
            if (favorited) {
                favorites.add(reportId);
            } else {
                favorites.remove(reportId);
            }
            answer.addProperty("report_id", reportId);
            answer.addProperty("favorited", favorited);
        } else if (matches(method, path, "GET", "favorites")) {
            final Set<Long> favorites = favorites(query);
            final JsonArray reports = new JsonArray();
            for (JsonObject report : mReports.values()) {
                if (favorites.contains(report.get("report_id").getAsLong())) {
                    reports.add(report(report, favorites));
                }
            }
            answer.add("reports", reports);
        } else if (matches(method, path, "GET", "authors")) {
            final JsonArray authors = new JsonArray();
            for (JsonObject author : mAuthors.values()) {
                authors.add(author(author));
            }
            answer.add("authors", authors);
        } else if (matches(method, path, "GET", "authors", "*")) {
            answer.add("author", author(find(mAuthors, path[1])));
        } else if (matches(method, path, "GET", "report_groups")) {
            final JsonArray groups = new JsonArray();
            for (JsonObject group : mGroups.values()) {
                groups.add(group);
            }
            answer.add("report_groups", groups);
        } else if (matches(method, path, "GET", "report_groups", "*")) {
            answer.add("report_group", find(mGroups, path[1]));
        } else if (matches(method, path, "GET", "survey", "url")) {
            final JsonObject survey = new JsonObject();
            survey.addProperty("url", mSurveyUrl);
            answer.add("survey", survey);
        } else {
            throw new Refusal(404);
        }
        return answer;
    }

    /**
     * The section with report_ids: its reports by start.
     */
    private JsonObject section(JsonObject section) {
        final long id = section.get("section_id").getAsLong();
        final JsonArray reportIds = new JsonArray();
        for (JsonObject report : mReports.values()) {
            if (report.get("section_id").getAsLong() == id) {
                reportIds.add(report.get("report_id"));
            }
        }
        final JsonObject answer = section.deepCopy();
        answer.add("report_ids", reportIds);
        return answer;
    }

    /**
     * The report with favorited for the caller's token.
     */
    private static JsonObject report(JsonObject report, Set<Long> favorites) {
        final JsonObject answer = report.deepCopy();
        answer.addProperty("favorited", favorites.contains(report.get("report_id").getAsLong()));
        return answer;
    }

    /**
     * The author with report_ids: the reports that name the author in author_ids, by start.
     */
    private JsonObject author(JsonObject author) {
        final long id = author.get("author_id").getAsLong();
        final JsonArray reportIds = new JsonArray();
        for (JsonObject report : mReports.values()) {
            for (JsonElement authorId : report.getAsJsonArray("author_ids")) {
                if (authorId.getAsLong() == id) {
                    reportIds.add(report.get("report_id"));
                }
            }
        }
        final JsonObject answer = author.deepCopy();
        answer.add("report_ids", reportIds);
        return answer;
    }

    /**
     * The favourites of the query's authentication_token; an unknown token is refused.
     */
    private Set<Long> favorites(Map<String, String> query) throws Refusal {
        final Set<Long> favorites = mFavorites.get(query.get("authentication_token"));
        if (favorites == null) {
            throw new Refusal(401);
        }
        return favorites;
    }

    private static JsonObject find(Map<Long, JsonObject> objects, String id) throws Refusal {
        JsonObject object = null;
        try {
            object = objects.get(Long.parseLong(id));
        } catch (NumberFormatException ignored) {
            // Not an id, so nothing has it.
        }
        if (object == null) {
            throw new Refusal(404);
        }
        return object;
    }

    /**
     * True when the method is the expected one and the path has the pattern's segments, "*"
     * standing for any one segment.
     */
    private static boolean matches(String method, String[] path, String expectedMethod, String... pattern) {
        if (!method.equals(expectedMethod) || path.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> query(String rawQuery) {
        final Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                final int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static List<JsonObject> objects(JsonArray array) {
        final List<JsonObject> objects = new ArrayList<>(array.size());
        for (JsonElement element : array) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    private static Map<Long, JsonObject> byId(JsonArray array, String idName) {
        return byId(objects(array), idName);
    }

    private static Map<Long, JsonObject> byId(List<JsonObject> objects, String idName) {
        final Map<Long, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject object : objects) {
            byId.put(object.get(idName).getAsLong(), object);
        }
        return byId;
    }

    /**
     * An error answer with its HTTP code.
     */
    private static class Refusal extends Exception {
        final int code;

        Refusal(int code) {
            this.code = code;
        }
    }
}
