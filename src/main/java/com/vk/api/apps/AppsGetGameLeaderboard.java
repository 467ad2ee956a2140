/*
 * a(reply) reads response.items into Entry objects (user id, name, score) in server order. Data
 * can travel through a Parcel: writeToParcel writes type, then the entry count, then each entry's
 * three fields. CREATOR reads them back in exactly that order, so the two must change together.
 */
package com.vk.api.apps;

import android.os.Parcel;
import android.os.Parcelable;

import com.vk.api.base.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** apps.getLeaderboard: the best scores of a game among the user and friends. */
public class AppsGetGameLeaderboard extends ApiRequest<AppsGetGameLeaderboard.Data> {
    public AppsGetGameLeaderboard(int appId) {
        super("apps.getLeaderboard");
        b("app_id", appId);
    }

    @Override
    public Data a(JSONObject reply) throws JSONException {
        JSONArray items = reply.getJSONObject("response").getJSONArray("items");
        Data d = new Data();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            // user_id and score must be present, otherwise JSONException is thrown; a missing name
            // becomes an empty string.
            d.leaderboard.add(new Entry(o.getInt("user_id"), o.optString("name"), o.getInt("score")));
        }
        return d;
    }

    public static final class Entry {
        public final int userId;
        public final String name;
        public final int score;

        Entry(int userId, String name, int score) {
            this.userId = userId;
            this.name = name;
            this.score = score;
        }
    }

    /** The board, and what the game's result is (type: its user_result). */
    public static final class Data implements Parcelable {
        public final List<Entry> leaderboard = new ArrayList<>();
        /**
         * a(reply) never sets it, so it stays 0 unless a caller assigns it; it is carried through
         * the parcel.
         */
        public int type;

        Data() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            // The count goes first so createFromParcel knows how many triples to read; two entries
            // write type, 2, then id, name and score twice.
            dest.writeInt(leaderboard.size());
            for (Entry e : leaderboard) {
                dest.writeInt(e.userId);
                dest.writeString(e.name);
                dest.writeInt(e.score);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                Data d = new Data();
                d.type = in.readInt();
                // Counts down from the written size, so a count of 0 reads no entries.
                for (int i = in.readInt(); i > 0; i--) {
                    d.leaderboard.add(new Entry(in.readInt(), in.readString(), in.readInt()));
                }
                return d;
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
