package com.prisanex.themes.di.module;

import com.google.gson.GsonBuilder;
import com.prisanex.themes.di.PerApplication;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client and the response converters of the API service.
 */
@Module
public final class NetworkModule {

    @PerApplication
    @Provides
    OkHttpClient createOkHttpClient() {
        // The write timeout and all other settings stay at OkHttp's defaults.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Dates are read and written in the API's format, e.g. 2020-01-05T14:03:00+0000.
     */
    @PerApplication
    @Provides
    @Named("gson_factory")
    Converter.Factory createGsonConverterFactory() {
        return GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create());
    }

    /**
     * An empty response body reaches the callbacks as a null body instead of a parse error.
     */
    @PerApplication
    @Provides
    @Named("api_empty_body_factory")
    Converter.Factory createApiEmptyBodyConverterFactory() {
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                // Finds the converters after this one, so this factory must be registered before
                // the Gson factory.
                final Converter<ResponseBody, ?> next = retrofit.nextResponseBodyConverter(this, type, annotations);
                return body -> {
                    // -1 means the length is unknown; request(1) then buffers one byte without
                    // consuming it, so the next converter still reads the whole body.
                    if (body.contentLength() == 0 || (body.contentLength() == -1 && !body.source().request(1))) {
                        return null;
                    }
                    return next.convert(body);
                };
            }
        };
    }
}
