/*
 * Lists the two values of a server response's status, each carrying the exact text used for it in
 * JSON.
 */
package com.veltania.exposystems.data.api.model;

public enum Status {
    /**
     * value is the text of the JSON "status" field. It equals the constant's name, so
     * Response.getStatus reads it back through valueOf.
     */
    OK("OK"), ERROR("ERROR");

    public final String value;

    Status(String value) {
        this.value = value;
    }
}
