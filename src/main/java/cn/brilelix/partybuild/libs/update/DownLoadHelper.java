/*
 * Downloads a file through Retrofit, writes it to savePath, and hands it to the system installer
 * only when the saved archive has this app's package name and the same set of signing
 * certificates. downFile queues the request. The inner MyCallback writes the body to disk, checks
 * it with isSignedLikeThisApp and then calls instanll. Every failure path reports to the shared
 * ErrorCallBack, and most of them also show the install_fail toast.
 */
package cn.brilelix.partybuild.libs.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.Api;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.util.Loger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownLoadHelper {
    /**
     * Shared by the outer class and MyCallback. For one download it can fire twice: once in the
     * catch block and again if closing the streams also throws.
     */
    private ErrorCallBack mErrorCallBack;

    public DownLoadHelper(ErrorCallBack errorCallBack) {
        mErrorCallBack = errorCallBack;
    }

    /**
     * Builds a fresh Retrofit on each call, with HOST_API as the base and the client from
     * ProgressHelper, then requests url through Api.getNoField. The result arrives later, off this
     * call, in MyCallback.
     */
    public void downFile(String savePath, WeakReference<Context> context, String url) {
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory
                .create()).baseUrl(Constants.HOST_API)
                .client(ProgressHelper.addProgress(null).build()).build();
        Api iGetRequest = retrofit.create(Api.class);
        Call<ResponseBody> call = iGetRequest.getNoField(url);
        //下载文件调用
        call.enqueue(new MyCallback(savePath , context));
    }
    class MyCallback implements Callback<ResponseBody> {
        private Context context;
        private String savePath;

        public MyCallback(String savePath, WeakReference<Context> context) {
            this.savePath = savePath;
            // The WeakReference is read only once, here. From then on the callback holds a strong
            // reference to the Context until it finishes, or holds null if the referent had
            // already been cleared.
            this.context = context.get();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            InputStream is = null;
            // The read loop copies up to 1024 bytes per pass. A 2500-byte body could arrive as
            // 1024, 1024 and 452 bytes, and then -1 ends the loop.
            byte[] buf = new byte[1024];
            int len = 0;
            FileOutputStream fos = null;
            BufferedInputStream bi = null;
            try {
                if (response.body() == null) {
                    mErrorCallBack.onErrorCallBack();
                    Toast.makeText(context, R.string.install_fail, Toast.LENGTH_LONG).show();
                    return;
                }
                is = response.body().byteStream();
                File file = new File(savePath);
                // Truncates any file that already exists at savePath before writing.
                fos = new FileOutputStream(file);
                bi = new BufferedInputStream(is);
                while ((len = bi.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    fos.flush();
                }
                // An archive that can't be parsed, is unsigned, or belongs to another package
                // never reaches instanll.
                if (file.exists() && isSignedLikeThisApp(file, context)) {
                    instanll(file, context);
                } else {
                    mErrorCallBack.onErrorCallBack();
                    Toast.makeText(context, R.string.install_fail, Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                mErrorCallBack.onErrorCallBack();
                Loger.e("安装出现异常-->>" + e.getMessage());
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (bi != null) {
                        bi.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    mErrorCallBack.onErrorCallBack();
                    Loger.e("安装出现异常-->>" + e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Loger.d("onFailure");
            mErrorCallBack.onErrorCallBack();
            Toast.makeText(context, R.string.install_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and its signatures form the same set as the installed app's. Set equality
     * ignores order, so [A, B] matches [B, A], but [A] does not match [A, B].
     */
    private boolean isSignedLikeThisApp(File file, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the file with the package-archive MIME type in a new task, then finishes the calling
     * screen. If context is not an Activity, the cast throws after startActivity has already run,
     * and only the toast follows.
     */
    public void instanll(File file, Context context) {
        try {
            // 执行动作
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            // 执行的数据类型
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
            ((Activity) context).finish();
        } catch (Exception e) {
            Toast.makeText(context, R.string.install_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Implemented by the caller to react to a failed download or a refused install.
     */
    public interface ErrorCallBack {
        void onErrorCallBack();
    }
}
