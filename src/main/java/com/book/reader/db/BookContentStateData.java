/*
 * A greenDAO entity row that holds a book id and two string maps keyed by chapter id. Each map is
 * written to one text column as JSON by MapConverter and rebuilt from that text on load.
 */
package com.book.reader.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The chapters of one book as the reader fetched them: chapter id to content state ("1" text,
 * "0" none) and chapter id to title.
 */
@Entity
public class BookContentStateData {
    /**
     * Null on a new object; with autoincrement the database assigns the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The whole map is stored as one JSON string, so changing one chapter's entry means saving the
     * entity again to rewrite the column.
     */
    @Convert(columnType = String.class, converter = MapConverter.class)
    private Map<String, String> chapterIds;
    private String book_id;
    @Convert(columnType = String.class, converter = MapConverter.class)
    private Map<String, String> chapterTitles;

    public BookContentStateData(Long id, Map<String, String> chapterIds, String book_id,
            Map<String, String> chapterTitles) {
        this.id = id;
        this.chapterIds = chapterIds;
        this.book_id = book_id;
        this.chapterTitles = chapterTitles;
    }

    public BookContentStateData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Map<String, String> getChapterIds() {
        return this.chapterIds;
    }

    public void setChapterIds(Map<String, String> chapterIds) {
        this.chapterIds = chapterIds;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public Map<String, String> getChapterTitles() {
        return this.chapterTitles;
    }

    public void setChapterTitles(Map<String, String> chapterTitles) {
        this.chapterTitles = chapterTitles;
    }

    /**
     * Shared by both map fields and holds no state, since it makes a new Gson on every call.
     * Example: the map {"12":"1"} is stored as the text {"12":"1"}, and an empty map becomes "{}".
     */
    public static class MapConverter
            implements PropertyConverter<Map<String, String>, String> {

        @Override
        public Map<String, String> convertToEntityProperty(String databaseValue) {
            // A NULL column reads back as a null map rather than an empty one.
            if (databaseValue == null) {
                return null;
            }
            // The anonymous TypeToken keeps Map<String, String> at runtime so Gson builds string
            // values. Malformed text makes Gson throw instead of returning a partial map.
            return new Gson().fromJson(databaseValue, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(Map<String, String> entityProperty) {
            // A null map is stored as SQL NULL, mirroring the read side.
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }
}
