package com.android.redwine.face.utils;

/** One emoticon of the face grid: its picture and its text token. */
public class ChatEmoji {
    private final int id;
    private final String character;

    public ChatEmoji(int id, String character) {
        this.id = id;
        this.character = character;
    }

    public int getId() {
        return id;
    }

    public String getCharacter() {
        return character;
    }
}
