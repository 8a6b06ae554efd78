/*
 * Configures and runs OkHttp requests: chained setters fill the URL, parameter maps, file list,
 * callbacks and options, and a terminal method sends a GET, form POST, JSON POST, multipart upload
 * or download. GET and POST go through buildUrl, which hands the maps to the HttpService before
 * reading them, then through execute, which turns any outcome into a String or a responseClass
 * instance. The observe* methods defer this to subscription on the io scheduler, and the
 * subscribe* methods parse the string for the data or list callback. Uploads and downloads are
 * enqueued and report through ResponseCallback2, posted to mainHandler and dropped once the
 * lifecycle is gone or cancelled.
 */
package aldevel.appbase.net;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import aldevel.appbase.AppGlobals;
import aldevel.appbase.join.Joiner;
import aldevel.appbase.join.Preconditions;
import aldevel.appbase.util.LogUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings("unchecked")
class AbstractNetBuilder implements AppGlobals {
    private static final String TAG = "AbstractNetBuilder";

    /**
     * Media type of every file part built in buildMultipartBody.
     */
    private static final MediaType FORM_DATA_TYPE = MediaType.parse("multipart/form-data");
    /**
     * Body type for observeJsonPost; the declared charset makes OkHttp encode the JSON string as
     * UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final String tag = TAG;
    /**
     * Supplies the base URL and final URL resolution in buildUrl, and is handed the header and
     * parameter maps before each request is built.
     */
    private HttpService urlBuilder;
    /** ok http */
    private OkHttpClient client;

    /** 地址 */
    private String url;
    /** 下载地址，只有下载的时候才会使用 */
    private String downloadUrl;
    /* ---------------- callback ----------------- */
    /** 请求后回调 */
    private ResponseCallback2 callback;
    /** 请求后的数据回调 */
    private DataCallback dataCallback;
    /** 请求后的列表数据回调 */
    private ListCallback listCallback;
    /* ---------------- config ----------------- */
    /** 请求的最短耗时，如果请求耗时小于该值，则延时返回 */
    private int minInterval = 0;//默认不延时
    /** 最后返回的结果类型 */
    Class responseClass;
    /** 内部类类型 */
    private Class itemClass;
    /** 上传时字段名称 */
    private String fileFieldName;
    /**
     * Passed to the HttpService in buildUrl; the constructor turns it on by default.
     */
    private boolean encrypt;
    /* ---------------- internal ----------------- */
    private final Map<String, String> headers = new TreeMap<>();//使用有序的map来做
    /**
     * Sorted by key, so the query order is fixed: addParam("page", 1) then addParam("id", 7) still
     * puts id before page.
     */
    private final Map<String, String> params  = new TreeMap<>();
    /**
     * Form fields: the whole body of a form POST, and the text parts placed before the files in a
     * multipart upload.
     */
    private final Map<String, String> formParams = new TreeMap<>();
    /**
     * Only ever grows, so each upload from this builder sends every path added so far, duplicates
     * included.
     */
    private final List<String> files = new ArrayList<>();
    /** 生命周期 */
    private WeakReference<Cancelable> lifecycleRef;
    /**
     * Raw JSON body for observeJsonPost; it must be non-empty by the time that method is called.
     */
    private String json;

    /**
     * The client is used as given until setTimeout derives a separate one for this builder.
     */
    AbstractNetBuilder(HttpService service, OkHttpClient client){
        this.urlBuilder = service;
        this.client = client;
        this.encrypt = true;
    }

    /** 动态修改超时时间，以毫秒为单位 */
    AbstractNetBuilder setTimeout(int timeout){
        // OkHttpClient is immutable, so this derives a new client and swaps only this builder's
        // reference; the client given to the constructor keeps its timeouts.
        OkHttpClient.Builder builder = client.newBuilder();
        this.client = builder
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    /** 设置最小的时间 */
    AbstractNetBuilder setMinInterval(int m){
        // Zero or less switches the padding in throttle off.
        minInterval = m;
        return this;
    }

    AbstractNetBuilder setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    AbstractNetBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    AbstractNetBuilder setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
        return this;
    }

    AbstractNetBuilder setItemClass(Class itemClass) {
        this.itemClass = itemClass;
        return this;
    }

    AbstractNetBuilder setFileFieldName(String fieldName) {
        this.fileFieldName = fieldName;
        return this;
    }

