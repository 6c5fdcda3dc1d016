/*
 * Retrofit converter factory that builds a GsonResponseBodyConverter for each response type. It
 * passes the converter a shared Gson and the path from the method's POST or GET annotation.
 */
package project.lib.provider.http.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Converter factory that parses every reply with Gson through GsonResponseBodyConverter, which
 * gets the request's method URL for its log.
 */
public final class MyGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Stays empty when the method has neither annotation; if both appear, the later one in the
        // array wins.
        String methodUrl = "";
        for (Annotation annotation : annotations) {
            if (annotation instanceof POST) {
                methodUrl = ((POST) annotation).value();
            } else if (annotation instanceof GET) {
                methodUrl = ((GET) annotation).value();
            }
        }
        return new GsonResponseBodyConverter<>(gson, type, methodUrl);
    }
}
