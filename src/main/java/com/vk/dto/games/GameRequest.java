/*
 * Holds a game invitation read from API JSON and passes it between Android components as a
 * Parcelable. The parcel constructor reads the fields in the order writeToParcel writes them: id,
 * appId, appTitle, fromId, then text. Changing one order without the other would put values into
 * the wrong fields. Two requests are equal when their ids match, and hashCode is that id, so the
 * pair stays consistent.
 */
package com.vk.dto.games;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** An invitation to a game, sent to the user by a friend. */
public class GameRequest implements Parcelable {
    public int id;
    public int appId;
    public String appTitle;
    public int fromId;
    public String text;

    public GameRequest(JSONObject o) {
        id = o.optInt("id");
        appId = o.optInt("app_id");
        appTitle = o.optString("app_title");
        fromId = o.optInt("from_id");
        text = o.optString("text");
    }

    protected GameRequest(Parcel in) {
        id = in.readInt();
        appId = in.readInt();
        appTitle = in.readString();
        fromId = in.readInt();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(appId);
        dest.writeString(appTitle);
        dest.writeInt(fromId);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameRequest && ((GameRequest) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static final Creator<GameRequest> CREATOR = new Creator<GameRequest>() {
        @Override
        public GameRequest createFromParcel(Parcel in) {
            return new GameRequest(in);
        }

        @Override
        public GameRequest[] newArray(int size) {
            return new GameRequest[size];
        }
    };
}
