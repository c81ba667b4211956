// Stand-in REST server (stubs/server): maps method + path pattern ("video/{id}") under /api/v1/ to a handler.
package com.zaldator.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router {

    /** Returns the reply object (serialized with Gson, sent with 200) or throws an ApiError. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        /** Path variables when the segments fit this pattern, else null. */
        Map<String, String> match(List<String> segments) {
            if (segments.size() != parts.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                String s = segments.get(i);
                if (p.startsWith("{") && p.endsWith("}")) {
                    vars.put(p.substring(1, p.length() - 1), s);
                } else if (!p.equals(s)) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** A matched route: the handler and the path variables. */
    public static class Match {
        public final Handler handler;
        public final Map<String, String> vars;

        Match(Handler handler, Map<String, String> vars) {
            this.handler = handler;
            this.vars = vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        add("PUT", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    /** Finds the route for method and decoded path segments; 404 when no pattern fits, 405 for another method. */
    public Match find(String method, List<String> segments) {
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> vars = r.match(segments);
            if (vars != null) {
                if (r.method.equals(method)) {
                    return new Match(r.handler, vars);
                }
                pathKnown = true;
            }
        }
        if (pathKnown) {
            throw new ApiError(405, "The " + method + " method is not supported for this route.");
        }
        throw new ApiError(404, "Not found: " + String.join("/", segments));
    }

    static List<String> split(String path) {
        return new ArrayList<>(Arrays.asList(path.split("/", -1)));
    }
}