    /**
     * Keeps a String snapshot, so later edits to a mutable CharSequence are not sent; null clears
     * the body.
     */
    AbstractNetBuilder setJson(CharSequence charSequence) {
        if(charSequence != null){
            this.json = charSequence.toString();
        }
        else {
            this.json = null;
        }
        return this;
    }

    /**
     * Same snapshot rule as setJson; while this is empty, download falls back to url.
     */
    AbstractNetBuilder setDownloadUrl(CharSequence charSequence) {
        if(charSequence != null){
            this.downloadUrl = charSequence.toString();
        }
        else {
            this.downloadUrl = null;
        }
        return this;
    }

    /* ----------------- callback ---------------------- */
    AbstractNetBuilder setCallback(ResponseCallback2 callback){
        this.callback = callback;
        return this;
    }

    AbstractNetBuilder setDataCallback(DataCallback callback){
        this.dataCallback = callback;
        return this;
    }

    AbstractNetBuilder setListCallback(ListCallback callback){
        this.listCallback = callback;
        return this;
    }

    /* --------------------- lifecycle ---------------- */
    AbstractNetBuilder setLifecycle(Cancelable cancelable){
        // Only a weak reference is held, so the builder does not keep the lifecycle owner in
        // memory; null means lifecycle never blocks a callback.
        if(cancelable != null){
            this.lifecycleRef = new WeakReference<>(cancelable);
        }
        else {
            this.lifecycleRef = null;
        }
        return this;
    }

    AbstractNetBuilder addParam(String name, Object value){
        // A null or empty name is rejected through Preconditions.checkArgument.
        Preconditions.checkArgument(!TextUtils.isEmpty(name));
        // A null value, or one whose toString is empty, is dropped without notice; a repeated name
        // replaces the earlier value.
        if(value != null){
            String str = value.toString();
            if(!TextUtils.isEmpty(str)){
                this.params.put(name, str);
            }
        }
        return this;
    }

    AbstractNetBuilder addFormParam(String name, Object value){
        // Same rules as addParam, but the pair lands in formParams.
        Preconditions.checkArgument(!TextUtils.isEmpty(name));
        if(value != null){
            String str = value.toString();
            if(!TextUtils.isEmpty(str)){
                this.formParams.put(name, str);
            }
        }
        return this;
    }

    AbstractNetBuilder addFile(CharSequence file){
        // Null or empty paths are ignored; whether the file exists is not checked here.
        if(!TextUtils.isEmpty(file)){
            files.add(file.toString());
        }
        return this;
    }

    AbstractNetBuilder addFiles(List files){
        if(files != null){
            for (Object o : files){
                // Elements that are not CharSequence, such as File objects, are skipped without
                // notice.
                if(o instanceof CharSequence){
                    CharSequence node = (CharSequence) o;
                    if(!TextUtils.isEmpty(node)){
                        this.files.add(node.toString());
                    }
                }
            }
        }
        return this;
    }

    <R> R executeGet(){
        // Blocks the calling thread until execute has read the response; with no emitter, execute
        // just returns the result, which is a fallback value rather than an exception when the
        // request fails.
        Request.Builder builder = new Request.Builder();
        final String urlAddress  = buildUrl(builder);
        Request request            = builder
                .url(urlAddress)
                .get()
                .build();
        Call call                   = client.newCall(request);
        return execute(call, null);
    }

