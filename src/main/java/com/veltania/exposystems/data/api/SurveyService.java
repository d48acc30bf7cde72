/*
 * Retrofit interface with one blocking GET /survey/url that returns the survey envelope.
 */
package com.veltania.exposystems.data.api;

import com.veltania.exposystems.data.api.model.RestSurveyResponse;

import retrofit.http.GET;

public interface SurveyService {
    @GET("/survey/url")
    RestSurveyResponse getSurvey();
}
