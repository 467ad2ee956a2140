/*
 * The constructor turns each contact into an object with "name" and "values" and sends the list as
 * one JSON string, with return_all as 1 or 0. a(reply) reads the "found" array and builds one
 * profile per element from its id and names, in server order.
 */
package com.vk.api.account;

import com.vk.api.base.ApiRequest;
import com.vk.dto.common.Contact;
import com.vk.dto.user.RequestUserProfile;
import com.vk.dto.user.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Finds the users of this app behind the contacts of another network (account.searchContacts). */
public class AccountSearchContacts extends ApiRequest<AccountSearchContacts.Result> {
    public interface Delegate {
        ArrayList<UserProfile> getUsers();

        String getString(int id);
    }

    public static class Result {
        public final List<UserProfile> profiles = new ArrayList<>();
    }

    public AccountSearchContacts(Delegate delegate, String service, List<Contact> contacts, String userId, boolean returnAll) {
        super("account.searchContacts");
        c("service", service);
        c("user_id", userId);
        JSONArray list = new JSONArray();
        for (Contact contact : contacts) {
            Map<String, Object> row = new HashMap<>();
            row.put("name", contact.name);
            // new JSONArray(collection) builds a JSON array from the contact's values, so they go
            // out as a nested array, not as a string.
            row.put("values", new JSONArray(contact.values));
            list.put(new JSONObject(row));
        }
        // The list travels as a single parameter, for example [{"name":"Ann","values":["123"]}].
        c("contacts", list.toString());
        b("return_all", returnAll ? 1 : 0);
    }

    @Override
    public Result a(JSONObject reply) throws Exception {
        JSONArray found = reply.getJSONObject("response").getJSONArray("found");
        Result result = new Result();
        for (int i = 0; i < found.length(); i++) {
            JSONObject o = found.getJSONObject(i);
            RequestUserProfile p = new RequestUserProfile();
            p.uid = o.getInt("id");
            p.firstName = o.optString("first_name");
            p.lastName = o.optString("last_name");
            // A missing name reads as empty, so first name Ann with no last name gives fullName
            // "Ann " with a trailing space.
            p.fullName = p.firstName + " " + p.lastName;
            result.profiles.add(p);
        }
        return result;
    }
}
