/*
 * Each public method builds a call from a fresh Api proxy and hands it to execute, which blocks
 * until the exchange ends, so callers must run on a worker thread. Parameter maps pass through
 * noNulls before they reach Retrofit. execute turns every outcome into a string, so callers check
 * for "" and INTERRUPTED before parsing.
 */
package cn.brilelix.partybuild.net.util;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.brilelix.partybuild.net.Api;
import cn.brilelix.partybuild.util.Loger;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs a request on the calling thread and gives the body as text: "" when it fails and
 * "interrupted" when the task was cancelled.
 */
public class NetHelper {
    /**
     * Returned only from the catch path, so callers can tell a cancelled task from a failed
     * request.
     */
    public static final String INTERRUPTED = "interrupted";

    public static String getNoField(String url, Retrofit retrofit) {
        return execute(retrofit.create(Api.class).getNoField(url));
    }

    public static String getByFieldMap(String url, Retrofit retrofit, Map<String, Object> params) {
        return execute(retrofit.create(Api.class).getByFieldMap(url, noNulls(params)));
    }

    public static String postByFieldMap(String url, Retrofit retrofit, Map<String, Object> params) {
        // A null map or one with only null values ends up empty and goes to postNoField, so no
        // form body is sent.
        params = noNulls(params);
        Api api = retrofit.create(Api.class);
        return execute(params.isEmpty() ? api.postNoField(url) : api.postByFieldMap(url, params));
    }

    public static String postMultiPic(String url, Retrofit retrofit, List<File> files, String receiveType) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // receiveType comes first as a plain field; a null value turns into the text "null"
        // through concatenation.
        parts.add(MultipartBody.Part.createFormData("receiveType", "" + receiveType));
        for (File file : files) {
            // Every file shares the part name "file", keeps its own file name and is typed as
            // octet-stream; the file is read when the body is written.
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        return execute(retrofit.create(Api.class).postMultiPic(url, parts));
    }

    /**
     * Always returns a new map, leaving the caller's untouched; e.g. {a=1, b=null} becomes {a=1},
     * and null becomes {}.
     */
    private static Map<String, Object> noNulls(Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }

    private static String execute(Call<ResponseBody> call) {
        try {
            Response<ResponseBody> response = call.execute();
            // A non-2xx status or a null body counts as failure; the code and url are logged and
            // "" is returned.
            if (!response.isSuccessful() || response.body() == null) {
                Loger.e("request failed-->>" + response.code() + " " + call.request().url());
                return "";
            }
            // string() reads the whole body into memory and closes it.
            return response.body().string();
        } catch (IOException | RuntimeException e) {
            // An interrupt shows either as the thread's flag or as InterruptedIOException;
            // SocketTimeoutException is a subclass of it but means a timeout, so it stays an
            // ordinary failure.
            if (Thread.currentThread().isInterrupted()
                    || e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException)) {
                return INTERRUPTED;
            }
            Loger.e("request failed-->>" + e.getMessage());
            return "";
        }
    }
}
