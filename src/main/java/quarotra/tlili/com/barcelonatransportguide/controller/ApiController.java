/*
 * Base of the API clients. A subclass fixes its path in the constructor, and init() joins that
 * path to the address found in "api.url" at the moment it runs. get() then fetches the joined URL
 * and maps the JSON body onto the class asked for.
 */
package quarotra.tlili.com.barcelonatransportguide.controller;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * What every client of the transport web API shares: init() builds the request's address from the
 * "api.url" setting, and get() reads the JSON answer with Jackson, or gives null when the request
 * fails.
 */
public abstract class ApiController {

    /** The API stand-in on this machine, unless the "api.url" system property names another. */
    public static final String DEFAULT_URL = "http://localhost:8080/";

    private final String path;
    private String url;

    protected ApiController(String path) {
        this.path = path;
    }

    public void init() {
        url = System.getProperty("api.url", DEFAULT_URL) + path;
    }

    /**
     * init() must have run first, since it sets url. Any IOException gives null, including an
     * error status, a refused connection or a body Jackson cannot parse, and every findAll passes
     * that null on.
     */
    protected <T> T get(Class<T> type) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return new ObjectMapper().readValue(connection.getInputStream(), type);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
