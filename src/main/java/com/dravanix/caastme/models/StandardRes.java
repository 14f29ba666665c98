/*
 * Response body of the web service calls, filled by Gson from JSON.
 */
package com.dravanix.caastme.models;

public class StandardRes {
    public boolean success;
    public String message;
}
