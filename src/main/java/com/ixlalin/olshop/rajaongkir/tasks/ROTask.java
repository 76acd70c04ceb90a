/*
 * Defines an asynchronous API task: execute starts it, or throws for a null or wrong request, and
 * the results are read afterwards through getResponseType and getResponse. It also holds shared
 * header constants.
 */
package com.ixlalin.olshop.rajaongkir.tasks;

import com.ixlalin.olshop.rajaongkir.enums.ResponseTypes;
import com.ixlalin.olshop.rajaongkir.exceptions.ROInvalidRequestException;
import com.ixlalin.olshop.rajaongkir.exceptions.RONullRequestException;
import com.ixlalin.olshop.rajaongkir.responses.ROResponse;

public interface ROTask {
    String KEY = "key";
    String CONTENT_TYPE = "content-type";
    String FORM_ENCODED = "application/x-www-form-urlencoded";
    void execute() throws RONullRequestException, ROInvalidRequestException;
    ResponseTypes getResponseType();
    ROResponse getResponse();
}