    <R> Observable<R> observeGet(){
        // subscribeOn moves building, the blocking call and the emission onto the io scheduler.
        return Observable
                .<R>create(emitter -> {
                    Request.Builder builder = new Request.Builder();
                    final String urlAddress  = buildUrl(builder);
                    Request request            = builder
                            .url(urlAddress)
                            .get()
                            .build();
                    Call call                   = client.newCall(request);
                    execute(call, emitter);
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits as a String, so this path expects responseClass to be null or String; the result goes
     * only to the callback chosen in subscribe.
     */
    Disposable subscribeGet(){
        Observable<String> observable = observeGet();
        return subscribe(observable);
    }

    <R> R executePost(){
        // Like executeGet with buildFormBody as the body; buildUrl runs first, so entries the
        // HttpService puts into formParams end up in the body.
        Request.Builder builder = new Request.Builder();
        final String urlAddress  = buildUrl(builder);
        Request request            = builder
                .url(urlAddress)
                .post(buildFormBody())
                .build();
        Call call                   = client.newCall(request);
        return execute(call, null);
    }

    <R> Observable<R> observePost(){
        return Observable
                .<R>create(emitter -> {
                    Request.Builder builder = new Request.Builder();
                    final String urlAddress  = buildUrl(builder);
                    Request request            = builder
                            .url(urlAddress)
                            .post(buildFormBody())
                            .build();
                    Call call                   = client.newCall(request);
                    execute(call, emitter);
                }).subscribeOn(Schedulers.io());
    }

    Disposable subscribePost(){
        Observable<String> observable = observePost();
        return subscribe(observable);
    }

    /** 上传文件 */
    <R> Call uploadFiles(){
        // With no files nothing is sent: the error goes to the callback and null is returned, so
        // callers must handle a null Call.
        if(files.size() == 0){
            notifyError(new IOException("\"no file select\""));
            return null;
        }

        Request.Builder builder = new Request.Builder();
        final String urlAddress  = buildUrl(builder);
        // Built after buildUrl, so form fields the HttpService adds become parts too.
        RequestBody body                   = buildMultipartBody();
        // Wraps the body so each write reports bytes written and total length to notifyProgress.
        ProgressRequestBody progressBody = new ProgressRequestBody(body, (bytesWritten, contentLength) -> {
            notifyProgress(bytesWritten, contentLength);
        });

        Request request            = builder
                .url(urlAddress)
                .post(progressBody)
                .build();
        Call call                   = client.newCall(request);
        // Enqueued on OkHttp's dispatcher; UploadCallback receives this builder to report the
        // outcome, and the returned Call lets the caller cancel.
        call.enqueue(new UploadCallback(this));
        return call;
    }

    /** 上传文件 */
    Call upload(){
        return uploadFiles();
    }

    /** 直接传递json */
    <R> Observable<R> observeJsonPost(){
        // The json check runs here, before subscription, so an empty body throws to the caller of
        // this method instead of through the Observable.
        LogUtils.logInfo(TAG, "postJsonResponse json ="+json);
        if(TextUtils.isEmpty(json)){
            throw new RuntimeException("json is null");
        }

        return Observable.<R>create(emitter -> {
            Request.Builder builder = new Request.Builder();
            final String urlAddress  = buildUrl(builder);
            // json is read again when the subscription runs, so its value at that moment is what
            // gets sent.
            Request request            = builder
                    .url(urlAddress)
                    .post(RequestBody.create(JSON_TYPE, json))
                    .build();
            Call call                   = client.newCall(request);
            execute(call, emitter);
        }).subscribeOn(Schedulers.io());
    }

    Disposable subscribeJsonPost(){
        Observable<String> observable = observeJsonPost();
        return subscribe(observable);
    }

    Void download(){
        // downloadUrl wins when set; otherwise url is used as it stands.
        String urlAddress = TextUtils.isEmpty(downloadUrl) ? this.url : this.downloadUrl;
        if(TextUtils.isEmpty(urlAddress)){
            throw new RuntimeException("download url is null");
        }
        // Skips buildUrl, so no base URL, query parameters, headers or HttpService processing
        // apply; the address must already be complete.
        Request request = new Request.Builder().url(urlAddress).build();
        // ResponseCallback hands the raw response to the callback's onResponse; this method itself
        // always returns null.
        client.newCall(request).enqueue(new ResponseCallback(this));
        return null;
    }

    /**
     * The HttpService sees the maps first, then the base URL is added, params appended and the
     * whole address resolved; headers are copied last so those the service added are included.
     */
    private String buildUrl(Request.Builder builder){
        //get可能有form，需要添加进去
        urlBuilder.request(url, headers, params, formParams, encrypt);
        String urlAddress = urlBuilder.addBaseUrl(url);

        if(params.size() > 0){
            // Joined by Joiner with = between key and value, in the TreeMap's key order, after a
            // single ?.
            urlAddress += "?"+Joiner.on("")
                    .withKeyValueSeparator("=")
                    .on("")
                    .toCharSequence(params);
        }
        // The HttpService gets the final say on the full address, which is also what gets logged.
        urlAddress = urlBuilder.resolveUrl(urlAddress);
        LogUtils.logInfo(TAG, "full url ="+urlAddress);

        //拼装完成后再填充header
        if(headers.size() > 0){
            // Entries with an empty name or value are skipped; header() replaces any earlier value
            // under the same name.
            for (Map.Entry<String, String> e : headers.entrySet()){
                String name = e.getKey();
                String node = e.getValue();
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(node)){
                    builder.header(name, node);
                }
            }
        }
        return urlAddress;
    }

    /**
     * With no usable fields this is an empty form body, and the POST is still sent.
     */
    private RequestBody buildFormBody(){
        FormBody.Builder builder = new FormBody.Builder();
        if(formParams.size() > 0){
            for(Map.Entry<String, String> e : formParams.entrySet()){
                String name = e.getKey();
                String value = e.getValue();
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)){
                    builder.add(name, value);
                }
            }
        }

        return builder.build();
    }

