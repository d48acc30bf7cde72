/*
 * Holds the address of a survey.
 */
package com.veltania.exposystems.data.api.model;

public class RestSurvey {

    public final String url;

    public RestSurvey(String url) {
        this.url = url;
    }
}
