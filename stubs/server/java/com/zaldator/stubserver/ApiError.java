// Stand-in REST server (stubs/server): the error a handler throws; sent as {"errors":[message]} with its status.
package com.zaldator.stubserver;

public class ApiError extends RuntimeException {

    public final int status;

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }

    /** 422 with a validation message. */
    public static ApiError invalid(String message) {
        return new ApiError(422, message);
    }

    /** 404 for an unknown id. */
    public static ApiError notFound(String what) {
        return new ApiError(404, "No " + what + " found with this id.");
    }

    public static ApiError unauthenticated() {
        return new ApiError(401, "Unauthenticated.");
    }
}
