/*
 * Retrofit interface that NetHelper turns into calls. Each method takes its address through @Url,
 * which overrides the Retrofit base url, and returns the raw body for the caller to parse.
 */
package cn.brilelix.partybuild.net;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The backend's calls; every path is a full url from Constants.
 */
public interface Api {

    @Streaming
    @GET
    Call<ResponseBody> getNoField(@Url String url);

    @GET
    Call<ResponseBody> getByFieldMap(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Each map entry becomes a form field; Retrofit rejects null values, which NetHelper strips
     * beforehand.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postByFieldMap(@Url String url, @FieldMap Map<String, Object> params);

    @POST
    Call<ResponseBody> postNoField(@Url String url);

    /**
     * Parts are sent in list order, each exactly as built by the caller.
     */
    @Multipart
    @POST
    Call<ResponseBody> postMultiPic(@Url String url, @Part List<MultipartBody.Part> parts);
}
