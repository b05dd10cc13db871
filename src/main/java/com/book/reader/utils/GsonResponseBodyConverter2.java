/*
 * Retrofit converter that reads a response body fully as text and parses it with a Gson
 * TypeAdapter.
 */
package com.book.reader.utils;

import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter2<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter2(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {

        String data ="";
        try {
           data=value.string();
           return adapter.fromJson( data );
        }catch(Exception exception) {



            // Any read or parse failure becomes a JsonIOException whose message is the raw body
            // text, or empty if reading failed; finally closes the body on every path.
            throw new JsonIOException(data);
        }finally{

            value.close();
        }
    }
}
