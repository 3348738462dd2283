/*
 * Builds the civil.user.SetEmergencyContacts call from a list of contacts, each carrying one
 * phoneNumber, and parses the reply into a ResponseData holding only _nouse.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetEmergencyContacts extends CivilApiRequest {


    public SetEmergencyContacts() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public static class ContactsElement {
            public String phoneNumber;
        }
        public List<ContactsElement> contacts;

        /**
         * The list starts empty so callers can add elements directly; if it is left empty, Gson
         * sends "contacts":[] instead of omitting the key.
         */
        public RequestData() {
            this.contacts = new ArrayList<>();
        }
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // For two contacts the body takes the form
        // {"contacts":[{"phoneNumber":...},{"phoneNumber":...}]}, and a contact whose phoneNumber
        // is null is written as {}.
        return buildCivilApi("civil.user.SetEmergencyContacts", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }
}