    /**
     * Text fields go first, then one part per file, every file under the same fileFieldName.
     */
    private RequestBody buildMultipartBody(){
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if(formParams.size() > 0){
            for(Map.Entry<String, String> e : formParams.entrySet()){
                String name = e.getKey();
                String value = e.getValue();
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)){
                    builder.addFormDataPart(name, value);
                }
            }
        }

        for (String path : files){
            File file = new File(path);
            LogUtils.logInfo(TAG, " img file path  = "+path+"，file size = "+file.length());
            // The filename is only the last path segment, for example /sdcard/a/photo.jpg gives
            // photo.jpg.
            Headers head = Headers
                    .of("Content-Disposition", "form-data; name=\""
                            +fileFieldName+"\"; filename=\""
                            +file.getName()+"\"");
            // The file is read when the body is written, so a missing path fails while the request
            // is being sent, not here.
            builder.addPart(head, RequestBody.create(FORM_DATA_TYPE, file));
        }
        return builder.build();
    }

    /**
     * Pads the elapsed time up to minInterval: with 500 and a call that took 200 ms it sleeps 300
     * ms, while a 600 ms call is not delayed.
     */
    private void throttle(long startTime){
        if(minInterval <= 0){
            return;
        }

        long time = System.currentTimeMillis() - startTime;
        // time >= 0 skips the wait if the clock moved backwards, and startTime > 0 skips it when
        // no start was recorded.
        if(time < minInterval && time >= 0&& startTime > 0){
            try {
                Thread.sleep(minInterval - time);
            } catch (Exception e) {
                e.printStackTrace();
                // Restores the interrupt flag that sleep cleared, so callers further up can still
                // see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Turns every outcome into a non-null value of the caller's type: the body string or parsed
     * responseClass on success, an error JSON string or a fresh responseClass instance with
     * ERROR_CODE_DATA on failure. throttle runs on every path before the body is read. With an
     * emitter, the value is emitted once and the stream completed.
     */
    private <R> R execute(Call call, ObservableEmitter<R> emitter){
        // The clock is read only when throttling is on; otherwise throttle returns early anyway.
        long startTime = minInterval > 0 ? System.currentTimeMillis() : 0;
        R result = null;
        try {
            // Any HTTP status passes here; an error status body is returned or parsed the same way
            // as a success.
            Response response = call.execute();
            throttle(startTime);
            String str = response.body().string();
            LogUtils.logInfo(TAG, "rxGet result ="+str);
            // Null or String responseClass means the raw text is the result; an empty body is
            // replaced by a JSON string carrying ERROR_CODE_DATA.
            if(responseClass == String.class || responseClass == null){
                result = (R)str;
                if(TextUtils.isEmpty(str)){
                    result = (R)("{\"msg\":\"数据异常\",\"code\":"+IResponseData.ERROR_CODE_DATA+"}");
                }
            }
            else {
                // gson comes from AppGlobals; an empty body parses to null and gets the fallback
                // below, while malformed JSON throws into the last catch.
                result = (R)gson.fromJson(str, responseClass);
                if(result == null){
                    result = (R) createInvalidResponse(IResponseData.ERROR_CODE_DATA, "");
                }
            }
        } catch(IOException e){
            throttle(startTime);
            LogUtils.logError(TAG, "rxGet result  exception ="+e.getMessage());
            if(responseClass == String.class || responseClass == null){
                result = (R)("{\"msg\":\"网络异常\",\"code\":"+IResponseData.ERROR_CODE_DATA+"}");
            }
            else {
                result = (R)createInvalidResponse(IResponseData.ERROR_CODE_DATA, "");
            }
        } catch (Exception e) {
            throttle(startTime);
            LogUtils.logError(TAG, "rxGet result  exception ="+e.getMessage());
            if(responseClass == String.class || responseClass == null){
                result = (R)("{\"msg\":\"数据异常\",\"code\":"+IResponseData.ERROR_CODE_DATA+"}");
            }
            else {
                result = (R)createInvalidResponse(IResponseData.ERROR_CODE_DATA, "");
            }
        }

        // Only the Observable paths pass an emitter; synchronous callers use the return value.
        if(emitter != null){
            emitter.onNext(result);
            emitter.onComplete();
        }

        return result;
    }

    /**
     * Runs on the emitting io thread, so parsing happens off mainHandler and only delivery is
     * posted. The data callback wins when both are set; with neither, nothing is parsed or
     * delivered, and errors are only logged.
     */
    private Disposable subscribe(Observable<String> observable){
        return observable
                .subscribe(str -> {
                    if(getDataCallback() != null){
                        // itemClass sets the type of data; parse returns a default object rather
                        // than null on bad input.
                        final ResponseData data = ResponseData.parse(str, itemClass);
                        // Callback and lifecycle are read again when the runnable runs, so a
                        // callback cleared or a lifecycle ended meanwhile receives nothing.
                        mainHandler.post(() -> {
                            DataCallback dataCallback = getDataCallback();
                            if(dataCallback != null && isAlive()){
                                dataCallback.onData(data);
                            }
                        });
                    }
                    else if(getListCallback() != null){
                        final ResponseList list = ResponseList.parse(str, itemClass);
                        mainHandler.post(() -> {
                            ListCallback listCallback = getListCallback();
                            if(listCallback != null && isAlive()){
                                listCallback.onList(list);
                            }
                        });
                    }
                }, e -> LogUtils.logError(TAG, "subscribe exception ="+e.getMessage()));
    }

    /**
     * Fallback for typed requests; responseClass needs an accessible no-argument constructor and
     * must implement IResponseData, otherwise an Error is thrown.
     */
    private Object createInvalidResponse(final int code, final String msg){
        try {
            Object response = responseClass.newInstance();
            IResponseData data = (IResponseData)response;
            data.setMsg(msg);
            data.setErrorCode(code);
            return response;
        } catch (Exception e) {
            LogUtils.logError(TAG, "createInvalidResponse  Exception  =  "+e.getMessage());
            throw new Error(e);
        }
    }

    /**
     * Does nothing when no callback is set; otherwise delivery is posted to mainHandler.
     */
    void notifyError(final Exception e){
        if(getCallback() != null){
            mainHandler.post(() -> {
                ResponseCallback2 callback = getCallback();
                // Checked again at delivery, so a replaced callback gets the event and a dead
                // lifecycle drops it.
                if(callback != null && isAlive()){
                    callback.onError(e);
                }
            });
        }
    }

    <R> void notifySuccess(final R result){
        // ResponseCallback passes null here after its callback has consumed the raw response.
        if(getCallback() != null){
            mainHandler.post(() -> {
                ResponseCallback2 callback = getCallback();
                if(callback != null && isAlive()){
                    callback.onSuccess(result);
                }
            });
        }
    }

    private void notifyProgress(final long bytesWritten, final long contentLength){
        if(getCallback() != null){
            mainHandler.post(() -> {
                ResponseCallback2 callback = getCallback();
                if(callback != null && isAlive()){
                    // The fraction is bytes written over total, so 512 of 2048 gives 0.25; a
                    // contentLength of 0 gives NaN or Infinity by float division.
                    callback.onProgress((1.0f * bytesWritten)/contentLength, contentLength);
                }
            });
        }
    }

    /**
     * Read by ResponseCallback to hand over the raw download response.
     */
    final ResponseCallback2 getCallback(){
        return callback;
    }

    /** 返回数据的回调 */
    private DataCallback getDataCallback(){
        return dataCallback;
    }

    /** 返回列表的回调 */
    private ListCallback getListCallback(){
        return listCallback;
    }

    /** 判断生命周期是否还活着，已回收时视为不存活 */
    private boolean isAlive(){
        // With no lifecycle set, every delivery goes ahead.
        if(lifecycleRef != null){
            Cancelable cancelable = lifecycleRef.get();
            if(cancelable == null){
                return false;
            }
            else {
                return !cancelable.isCancelled();
            }
        }
        else {
            return true;
        }
    }
}
