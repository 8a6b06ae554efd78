/*
 * Turns calls on an annotated interface into HTTP requests. Each invocation gets a new
 * AbstractNetBuilder over the shared HttpService and OkHttpClient. bindParameters first copies the
 * arguments into the builder according to each parameter's annotation. invoke then applies the
 * optional method annotations Timeout, Retry, Converter, ResponseType, Async and Header. Last, it
 * dispatches on the first request annotation found, in the fixed order RawRequest, Delete, Patch,
 * Post, Get, Put, Options, and whatever the chosen builder method returns is the proxy call's
 * result.
 */
package aldevel.appbase.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import aldevel.appbase.net.annotation.Async;
import aldevel.appbase.net.annotation.CallbackParam;
import aldevel.appbase.net.annotation.Converter;
import aldevel.appbase.net.annotation.Delete;
import aldevel.appbase.net.annotation.Options;
import aldevel.appbase.net.annotation.PartField;
import aldevel.appbase.net.annotation.Patch;
import aldevel.appbase.net.annotation.Put;
import aldevel.appbase.net.annotation.ResponseType;
import aldevel.appbase.net.annotation.RawRequest;
import aldevel.appbase.net.annotation.BodyParam;
import aldevel.appbase.net.annotation.Header;
import aldevel.appbase.net.annotation.Multipart;
import aldevel.appbase.net.annotation.Post;
import aldevel.appbase.net.annotation.Query;
import aldevel.appbase.net.annotation.Get;
import aldevel.appbase.net.annotation.RawBody;
import aldevel.appbase.net.annotation.Retry;
import aldevel.appbase.net.annotation.Timeout;

import okhttp3.OkHttpClient;

public class ApiInvocationHandler implements InvocationHandler {

    private final HttpService service;
    private OkHttpClient client;


    /**
     * One OkHttpClient is built here with 5000 ms read, write and connect timeouts, and every call
     * through this handler reuses it; per-method settings go to the builder instead.
     */
    public ApiInvocationHandler(HttpService service) {
        this.service = service;
        client = new OkHttpClient.Builder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .connectTimeout(5000, TimeUnit.MILLISECONDS).build();
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A fresh builder per call keeps one call's arguments and settings from leaking into the
        // next.
        AbstractNetBuilder builder = new AbstractNetBuilder(service, client);

        // Arguments are bound first, and the method-level annotations then add their settings to
        // the same builder.
        bindParameters(builder, method, args);

        // Each optional annotation sets one builder value and is skipped when absent, so the
        // builder gets nothing from the handler for that setting.
        Timeout timeout = method.getAnnotation(Timeout.class);
        if (timeout != null) {
            builder.setTimeout(timeout.value());
        }
        Retry retry = method.getAnnotation(Retry.class);
        if (retry != null) {
            builder.setMinInterval(retry.value());
        }
        // The converter is kept in a local because the verb branches below test it to choose
        // between two builder methods.
        Converter converter = method.getAnnotation(Converter.class);
        if (converter != null) {
            builder.setResponseClass(converter.value());
        }

        ResponseType responseType = method.getAnnotation(ResponseType.class);
        if (responseType != null) {
            builder.setItemClass(responseType.value());
        }

        Async async = method.getAnnotation(Async.class);
        if (async != null) {
            builder.setEncrypt(async.value());
        }

        Header header = method.getAnnotation(Header.class);
        if (header != null) {
            builder.setFileFieldName(header.value());
        }

        // RawRequest is checked first, so it wins when a method also carries a verb annotation;
        // the order of the checks below decides precedence among the rest in the same way.
        RawRequest rawRequest = method.getAnnotation(RawRequest.class);
        if (rawRequest != null) {
            return builder.setUrl(rawRequest.value()).download();
        }

        // Without a converter the plain variant is used, otherwise the converted one
        Delete delete = method.getAnnotation(Delete.class);
        if (delete != null) {
            if (converter == null) {
                return builder.setUrl(delete.value()).upload();
            } else {
                return builder.setUrl(delete.value()).uploadFiles();
            }
        }

        Patch patch = method.getAnnotation(Patch.class);
        if (patch != null) {
            if (converter == null) {
                return builder.setUrl(patch.value()).subscribeJsonPost();
            } else {
                return builder.setUrl(patch.value()).observeJsonPost();
            }
        }

        Post post = method.getAnnotation(Post.class);
        if (post != null) {
            if (converter == null) {
                return builder.setUrl(post.value()).subscribeGet();
            } else {
                return builder.setUrl(post.value()).observeGet();
            }
        }
        // Get and Options have a single variant each and ignore the converter.
        Get get = method.getAnnotation(Get.class);
        if (get != null) {
            return builder.setUrl(get.value()).executeGet();
        }

        Put put = method.getAnnotation(Put.class);
        if (put != null) {
            if (converter == null) {
                return builder.setUrl(put.value()).subscribePost();
            } else {
                return builder.setUrl(put.value()).observePost();
            }
        }

        Options options = method.getAnnotation(Options.class);
        if (options != null) {
            return builder.setUrl(options.value()).executePost();
        }

        // Reached when no request annotation is present; a Java proxy returning null from a method
        // with a primitive return type throws NullPointerException.
        return null;
    }


    /**
     * Matches each argument with its parameter's first annotation and forwards the value according
     * to the annotation type; an argument whose runtime type does not fit its branch is dropped
     * without error.
     */
    private void bindParameters(AbstractNetBuilder builder, Method method, Object[] args) {
        // A proxy passes null args for a method with no parameters.
        if (args == null) {
            return;
        }
        Annotation[][] methodArgs = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            // Only the first annotation of each parameter counts, and every parameter needs at
            // least one, otherwise indexing [0] throws ArrayIndexOutOfBoundsException.
            Annotation annotation = methodArgs[i][0];
            if (annotation.annotationType() == Query.class) {
                String name = ((Query) annotation).value();
                builder.addParam(name, args[i]);
            } else if (annotation.annotationType() == PartField.class) {
                String name = ((PartField) annotation).value();
                builder.addFormParam(name, args[i]);
            } else if (annotation.annotationType() == BodyParam.class) {
                if (args[i] instanceof CharSequence) {
                    builder.setDownloadUrl((CharSequence) args[i]);
                }
            } else if (annotation.annotationType() == Multipart.class) {
                // a single path or a list of paths
                if (args[i] instanceof CharSequence) {
                    builder.addFile((CharSequence) args[i]);
                } else if (args[i] instanceof List) {
                    // The list elements are not checked here; they are passed on as CharSequence
                    // paths.
                    builder.addFiles((List<CharSequence>) args[i]);
                }
            } else if (annotation.annotationType() == RawBody.class) {
                if (args[i] instanceof CharSequence) {
                    builder.setJson((CharSequence) args[i]);
                }
            } else if (annotation.annotationType() == CallbackParam.class) {
                // Order matters: a FileDownloadCallback is a ResponseCallback2 and goes to
                // setCallback, and an object implementing several of these types is bound only
                // through the first branch it matches.
                if (args[i] instanceof ResponseCallback2) {
                    builder.setCallback((ResponseCallback2) args[i]);
                } else if (args[i] instanceof DataCallback) {
                    builder.setDataCallback((DataCallback) args[i]);
                } else if (args[i] instanceof ListCallback) {
                    builder.setListCallback((ListCallback) args[i]);
                } else if (args[i] instanceof Cancelable) {
                    builder.setLifecycle((Cancelable)args[i]);
                }

            }
        }


    }


}
