/*
 * Holds one HTTP request (uri, method, headers, body) for a NetworkClient, built through a fluent
 * Builder. The constructor is private, so build is the only way to get an instance, and it reads
 * the builder's values through the static extract helpers.
 */
package com.melrerel.internal.network.impl;

import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.RequestMethod;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequestImpl implements NetworkRequest {

    private final String uri;
	private final HashMap<String, String> headers;
    private final RequestMethod requestMethod;
    private final String body;

    private NetworkRequestImpl(Builder builder){
        this.uri = Builder.extractUri(builder);
        // The request keeps the builder's own header map, not a copy, so headers added to the
        // builder after build also appear in requests already built from it.
        this.headers = Builder.extractHeaders(builder);
        this.requestMethod = Builder.extractRequestMethod(builder);
        this.body = Builder.extractBody(builder);
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the map the request holds; HttpNetworkClient sets each entry as a request
        // property.
        return headers;
    }

    @Override
    public RequestMethod getMethod() {
        return requestMethod;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "NetworkRequest - " + requestMethod + " " + uri + "\nheaders: "+ headers + "\nbody:" + body;
    }


    public static class Builder {
        private final String uri;
	    private final HashMap<String,String> headers = new HashMap<String, String>();
        /**
         * GET is the default, and HttpNetworkClient sends GET without a body, so a body set here
         * is only written once the method is changed.
         */
        private RequestMethod requestMethod = RequestMethod.GET;
        private String body;

        public Builder(String uri) {
            this.uri = uri;
        }

        public static String extractUri(Builder builder){
            return builder.uri;
        }
	    
	    public static HashMap extractHeaders(Builder builder){
            return builder.headers;
        }

        public static RequestMethod extractRequestMethod(Builder builder){
            return builder.requestMethod;
        }

        public static String extractBody(Builder builder){
            return builder.body;
        }

        public Builder addHeader(String key,String value) {
            // A repeated key replaces the earlier value, so one value per header name is sent.
            headers.put(key, value);
            return this;
        }

        public NetworkRequest build(){
            return new NetworkRequestImpl(this);
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setMethod(RequestMethod method) {
            this.requestMethod = method;
            return this;
        }
    }
}
