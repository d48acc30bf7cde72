/*
 * Response that carries a status and a single survey.
 */
package com.veltania.exposystems.data.api.model;

public class RestSurveyResponse extends Response {

    public final RestSurvey survey;

    public RestSurveyResponse(Status status, RestSurvey survey) {
        super(status);
        this.survey = survey;
    }
}
