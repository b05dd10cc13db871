package com.book.reader.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory whose responses go through GsonResponseBodyConverter2, so a body that
 * isn't the expected JSON arrives as a JsonIOException carrying the raw body.
 */
public final class GsonConverterFactory2 extends Converter.Factory {

    private final Gson gson;

    private GsonConverterFactory2(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory2 create() {
        return new GsonConverterFactory2(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter2<>(gson.getAdapter(TypeToken.get(type)));
    }
}
