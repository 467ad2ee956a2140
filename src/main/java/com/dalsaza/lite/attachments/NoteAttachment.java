/*
 * A note attachment holding text, an owner id and a note id. It writes these to a Serializer in a
 * fixed order and reads them back in that order. Its string form combines the two ids.
 */
package com.dalsaza.lite.attachments;

import androidx.annotation.NonNull;

import com.vk.core.serialize.Serializer;
import com.vk.core.util.AppContextHolder;
import com.vk.dto.common.Attachment;
import com.dalsaza.lite.R;

public class NoteAttachment extends Attachment {
    public static final Serializer.Creator<NoteAttachment> CREATOR = new Serializer.Creator<NoteAttachment>() {
        @Override
        public NoteAttachment createFromSerializer(Serializer s) {
            // Arguments are evaluated left to right, so the reads run text, ownerId, noteId. That
            // order must match save.
            return new NoteAttachment(s.readString(), s.readInt(), s.readInt());
        }

        @Override
        public NoteAttachment[] newArray(int size) {
            return new NoteAttachment[size];
        }
    };
    public int noteId;
    public int ownerId;
    public String text;

    public NoteAttachment(String text2, int ownerId2, int noteId2) {
        this.text = text2;
        this.ownerId = ownerId2;
        this.noteId = noteId2;
    }

    @Override
    public void save(@NonNull Serializer s) {
        // The write order text, ownerId, noteId is the order the CREATOR reads in, so changing one
        // without the other corrupts restored notes.
        s.writeString(this.text);
        s.writeInt(this.ownerId);
        s.writeInt(this.noteId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For example ownerId 3 and noteId 7 give "note3_7"; text is not part of it.
        sb.append("note");
        sb.append(this.ownerId);
        sb.append("_");
        sb.append(this.noteId);
        return sb.toString();
    }

    @Override
    public String getTitle() {
        return AppContextHolder.context.getString(R.string.note);
    }
}
