/*
 * Converts a Retrofit response body into the requested type with Gson. If parsing fails, it logs
 * the error with the endpoint URL and retries once with the first "results" key renamed.
 */
package project.lib.provider.http.converter;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;

import kotlin.Pair;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;
    private final String methodUrl;

    GsonResponseBodyConverter(Gson gson, Type type, String methodUrl) {
        this.gson = gson;
        this.type = type;
        this.methodUrl = methodUrl;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into a string once, because it cannot be read again and the retry
        // needs it.
        String response = value.string();

        try {
            return gson.fromJson(response, type);
        } catch (JsonSyntaxException e) {
            LogUtils.w(new Pair<String, String>(methodUrl, e.getMessage()));
            // 重命名"results"字段后再解析一次
            final String substitute = response.replaceFirst("\"results\"", "\"results_\"");

            return gson.fromJson(substitute, type);
        } finally {
            // Closes the body on success and on both failure paths.
            value.close();
        }
    }
}
