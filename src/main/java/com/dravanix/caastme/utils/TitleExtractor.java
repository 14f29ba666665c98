/*
 * Fetches a page synchronously with OkHttp and pulls the text of the first title element out of
 * the body with a regular expression.
 */
package com.dravanix.caastme.utils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the title of a web page.
 */
public class TitleExtractor {
    /**
     * Group 1 is the title text without surrounding whitespace, so " Local page " between the tags
     * yields "Local page"; a title that holds another tag does not match.
     */
    private static final Pattern TITLE_TAG =
            Pattern.compile("<title[^>]*>\\s*([^<]+?)\\s*</title>", Pattern.CASE_INSENSITIVE);

    /**
     * Fetches the page and returns its title text, or null when the page can't be read or has
     * none. Blocks, so call it off the main thread.
     */
    public static String getPageTitle(String url) {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            // A reply that is not a success gives null, the same as a network error.
            if (!response.isSuccessful()) { return null; }
            Matcher matcher = TITLE_TAG.matcher(response.body().string());
            return matcher.find() ? matcher.group(1) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
